/*
 * Drives the notification screen of MainMenuActivity under Robolectric, checking both the views
 * and what the server reports afterwards. Each test sets up users and notifications on the server
 * through api, opens the list from notificimage, then clicks rows or toolbar buttons. The helpers
 * share one flow. request posts a contact-sharing notification. open shows the main menu as me and
 * waits for the list to reach a given row count. row fetches an attached row view. inMenu tells
 * whether the MainMenuFragment slot holds MainMenuFragment again, which marks that the
 * notification screen has closed.
 */
package com.lanretor.sunnatenikah.NotificationFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.ViewProfile.ViewProfile_F;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class NotificationTest extends AppTest {

    /**
     * Sends a notification from one id to another with the contact-sharing message and action_type
     * match. The rows built from these show the heading SuperLike and a visible notifyVisi view,
     * as listAcceptDeny checks.
     */
    private static void request(String from, String to) throws Exception {
        api("sendPushNotification", "senderid", from, "receiverid", to, "title", "Sharing", "message",
                "Request for sharing contact details", "icon", "0", "tokon", "t", "action_type", "match");
    }

    /**
     * The wait checks both that the RecyclerView exists and how many children it has, because the
     * screen and its rows fill in only after the click. rows must equal the number of
     * notifications the server holds for me, or the condition is never met.
     */
    private static MainMenuActivity open(String me, int rows) throws Exception {
        MainMenuActivity m = menu(me, "Female", "none");
        m.findViewById(R.id.notificimage).performClick();
        waitFor(() -> m.findViewById(R.id.notifirecycler) != null
                && ((RecyclerView) m.findViewById(R.id.notifirecycler)).getChildCount() == rows);
        return m;
    }

    /**
     * i indexes the attached child views of the list, not adapter positions.
     */
    private static View row(MainMenuActivity m, int i) {
        return ((RecyclerView) m.findViewById(R.id.notifirecycler)).getChildAt(i);
    }

    private static boolean inMenu(MainMenuActivity m) {
        return m.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof MainMenuFragment;
    }

    /** Newest first, a match notice and requests; Deny, then Accept opens the sender's profile. */
    @Test
    public void listAcceptDeny() throws Exception {
        // Each id is Notif plus one letter, so substring(5) keeps that letter: "NotifA" gives "A"
        // and the first name "Aname".
        for (String id : new String[] {"NotifMe", "NotifA", "NotifB", "NotifC"}) {
            user(id, id.substring(5) + "name", "Male", "Kerala", "image1", "file:///p.jpg");
        }
        // NotifMe's request to NotifC, accepted by NotifC, gives NotifMe a match notice. It is the
        // oldest of the three, so with newest first it lands at row 2.
        request("NotifMe", "NotifC");
        api("AcceptNotification", "fb_id", "NotifC", "my_id", "NotifMe");
        // B's request comes before A's, so A is row 0 and B is row 1.
        request("NotifB", "NotifMe");
        request("NotifA", "NotifMe");
        MainMenuActivity m = open("NotifMe", 3);
        assertEquals("Aname Khan|SuperLike|" + View.VISIBLE, text(row(m, 0), R.id.notifiname) + "|" + text(row(m, 0), R.id.notifimessage)
                + "|" + row(m, 0).findViewById(R.id.notifyVisi).getVisibility());
        // The match row hides notifyVisi, while the request rows show it.
        assertEquals("Cname Khan|It's A Match|" + View.GONE, text(row(m, 2), R.id.notifiname) + "|" + text(row(m, 2), R.id.notifimessage)
                + "|" + row(m, 2).findViewById(R.id.notifyVisi).getVisibility());

        // Row 1 is B's request. Denying it must leave the server with two notifications for
        // NotifMe.
        row(m, 1).findViewById(R.id.deny_notifi).performClick();
        waitForToast("You Denied the Request");
        assertEquals(2, api("listNotif", "fb_id", "NotifMe").getJSONArray("msg").length());

        // After the deny, row 0 is still A's request. Accepting it must open ViewProfile_F with
        // NotifA under Variables.viewProfile, record the match for both users, and send NotifA the
        // match message.
        row(m, 0).findViewById(R.id.accept_noti).performClick();
        waitForToast("You Accepted the Request");
        assertTrue(m.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof ViewProfile_F);
        assertEquals("NotifA", prefs().getString(Variables.viewProfile, ""));
        assertEquals("NotifMe", api("myMatch", "fb_id", "NotifA").getJSONArray("msg").getJSONObject(0).getString("fb_id"));
        assertTrue(api("myMatch", "fb_id", "NotifMe").toString().contains("NotifA"));
        assertTrue(api("listNotif", "fb_id", "NotifA").toString().contains("Congrats! you got a match check it in your matches"));
    }

    /** Clear empties the list on the server and goes back; so does the back arrow. */
    @Test
    public void clearAndBack() throws Exception {
        // Only the sender NotifD is created with user. NotifE appears only as receiver and as the
        // menu's user.
        user("NotifD", "D", "Male", "Kerala", "image1", "file:///p.jpg");
        request("NotifD", "NotifE");
        MainMenuActivity m = open("NotifE", 1);
        // Clearing must show the toast, return to the menu, and empty NotifE's list on the server.
        m.findViewById(R.id.threedotsclear).performClick();
        waitForToast("Notifications cleared");
        waitFor(() -> inMenu(m));
        assertEquals(0, api("listNotif", "fb_id", "NotifE").getJSONArray("msg").length());
        // A fresh request lets the screen be reopened, and this time it is left through backNavig
        // instead of clear.
        request("NotifD", "NotifE");
        m.findViewById(R.id.notificimage).performClick();
        waitFor(() -> !inMenu(m));
        m.findViewById(R.id.backNavig).performClick();
        waitFor(() -> inMenu(m));

        // This part runs on a newly built activity. The clear click comes just before the activity
        // is paused, stopped and destroyed, and the server must still end up empty. That checks
        // the clear reaches the server after the activity is gone.
        ActivityController<MainMenuActivity> c = Robolectric.buildActivity(MainMenuActivity.class).setup();
        c.get().findViewById(R.id.notificimage).performClick();
        waitFor(() -> !inMenu(c.get()));
        // A second of main-looper time passes so the screen's pending work runs before the clear
        // click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        c.get().findViewById(R.id.threedotsclear).performClick();
        c.pause().stop().destroy();
        settle();
        assertEquals(0, api("listNotif", "fb_id", "NotifE").getJSONArray("msg").length());
    }

    /** A row bound after one of another kind still shows its heading. */
    @Test
    public void recycledRowKeepsItsHeading() throws Exception {
        // NotifG gets two notifications: a contact request, then a plain one with action_type
        // none. With newest first, position 0 is the plain one and position 1 is the request.
        user("NotifF", "F", "Male", "Kerala", "image1", "file:///p.jpg");
        request("NotifF", "NotifG");
        api("sendPushNotification", "senderid", "NotifF", "receiverid", "NotifG", "title", "Hi", "message", "Hello",
                "icon", "0", "tokon", "t", "action_type", "none");
        MainMenuActivity m = open("NotifG", 2);
        RecyclerView list = m.findViewById(R.id.notifirecycler);
        // One holder is built by hand and bound twice, first to the row without a heading, then to
        // the request row, the way RecyclerView reuses a view. The second bind must turn
        // notifimessage back to VISIBLE with the text SuperLike.
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, 0);
        list.getAdapter().bindViewHolder(holder, 0);
        assertEquals(View.GONE, holder.itemView.findViewById(R.id.notifimessage).getVisibility());
        list.getAdapter().bindViewHolder(holder, 1);
        assertEquals(View.VISIBLE, holder.itemView.findViewById(R.id.notifimessage).getVisibility());
        assertEquals("SuperLike", text(holder.itemView, R.id.notifimessage));
    }
}
