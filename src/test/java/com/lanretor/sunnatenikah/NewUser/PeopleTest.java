/*
 * Tests the explore and filter pages inside the main menu against the stub server. The helpers
 * find a page among the menu fragment's child fragments, bind cards straight from the RecyclerView
 * adapter so their text can be read without layout, and fake a pull-to-refresh. The tests cover
 * card text and profile opening, empty results and reloads, a blocked user, the notification badge
 * and its polling loop, the filter sheet's age and state, and view rebuilding through Upadting.
 */
package com.lanretor.sunnatenikah.NewUser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.Blocks.BlockActivity;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.Matchs.Matches_F;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.NotificationFragment.NotificationFragment;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class PeopleTest extends AppTest {

    /**
     * The cast holds only while nothing is swapped over the menu; with notifications or a profile
     * in that slot it throws.
     */
    private static MainMenuFragment menuOf(MainMenuActivity a) {
        return (MainMenuFragment) a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment);
    }

    /**
     * Returns the first child fragment of the wanted type, or null when no such page is attached.
     */
    private static <T> T page(MainMenuActivity a, Class<T> type) {
        for (Fragment f : menuOf(a).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    /** The card at position i of the page's list, as the list binds it. */
    private static View card(View page, int i) {
        // A fresh holder of view type 0 is inflated against the page and bound directly. The card
        // therefore reflects the adapter's data even when the RecyclerView has laid out no
        // children.
        RecyclerView.Adapter adapter = ((RecyclerView) page.findViewById(R.id.recyclerview_card)).getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder((ViewGroup) page, 0);
        adapter.bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Each card's name, age and place. */
    private static List<String> cards(View page) {
        List<String> out = new ArrayList<>();
        // Each entry joins name, age and location with spaces, for example "First Khan 31
        // Kochi,Kerala", where the location is city,state.
        for (int i = 0; i < ((RecyclerView) page.findViewById(R.id.recyclerview_card)).getAdapter().getItemCount(); i++) {
            View c = card(page, i);
            out.add(text(c, R.id.user_name_tv) + " " + text(c, R.id.user_age_tv) + " " + text(c, R.id.user_location_tv));
        }
        return out;
    }

    /** Drags the list down and lets go; Robolectric draws no frames (drawing time stays 0), so the spinner is set to end by then and drawn. */
    private static void pull(View page) {
        ViewGroup swipe = page.findViewById(R.id.swiperefresh);
        // All four events share one time t. The y values run 50, 200, 350, 500, so the finger
        // moves 450 pixels down before lifting.
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 4; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, actions[i], 100, 50 + 150 * i, 0));
        }
        // Moving each running animation's start back by its own duration puts its end at time 0.
        // The two draws then carry the spinner through to that end.
        for (int i = 0; i < swipe.getChildCount(); i++) {
            Animation spin = swipe.getChildAt(i).getAnimation();
            if (spin != null) {
                spin.setStartTime(-spin.getDuration());
            }
        }
        swipe.draw(new Canvas());
        swipe.draw(new Canvas());
    }

    @Test
    public void exploreShowsACardForEachPersonThatOpensTheirProfile() throws Exception {
        user("PeopleTest-f", "First", "Female", "Kerala");
        MainMenuActivity a = menu("PeopleTest-m", "Male", "none");
        View page = page(a, NewUsers_F.class).view;
        // Asks the server what this male user should see for a female search with age range 35.
        // The expected count therefore includes users left by earlier tests on the shared server,
        // and the new user is expected as the last card.
        JSONArray found = api("userNearByMe", "fb_id", "PeopleTest-m", "gender", "female", "age_range", "35").getJSONArray("msg");
        waitFor(() -> cards(page).size() == found.length());
        assertEquals(View.VISIBLE, page.findViewById(R.id.user_list_layout).getVisibility());
        assertEquals("First Khan 31 Kochi,Kerala", cards(page).get(found.length() - 1));
        // Tapping a card stores the person's id under viewProfile, and the profile appears once
        // the looper runs.
        card(page, found.length() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof ViewProfile_F);
        assertEquals("PeopleTest-f", prefs().getString(Variables.viewProfile, ""));
    }

    @Test
    public void noResultsThenProfileImageAndPullReload() throws Exception {
        // show_me is set to a gender that only this test's users have. The first search finds no
        // one, and later searches find only Sana and then Tara.
        prefs().edit().putString(Variables.show_me, "PeopleTest").commit();
        MainMenuActivity a = menu("PeopleTest-r", "Male", "none");
        View page = page(a, NewUsers_F.class).view;
        waitForToast("No Results found");
        assertEquals(View.VISIBLE, page.findViewById(R.id.find_nearby_User).getVisibility());
        user("PeopleTest-s", "Sana", "PeopleTest", "Goa");
        // Tapping the profile image reloads the list, which now holds Sana.
        page.findViewById(R.id.profileimage).performClick();
        waitFor(() -> cards(page).size() == 1);
        RecyclerView list = page.findViewById(R.id.recyclerview_card);
        waitFor(() -> !list.hasPendingAdapterUpdates());
        // A second tap changes the adapter at once, before the reply returns, and the list then
        // refills to the same single card.
        page.findViewById(R.id.profileimage).performClick();
        assertTrue(list.hasPendingAdapterUpdates());
        waitFor(() -> cards(page).size() == 1);
        user("PeopleTest-t", "Tara", "PeopleTest", "Goa");
        // The pull brings Tara in as the second card, after Sana.
        pull(page);
        waitFor(() -> cards(page).size() == 2);
        assertEquals("Tara Khan 31 Kochi,Goa", cards(page).get(1));
        // Offline, a pull starts NoInternetActivity and finishes the menu.
        offline();
        pull(page);
        assertEquals(NoInternetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void blockedUserIsSignedOutToTheBlockedScreen() throws Exception {
        user("PeopleTest-x", "Xavier", "Male", "Goa");
        user("PeopleTest-y", "Yasmin", "Female", "Goa");
        // X is marked blocked on the server. When X's explore page loads, the app shows a toast,
        // clears islogin and hands over to BlockActivity.
        api("UserBlock", "fb_id", "PeopleTest-x", "my_id", "PeopleTest-y", "block", "1");
        MainMenuActivity a = menu("PeopleTest-x", "Male", "none");
        waitForToast("You Are Blocked");
        // The default is true, so only a stored false passes.
        assertFalse(prefs().getBoolean(Variables.islogin, true));
        assertTrue(a.isFinishing());
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(BlockActivity.class.getName(), next.getComponent().getClassName());
        BlockActivity b = Robolectric.buildActivity(BlockActivity.class, next).setup().get();
        assertEquals("Your account has been blocked", ((TextView) ((ViewGroup) b.findViewById(android.R.id.content)).getChildAt(0)).getText().toString());
    }

    @Test
    public void badgeShowsTheCountAndTheBellOpensNotifications() throws Exception {
        MainMenuActivity a = menu("PeopleTest-n", "Male", "none");
        View page = page(a, NewUsers_F.class).view;
        View badge = page.findViewById(R.id.notification_count_r2);
        // The badge starts hidden. A loop on the page shows it once notifycount becomes 3, and the
        // bell resets the count to 0 and opens notifications.
        assertEquals(View.GONE, badge.getVisibility());
        prefs().edit().putInt(Variables.notifycount, 3).commit();
        waitFor(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals("3", text(page, R.id.notification_count2));
        page.findViewById(R.id.notificimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, prefs().getInt(Variables.notifycount, -1));
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof NotificationFragment);
    }

    /** The badge loops stop with their views and start again with the new ones. */
    @Test
    public void badgeLoopStopsWithItsViews() throws Exception {
        MainMenuActivity a = menu("PeopleTest-l", "Male", "none");
        TextView explore = page(a, NewUsers_F.class).view.findViewById(R.id.notification_count2);
        TextView filter = page(a, NewFilter_F.class).view.findViewById(R.id.notification_count2);
        // With notifications over the menu, the old page views are out of use. Two seconds of
        // looper time after the count becomes 4, they must still read 0, which shows their loops
        // stopped.
        a.findViewById(R.id.notificimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        prefs().edit().putInt(Variables.notifycount, 4).commit();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("0|0", explore.getText() + "|" + filter.getText());
        // Back rebuilds the pages, so page() is fetched again, and the loop on the new explore
        // view picks up 4.
        a.onBackPressed();
        waitFor(() -> "4".equals(text(page(a, NewUsers_F.class).view, R.id.notification_count2)));
    }

    @Test
    public void filterSheetKeepsTheAgeAndFiltersByState() throws Exception {
        user("PeopleTest-g", "Gul", "Female", "Goa");
        user("PeopleTest-h", "Huma", "Female", "Kerala");
        MainMenuActivity a = menu("PeopleTest-q", "Male", "filter");
        // Opening on the filter tab shows the bottom sheet, with the age bar starting at
        // Variables.default_age.
        SeekBar bar = ShadowDialog.getLatestDialog().findViewById(R.id.age_seekbar);
        assertEquals(Variables.default_age, bar.getProgress());
        bar.setProgress(40);
        // setProgress alone does not call onStopTrackingTouch, so it is called by hand; max_age is
        // saved at that point.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(40, prefs().getInt(Variables.max_age, 0));
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(0).select();
        shadowOf(Looper.getMainLooper()).idle();
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(3).select();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertEquals(40, ((SeekBar) sheet.findViewById(R.id.age_seekbar)).getProgress());
        // Applying with no state chosen only shows the "Select state" toast.
        sheet.findViewById(R.id.filter_tv).performClick();
        assertEquals("Select state", ShadowToast.getTextOfLatestToast());
        sheet.findViewById(R.id.user_state).performClick();
        // The picker must list the states of the City.json asset in file order. Goa's index is
        // found there and then clicked.
        ListAdapter states = ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter();
        JSONArray json = new org.json.JSONObject(new String(a.getAssets().open("City.json").readAllBytes(), "UTF-8")).getJSONArray("states");
        assertEquals(json.length(), states.getCount());
        int goa = -1;
        for (int i = 0; i < json.length(); i++) {
            assertEquals(json.getJSONObject(i).getString("state"), states.getItem(i));
            goa = states.getItem(i).equals("Goa") ? i : goa;
        }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(goa);
        // Applying with Goa loads the filter page, and every card's location must end in ",Goa".
        sheet.findViewById(R.id.filter_tv).performClick();
        View page = page(a, NewFilter_F.class).view;
        waitFor(() -> cards(page).contains("Gul Khan 31 Kochi,Goa"));
        for (String card : cards(page)) {
            assertTrue(card, card.endsWith(",Goa"));
        }
    }

    @Test
    public void upadtingRebuildsViews() {
        // Each step must leave the affected fragment with a new view attached to the window once
        // the looper runs.
        MainMenuActivity a = menu("PeopleTest-u", "Male", "match");
        MainMenuFragment menu = menuOf(a);
        View before = menu.getView();
        ((TabLayout) a.findViewById(R.id.tabs)).getTabAt(0).select();
        rebuilt(before, menu);
        before = menu.getView();
        // Upadting is called on a fresh, unattached NewFilter_F with the live menu as its last
        // argument, and the rebuild checked is the menu's.
        new NewFilter_F().Upadting(null, a, menu);
        rebuilt(before, menu);
        Matches_F matches = page(a, Matches_F.class);
        before = matches.getView();
        matches.Upadting(matches, a, menu);
        rebuilt(before, matches);
    }

    /**
     * Idles the main looper first, because the rebuilt view only appears after the posted work has
     * run.
     */
    private static void rebuilt(View before, Fragment f) {
        shadowOf(Looper.getMainLooper()).idle();
        assertNotSame(before, f.getView());
        assertTrue(f.getView().isAttachedToWindow());
    }
}
