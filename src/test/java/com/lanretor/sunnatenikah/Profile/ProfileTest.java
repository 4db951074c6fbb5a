/*
 * Checks the signed-in user's own profile page. The user is stored on the server, then passed
 * through Get_User_Info_A.Parse_signup_data as sign-up would do. One superlike and one visit are
 * recorded, and the menu is opened on the profile tab. Every field is joined into one
 * pipe-separated string and compared at once. A second like and visit must show up after
 * MainMenuFragment.onBack.
 */
package com.lanretor.sunnatenikah.Profile;

import static org.junit.Assert.assertEquals;


import com.lanretor.sunnatenikah.Accounts.Get_User_Info_A;
import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuFragment;
import com.lanretor.sunnatenikah.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class ProfileTest extends AppTest {

    /** The profile as sign-up stored it, the server's counts, refreshed by onBack. */
    @Test
    public void myProfile() throws Exception {
        user("ProfileMe", "Amina", "Female", "Kerala", "qualification", "MBA", "job_title", "Doctor", "cast", "Sunni", "pnumber", "9000000000");
        Robolectric.buildActivity(Get_User_Info_A.class).setup().get().Parse_signup_data(api("getUserInfo", "fb_id", "ProfileMe").toString());
        // ProfileX and later ProfileY are not created with user. They only add to ProfileMe's
        // likes and visitors.
        api("suprlike", "fb_id", "ProfileX", "my_id", "ProfileMe", "gender", "Female");
        api("Visiters", "fb_id", "ProfileX", "my_id", "ProfileMe");
        MainMenuActivity m = menu("ProfileMe", "Female", "profile");
        // Waiting for profile_likes to read 1 keeps the other fields from being read before the
        // server's counts arrive.
        waitFor(() -> text(m, R.id.profile_likes).equals("1"));
        String shown = "";
        for (int id : new int[] {R.id.profile_name, R.id.profile_age, R.id.profile_gender, R.id.profile_location, R.id.profile_education,
                R.id.profile_job, R.id.profile_caste, R.id.profile_email, R.id.profile_phone, R.id.profile_guardian, R.id.profile_visitors}) {
            shown += text(m, id) + "|";
        }
        assertEquals("Amina Khan|31|Female|Kochi,Kerala|MBA|Doctor|Sunni|ProfileMe@mail.example|9000000000|9876543210|1|", shown);
        api("suprlike", "fb_id", "ProfileY", "my_id", "ProfileMe", "gender", "Female");
        api("Visiters", "fb_id", "ProfileY", "my_id", "ProfileMe");
        ((MainMenuFragment) m.getSupportFragmentManager().findFragmentById(R.id.MainMenuFragment)).onBack();
        // Both counts must reach 2, which shows that onBack fetches them again.
        waitFor(() -> text(m, R.id.profile_likes).equals("2") && text(m, R.id.profile_visitors).equals("2"));
    }
}
