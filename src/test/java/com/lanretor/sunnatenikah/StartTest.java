/*
 * Checks where the app goes from Splash_A: registration for a new install, the main menu for a
 * signed-in user, and NoInternetActivity when offline. It also checks what that screen's retry
 * button does online and offline. start builds the splash, requires it to be finishing right away,
 * and returns the Intent it started so the tests can read its target and extras.
 */
package com.lanretor.sunnatenikah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;

import com.lanretor.sunnatenikah.Accounts.Get_User_Info_A;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class StartTest extends AppTest {

    private static Intent start() {
        ActivityController<Splash_A> splash = Robolectric.buildActivity(Splash_A.class).setup();
        assertTrue(splash.get().isFinishing());
        return shadowOf(splash.get()).getNextStartedActivity();
    }

    /** The README's start command: launches the app and prints the screen it reaches. */
    @Test
    public void newInstallOpensRegistration() {
        // The device id set here must come back as the id extra of the registration intent.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        Intent intent = start();
        assertEquals(Get_User_Info_A.class.getName(), intent.getComponent().getClassName());
        assertEquals("a1b2c3d4e5f60718", intent.getStringExtra("id"));
        Get_User_Info_A screen = Robolectric.buildActivity(Get_User_Info_A.class, intent).setup().get();
        // This prints the reached screen and the class of its nextbtn view instead of asserting on
        // them.
        System.out.println("Screen reached: " + screen.getClass().getSimpleName() + " (" + screen.findViewById(R.id.nextbtn).getClass().getSimpleName() + " \"Next\")");
    }

    @Test
    public void signedInUserOpensMainMenu() {
        signIn("start-user", "Male");
        assertEquals(MainMenuActivity.class.getName(), start().getComponent().getClassName());
    }

    @Test
    public void offlineOpensNoInternetAndRetryWaitsForConnection() {
        // While offline, retry only shows a toast and leaves the screen open.
        offline();
        assertEquals(NoInternetActivity.class.getName(), start().getComponent().getClassName());

        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        noInternet.findViewById(R.id.retrynet).performClick();
        assertEquals("Check your internet connectivity", ShadowToast.getTextOfLatestToast());
        assertTrue(!noInternet.isFinishing());
    }

    @Test
    public void retryOnlineRestartsAtSplash() {
        // No offline() call here, so retry must start Splash_A again and finish this screen.
        NoInternetActivity noInternet = Robolectric.buildActivity(NoInternetActivity.class).setup().get();
        noInternet.findViewById(R.id.retrynet).performClick();
        assertEquals(Splash_A.class.getName(), shadowOf(noInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(noInternet.isFinishing());
    }
}
