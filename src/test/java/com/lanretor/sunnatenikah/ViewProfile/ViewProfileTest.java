/*
 * Exercises ViewProfile_F, which shows another user's profile inside MainMenuActivity. Each test
 * creates me and them, opens them through view, then checks the details, the photo slider and
 * full-screen view, and the report, dislike, superlike and close buttons against what the server
 * reports. Actions go through confirm, which clicks a button, takes the latest AlertDialog and
 * clicks a view inside it, so each action needs its dialog to have opened. assertBackOnMatches
 * expects MainMenuFragment back with the static MainMenuActivity.action_type set to match. That
 * static outlives a test, so dislikeEndsTheMatch resets it before its second part.
 */
package com.lanretor.sunnatenikah.ViewProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.database.FirebaseDatabase;
import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.R;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class ViewProfileTest extends AppTest {

    /**
     * A file URI to a drawable in the source tree, so image loading reads a real PNG. The path
     * resolves against the working directory. image2 swaps in editicon, which gives the slider two
     * pages.
     */
    private static final String PIC = "file://" + new File("src/main/res/drawable/roundlogo.png").getAbsolutePath();

    /** Opens the profile of them as me, the way the list adapters do. */
    private static MainMenuActivity view(String me, String them) throws Exception {
        user(me, "Me", "Male", "Kerala");
        user(them, "First", "Female", "Kerala", "image1", PIC, "image2", PIC.replace("roundlogo", "editicon"));
        // The id goes into Variables.viewProfile before the fragment is added. The notification
        // Accept sets the same pref before this screen appears.
        prefs().edit().putString(Variables.viewProfile, them).commit();
        MainMenuActivity a = menu(me, "Male", "none");
        a.getSupportFragmentManager().beginTransaction().addToBackStack(null).replace(R.id.MainMenuFragment, new ViewProfile_F()).commit();
        // Runs the commit now so the fragment's views exist before the wait on topname.
        a.getSupportFragmentManager().executePendingTransactions();
        // topname showing the full name marks that them's data has loaded.
        waitFor(() -> "First Khan".equals(text(a, R.id.topname)));
        return a;
    }

    private static AlertDialog confirm(MainMenuActivity a, int button, int choice) {
        a.findViewById(button).performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // choice is a view id inside the dialog's own layout, such as confirmbtn or cancel_btn.
        d.findViewById(choice).performClick();
        return d;
    }

    private static void assertBackOnMatches(MainMenuActivity a) throws Exception {
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof MainMenuFragment);
        assertEquals("match", MainMenuActivity.action_type);
    }

    @Test
    public void showsVisitPhotosDetailsAndSharedContacts() throws Exception {
        MainMenuActivity a = view("VPT-me1", "VPT-them1");
        assertEquals("05/03/1995", text(a, R.id.getdob));
        assertEquals("Kerala,Kochi", text(a, R.id.getlocation));
        assertEquals(2, ((ViewPager) a.findViewById(R.id.imageSlider_recyc)).getAdapter().getCount());
        // Opening the profile must count as one visit for them on the server.
        waitFor(() -> "1".equals(api("getUserInfo", "fb_id", "VPT-them1").getJSONArray("msg").getJSONObject(0).getString("visitors_count")));
        // guardianlayout stays hidden while contacts are not shared.
        assertEquals(View.GONE, a.findViewById(R.id.guardianlayout).getVisibility());

        // After them accepts me, a second view of the same profile must show the email and
        // guardian number.
        api("AcceptNotification", "fb_id", "VPT-them1", "my_id", "VPT-me1");
        MainMenuActivity b = view("VPT-me1", "VPT-them1");
        waitFor(() -> b.findViewById(R.id.emailid_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, b.findViewById(R.id.guardianlayout).getVisibility());
        assertEquals("9876543210", text(b, R.id.getGuardian));
        assertEquals("VPT-them1@mail.example", text(b, R.id.getemail));
    }

    @Test
    public void tappedPhotoOpensFullScreenAndBackClosesIt() throws Exception {
        MainMenuActivity a = view("VPT-me2", "VPT-them2");
        ViewPager slider = a.findViewById(R.id.imageSlider_recyc);
        waitFor(() -> slider.getChildCount() > 0);
        // Clicking the current page's image must start FullScreenActivity with that image's URI as
        // imageuri, here image1, which is PIC.
        slider.getChildAt(slider.getCurrentItem()).findViewById(R.id.iv_auto_image_slider).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(FullScreenActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(PIC, intent.getStringExtra("imageuri"));

        // The started intent is fed to a real FullScreenActivity to check that it loads the image
        // and that back finishes it.
        ActivityController<FullScreenActivity> full = Robolectric.buildActivity(FullScreenActivity.class, intent).setup();
        ImageView image = full.get().findViewById(R.id.imagevi);
        waitFor(() -> image.getDrawable() != null);
        full.get().onBackPressed();
        assertTrue(full.get().isFinishing());
    }

    @Test
    public void reportBlocksAndReturnsToMatches() throws Exception {
        MainMenuActivity a = view("VPT-me3", "VPT-them3");
        // Cancel must close the dialog without reporting. The confirm after it reports and blocks
        // them.
        assertFalse(confirm(a, R.id.block_btn, R.id.cancel_btn).isShowing());
        confirm(a, R.id.block_btn, R.id.confirmbtn);
        waitForToast("This First Khan gets reported");
        assertBackOnMatches(a);
        // Them must be gone from my search. In them's own search the rows carry block "1", because
        // them is the blocked user.
        assertFalse(api("userNearByMe", "fb_id", "VPT-me3", "gender", "Female").toString().contains("VPT-them3"));
        JSONObject row = api("userNearByMe", "fb_id", "VPT-them3", "gender", "Male").getJSONArray("msg").getJSONObject(0);
        assertEquals("1", row.getString("block"));
    }

    @Test
    public void dislikeEndsTheMatch() throws Exception {
        MainMenuActivity a = view("VPT-me4", "VPT-them4");
        // The match is made after the profile is open, so the dislike has a match to end.
        api("AcceptNotification", "fb_id", "VPT-them4", "my_id", "VPT-me4");
        confirm(a, R.id.cross_btn, R.id.confirmbtn);
        waitForToast("You disliked the First Khan !");
        assertBackOnMatches(a);
        assertEquals(0, api("myMatch", "fb_id", "VPT-me4").getJSONArray("msg").length());

        // Resets the static that the first half left as match. After a second dislike and a back
        // press it must still read none.
        MainMenuActivity.action_type = "none";
        MainMenuActivity b = view("VPT-me4", "VPT-them4");
        confirm(b, R.id.cross_btn, R.id.confirmbtn);
        b.onBackPressed();
        b.getSupportFragmentManager().executePendingTransactions();
        settle();
        assertEquals("none", MainMenuActivity.action_type);
    }

    @Test
    public void superlikeSendsContactRequestOnce() throws Exception {
        // them5 gets a token node here, and them7 later gets only a name node. Both superlikes
        // must still leave a notification on the server.
        FirebaseDatabase.getInstance().getReference().child("Users").child("VPT-them5").child("token").setValue("tok");
        MainMenuActivity a = view("VPT-me5", "VPT-them5");
        confirm(a, R.id.supr_like_btn, R.id.confirmbtn);
        waitForToast("Successfully Superliked");
        // The like count is checked at once, but the notification is waited for, since it may
        // arrive later.
        assertEquals("1", api("getUserInfo", "fb_id", "VPT-them5").getJSONArray("msg").getJSONObject(0).getString("likes_count"));
        waitFor(() -> api("listNotif", "fb_id", "VPT-them5").getJSONArray("msg").length() > 0);
        JSONObject n = api("listNotif", "fb_id", "VPT-them5").getJSONArray("msg").getJSONObject(0);
        assertEquals("Request for sharing contact details", n.getString("message"));
        assertEquals("VPT-me5", n.getString("senderid"));

        // A repeated superlike of the same user must answer Already Liked.
        confirm(a, R.id.supr_like_btn, R.id.confirmbtn);
        waitForToast("Already Liked");

        FirebaseDatabase.getInstance().getReference().child("Users").child("VPT-them7").child("name").setValue("First");
        MainMenuActivity b = view("VPT-me5", "VPT-them7");
        confirm(b, R.id.supr_like_btn, R.id.confirmbtn);
        waitForToast("Successfully Superliked");
        waitFor(() -> api("listNotif", "fb_id", "VPT-them7").getJSONArray("msg").length() > 0);
    }

    @Test
    public void closeGoesBack() throws Exception {
        MainMenuActivity a = view("VPT-me6", "VPT-them6");
        // cancel_icon must return the slot to MainMenuFragment.
        a.findViewById(R.id.cancel_icon).performClick();
        waitFor(() -> a.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment) instanceof MainMenuFragment);
    }
}
