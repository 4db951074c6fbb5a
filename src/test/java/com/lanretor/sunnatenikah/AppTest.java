package com.lanretor.sunnatenikah;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.Callable;

import org.json.JSONObject;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import apiserver.ApiServer;

/**
 * Runs the app against the stub API server: the one named by the "api.base" setting, else one
 * started here on a free port, with the Firebase stand-ins in a fresh folder.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static {
        if (System.getProperty("api.base") == null) {
            try {
                System.setProperty("firebase.dir", Files.createTempDirectory("firebase").toString());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            System.setProperty("api.base", "http://127.0.0.1:" + ApiServer.start(0).getAddress().getPort() + "/");
        }
    }

    /** Calls the server directly, as another user's app would. */
    public static JSONObject api(String name, String... keysAndValues) throws Exception {
        JSONObject body = new JSONObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(Variables.base_url + name).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), "UTF-8"));
        }
    }

    /** Signs a user up on the server, born on 05/03/1995 unless a birthday is given. */
    public static void user(String id, String name, String gender, String state, String... more) throws Exception {
        String[] fields = {"fb_id", id, "first_name", name, "last_name", "Khan", "gender", gender, "birthday", "05/03/1995",
                "state", state, "city", "Kochi", "email", id + "@mail.example", "guardian_number", "9876543210"};
        String[] all = new String[fields.length + more.length];
        System.arraycopy(fields, 0, all, 0, fields.length);
        System.arraycopy(more, 0, all, fields.length, more.length);
        api("SignUp", all);
    }

    public static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(Variables.pref_name, Context.MODE_PRIVATE);
    }

    /** Stores a signed-in user the way sign-up does. */
    public static void signIn(String id, String gender) {
        prefs().edit().putString(Variables.uid, id).putString(Variables.gender, gender).putBoolean(Variables.islogin, true).commit();
    }

    /** Opens the main menu as a signed-in user, on the tab that action_type names. */
    public static MainMenuActivity menu(String id, String gender, String action_type) {
        signIn(id, gender);
        MainMenuActivity.action_type = action_type;
        return Robolectric.buildActivity(MainMenuActivity.class).setup().get();
    }

    /** The text of the TextView with this id inside the view, or inside the activity. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    /** Runs the main looper until the condition holds, as replies arrive from other threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }

    /** Lets the replies already on their way arrive. */
    public static void settle() throws Exception {
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }
}
