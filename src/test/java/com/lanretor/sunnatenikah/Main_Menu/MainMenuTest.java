/*
 * Checks the main menu's tab bar, its back handling and the Utils helper that colours the system
 * bars. Each menu test starts MainMenuActivity through AppTest.menu, which stores a signed-in user
 * and sets the static action_type that picks the opening tab.
 */
package com.lanretor.sunnatenikah.Main_Menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.Window;
import android.widget.ImageView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.NotificationFragment.NotificationFragment;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.Utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class MainMenuTest extends AppTest {

    /**
     * Runs once for each action_type. Name t should open page t, give tab t its active icon and
     * the others their inactive ones, and only "filter" should show the bottom sheet. For example,
     * t = 1 ("match") expects icon_matches_active on tab 1, and icon_explore_gray,
     * icon_profile_gray and icon_filter_black on tabs 0, 2 and 3.
     */
    @Test
    public void opensOnTheNamedTabWithItsIconActive() {
        int[] on = {R.drawable.icon_explore_active, R.drawable.icon_matches_active, R.drawable.icon_profile_active, R.drawable.icon_filter_brown};
        int[] off = {R.drawable.icon_explore_gray, R.drawable.icon_matches_gray, R.drawable.icon_profile_gray, R.drawable.icon_filter_black};
        String[] types = {"none", "match", "profile", "filter"};
        for (int t = 0; t < 4; t++) {
            MainMenuActivity a = menu("MainMenuTest-t", "Male", types[t]);
            TabLayout tabs = a.findViewById(R.id.tabs);
            assertEquals(4, tabs.getTabCount());
            assertEquals(t, ((ViewPager) a.findViewById(R.id.viewpager)).getCurrentItem());
            for (int i = 0; i < 4; i++) {
                ImageView icon = tabs.getTabAt(i).getCustomView().findViewById(R.id.image);
                assertEquals((i == t ? on : off)[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
            }
            // getLatestDialog returns the last dialog shown in this test, so the check relies on
            // no dialog appearing for t from 0 to 2.
            assertEquals(t == 3, ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        }
        // With no active network, setup itself starts NoInternetActivity and finishes the menu.
        offline();
        MainMenuActivity a = menu("MainMenuTest-t", "Male", "none");
        assertEquals(NoInternetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void backClosesWhatIsOverTheMenuThenLeaves() {
        MainMenuActivity a = menu("MainMenuTest-b", "Male", "none");
        // The bell's swap to notifications is only seen after the main looper is idled.
        a.findViewById(R.id.notificimage).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof NotificationFragment);
        // The first back press pops the notifications screen off the menu. The second, with
        // nothing left over the menu, finishes the activity.
        a.onBackPressed();
        assertTrue(a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof MainMenuFragment);
        assertFalse(a.isFinishing());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    @Test
    public void makewindowsColoursTheSystemBars() {
        Activity a = Robolectric.setupActivity(Activity.class);
        Window w = a.getWindow();
        // Passing a colour resource sets both the status and navigation bars to that colour. The
        // overload that takes the activity as its third argument leaves the status bar
        // transparent.
        new Utils().makewindows(w, a, R.color.colorPrimary);
        int colour = a.getResources().getColor(R.color.colorPrimary);
        assertEquals(colour, w.getStatusBarColor());
        assertEquals(colour, w.getNavigationBarColor());
        new Utils().makewindows(w, a, a);
        assertEquals(Color.TRANSPARENT, w.getStatusBarColor());
    }
}
