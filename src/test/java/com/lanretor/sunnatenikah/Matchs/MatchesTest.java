/*
 * Exercises the matches tab against the stub server. The first test starts with no matches and
 * makes one through the calls another user's app would send. It then reloads by tapping the empty
 * view and follows a grid cell to its profile. The second test gets an error reply on a reload,
 * then leaves a reload in flight while the activity is torn down.
 */
package com.lanretor.sunnatenikah.Matchs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MatchesTest extends AppTest {

    /** None shows the pulsator; tapping it reloads; a match shows in the grid and opens its profile. */
    @Test
    public void matchesGrid() throws Exception {
        // Both users get city Kochi and last name Khan from AppTest.user, and only the female one
        // is signed in.
        user("MatchesA", "First", "Male", "Kerala");
        user("MatchesB", "Second", "Female", "Kerala");
        MainMenuActivity m = menu("MatchesB", "Female", "match");
        // rl2 shows while there are no matches. Once it is visible, the swipe layout two parents
        // up must have stopped refreshing.
        waitFor(() -> m.findViewById(R.id.rl2).getVisibility() == View.VISIBLE);
        assertFalse(((SwipeRefreshLayout) m.findViewById(R.id.rl2).getParent().getParent()).isRefreshing());
        // A sends B a match request and B accepts it, so B's next load returns A.
        api("sendPushNotification", "senderid", "MatchesA", "receiverid", "MatchesB", "title", "Sharing", "message",
                "Request for sharing contact details", "icon", "0", "tokon", "t", "action_type", "match");
        api("AcceptNotification", "fb_id", "MatchesB", "my_id", "MatchesA");
        m.findViewById(R.id.notfoundloader).performClick();
        RecyclerView grid = m.findViewById(R.id.recyclerview_matches);
        waitFor(() -> grid.getChildCount() > 0);
        assertEquals(View.GONE, m.findViewById(R.id.rl2).getVisibility());
        // The grid has two columns, and each cell shows the full name and the city.
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        View row = grid.getChildAt(0);
        assertEquals("First Khan", ((TextView) row.findViewById(R.id.match_name_tv)).getText().toString());
        assertEquals("Kochi", ((TextView) row.findViewById(R.id.match_city_tv)).getText().toString());
        // Tapping ll1 stores the match's id under viewProfile and swaps in that profile.
        row.findViewById(R.id.ll1).performClick();
        waitFor(() -> m.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof ViewProfile_F);
        assertEquals("MatchesA", prefs().getString(Variables.viewProfile, ""));
    }

    /** A code other than 200 says "Error" and empties the grid; one after leaving is dropped. */
    @Test
    public void errorCode() throws Exception {
        user("MatchesC", "Third", "Male", "Kerala");
        user("MatchesD", "Fourth", "Female", "Kerala");
        // The match exists before the activity starts, so the very first load fills the grid.
        api("AcceptNotification", "fb_id", "MatchesD", "my_id", "MatchesC");
        signIn("MatchesD", "Female");
        MainMenuActivity.action_type = "match";
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
        RecyclerView grid = c.get().findViewById(R.id.recyclerview_matches);
        waitFor(() -> grid.getChildCount() > 0);
        // The next load is sent with an empty static user_id. The test expects an "Error" toast
        // and an emptied grid in return.
        MainMenuActivity.user_id = "";
        c.get().findViewById(R.id.notfoundloader).performClick();
        waitFor(() -> ShadowToast.showedToast("Error"));
        waitFor(() -> grid.getChildCount() == 0);
        // A further reload is left in flight while the activity is paused, stopped and destroyed.
        // settle then lets that reply land, and the test fails only if something throws when it
        // does.
        c.get().findViewById(R.id.notfoundloader).performClick();
        c.pause().stop().destroy();
        settle();
    }
}
