/*
 * Robolectric tests that drive the registration activity through its widgets and package-visible
 * fields. They check toasts, started activities, stored preferences, and what the server and file
 * storage received. Most tests start from open(), which builds the activity with an optional id
 * extra, or from form(), which also satisfies every check except the caste. The photo tests use
 * choose() to walk the gallery-pick and crop round trip. The sign-up tests read the saved record
 * back through the inherited api helper. Each test uses its own id, so server records and uploaded
 * files from different tests do not collide.
 */
package com.lanretor.sunnatenikah.Accounts;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.lanretor.sunnatenikah.AppTest;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.R;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

public class RegistrationTest extends AppTest {

    /**
     * Parallel to the start of VALUES: form() writes VALUES[i] into the field with IDS[i], for all
     * 17 ids.
     */
    private static final int[] IDS = {R.id.first_name, R.id.last_name, R.id.dateofbirth_edit, R.id.user_education,
            R.id.user_occupation, R.id.user_father, R.id.user_mother, R.id.user_street, R.id.user_pincode,
            R.id.contact_number, R.id.guardian_number, R.id.email_id, R.id.e_brothers_count, R.id.e_sisters_count,
            R.id.y_brothers_count, R.id.y_sisters_count, R.id.aboutus_user};
    /**
     * Parallel to VALUES; all 25 entries are checked against the saved server record. The first 17
     * come from the text fields. The rest come from the gender button, the state and city choices,
     * caste item 0, the three upload addresses and the Payment Later choice.
     */
    private static final String[] KEYS = {"first_name", "last_name", "birthday", "qualification", "job_title",
            "father_name", "mother_name", "street", "pincode", "pnumber", "guardian_number", "email", "ebrother",
            "esister", "ybrother", "ysister", "about_me", "gender", "state", "city", "cast", "image1", "image2", "image3",
            "purchased"};
    private static final String[] VALUES = {"Ayaan", "Sheikh", "05/03/1995", "BTech", "Engineer", "Yusuf", "Amina",
            "Beach Road", "682001", "9123456780", "9876543210", "ayaan@mail.example", "1", "2", "0", "3", "Kind", "Male",
            "Kerala", "Ernakulam", "Sunni Muslim", "file:///p1.jpg", "file:///p2.jpg", "file:///p3.jpg", "0"};

    private static Get_User_Info_A open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Get_User_Info_A.class);
        // A null id leaves the extra out entirely, which the refused sign-up test relies on.
        // setup() takes the activity through create, start and resume.
        return Robolectric.buildActivity(Get_User_Info_A.class, id == null ? intent : intent.putExtra("id", id)).setup().get();
    }

    /** Everything filled but the caste, with the guardian number verified and the photos uploaded. */
    private static Get_User_Info_A form(String id) {
        Get_User_Info_A a = open(id);
        // Sets what the screen checks directly, skipping the code and upload round trips: the
        // verified label, non-null picture arrays and the download addresses.
        a.verifyGuardiannumber.setText("Verified");
        // One shared one-byte array is enough, since form() only needs the three slots to be
        // non-null.
        a.image_byte_array1 = a.image_byte_array2 = a.image_byte_array3 = new byte[1];
        a.snapshotdownloadurl1 = "file:///p1.jpg";
        a.snapshotdownloadurl2 = "file:///p2.jpg";
        a.snapshotdownloadurl3 = "file:///p3.jpg";
        a.statespinner = "Kerala";
        a.cityspinner = "Ernakulam";
        for (int i = 0; i < IDS.length; i++) {
            ((TextView) a.findViewById(IDS[i])).setText(VALUES[i]);
        }
        // Gives the gender "Male" that the saved record is expected to hold.
        a.male_btn.performClick();
        a.iagree.setChecked(true);
        return a;
    }

    /**
     * Opens the spinner's list dialog and clicks the given item when it is non-negative. A
     * negative item leaves the dialog open, so the caller can read its list first.
     */
    private static AlertDialog pick(View spinner, int item) {
        spinner.performClick();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        if (item >= 0) {
            shadowOf(d).clickOnItem(item);
        }
        return d;
    }

    private static AlertDialog paymentDialog(Get_User_Info_A a) {
        // Caste item 0 is the last missing choice, so Next goes on to the payment dialog, which is
        // returned for the caller to drive.
        pick(a.caste, 0);
        a.nextbtn.performClick();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Taps the slot, picks a picture from the gallery and crops it. */
    private static void choose(Get_User_Info_A a, View slot) {
        // An 8x6 PNG is served for a content URI, so the screen can read the picked picture
        // through its content resolver.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(8, 6, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri image = Uri.parse("content://gallery/7");
        shadowOf(a.getContentResolver()).registerInputStreamSupplier(image, () -> new ByteArrayInputStream(png.toByteArray()));
        slot.performClick();
        IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The gallery pick goes out with request code 2 and, once its result is delivered, the
        // crop with 203.
        assertEquals(2, pick.requestCode);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(203, crop.requestCode);
        // The cropper is only created, not resumed; the result code and intent it has set by then
        // are handed back as the crop result.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).create().get();
        shadowOf(a).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    @Test
    public void photoIsPickedCroppedShownAndUploaded() throws Exception {
        Get_User_Info_A a = open("RegistrationTest-photo");
        choose(a, a.image1);
        waitForToast("First Image Added Successfully");
        File upload = new File(System.getProperty("firebase.dir"), "storage/User_image/RegistrationTest-photo1.jpg");
        assertArrayEquals(a.image_byte_array1, Files.readAllBytes(upload.toPath()));
        assertEquals(Uri.fromFile(upload).toString(), a.snapshotdownloadurl1);
        assertSame(a.rotatedBitmap, ((BitmapDrawable) a.profile_image1.getDrawable()).getBitmap());
    }

    /** A pick cancelled in one slot leaves the next picture to the slot tapped next. */
    @Test
    public void cancelledPickLeavesTheNextSlotItsOwn() throws Exception {
        Get_User_Info_A a = open("RegistrationTest-cancel");
        a.image1.performClick();
        // The cancelled result still consumes that pick, so the later pick for slot 2 must not
        // fill slot 1.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        choose(a, a.image2);
        waitForToast("Second Image Added Successfully");
        assertNull(a.image_byte_array1);
        assertSame(a.rotatedBitmap, ((BitmapDrawable) a.profile_image2.getDrawable()).getBitmap());
    }

    @Test
    public void failedUploadClosesTheProgressDialogAndSaysWhy() throws Exception {
        // A directory at the upload file's path makes the storage write fail.
        new File(System.getProperty("firebase.dir"), "storage/User_image/RegistrationTest-fail1.jpg").mkdirs();
        Get_User_Info_A a = open("RegistrationTest-fail");
        choose(a, a.image1);
        // The progress dialog is open while the upload runs and must close on failure, with a
        // toast naming the file.
        assertTrue(a.iosDialog.isShowing());
        waitFor(() -> !a.iosDialog.isShowing());
        assertTrue(ShadowToast.getTextOfLatestToast().contains("RegistrationTest-fail1.jpg"));
    }

    @Test
    public void guardianNumberIsVerifiedByCode() throws Exception {
        Get_User_Info_A a = open("RegistrationTest-otp");
        // An empty number is rejected before any code is requested.
        a.verifyGuardiannumber.performClick();
        assertEquals("Enter valid number", ShadowToast.getTextOfLatestToast());
        a.g_phonenumber.setText("12");
        a.verifyGuardiannumber.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The number is sent with +91 in front, so "12" becomes "+9112" and fails, and the code
        // panel stays hidden.
        assertEquals("Invalid phone number: +9112", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, a.otpvalidation.getVisibility());
        a.g_phonenumber.setText("9876543210");
        a.verifyGuardiannumber.performClick();
        assertEquals(View.VISIBLE, a.otpvalidation.getVisibility());
        // An empty code is rejected at once, before the looper runs.
        a.submitotp.performClick();
        assertEquals("enter valid otp", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        // The sent code is read from the PhoneAuthProvider log entry; its last six characters are
        // the code.
        String log = ShadowLog.getLogsForTag("PhoneAuthProvider").get(0).msg;
        assertTrue(log.startsWith("Verification code for +919876543210: "));
        String code = log.substring(log.length() - 6);
        // A seven-digit code built from the right one is refused. That answer arrives
        // asynchronously, hence waitForToast.
        a.guardianotp.setText(code + "0");
        a.submitotp.performClick();
        waitForToast("enter valid otp");
        a.guardianotp.setText(code);
        a.submitotp.performClick();
        // The right code turns the button label to Verified and hides the code panel.
        waitFor(() -> "Verified".equals(a.verifyGuardiannumber.getText().toString()));
        assertEquals(View.GONE, a.otpvalidation.getVisibility());
    }

    @Test
    public void stateSpinnerListsStatesAndCitySpinnerTheirDistricts() throws Exception {
        Get_User_Info_A a = open("RegistrationTest-state");
        // getJson() supplies the states array, each entry holding a state name and its districts.
        // The state dialog must list the names in that order.
        JSONArray states = new JSONObject(a.getJson()).getJSONArray("states");
        ListAdapter list = pick(a.state, -1).getListView().getAdapter();
        assertEquals(states.length(), list.getCount());
        for (int i = 0; i < states.length(); i++) {
            assertEquals(states.getJSONObject(i).getString("state"), list.getItem(i));
        }
        // The city row stays hidden until a state is chosen.
        assertEquals(View.GONE, a.citylinearlayout.getVisibility());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        assertEquals(View.VISIBLE, a.citylinearlayout.getVisibility());
        JSONArray districts = states.getJSONObject(3).getJSONArray("districts");
        // The city dialog lists only the districts of state 3, and picking item 1 stores that
        // district in cityspinner.
        list = pick(a.city, 1).getListView().getAdapter();
        assertEquals(districts.length(), list.getCount());
        for (int i = 0; i < districts.length(); i++) {
            assertEquals(districts.getString(i), list.getItem(i));
        }
        assertEquals(states.getJSONObject(3).getString("state"), a.statespinner);
        assertEquals(districts.getString(1), a.cityspinner);
    }

    @Test
    public void dateOfBirthIsPicked() {
        Get_User_Info_A a = open("RegistrationTest-date");
        a.dateofbrith_edit.performClick();
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month index 2 is March, so 5 March 1995 is written as "05/03/1995".
        d.updateDate(1995, 2, 5);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the button click posted to the main thread, so the field is set before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("05/03/1995", a.dateofbrith_edit.getText().toString());
    }

    @Test
    public void nextNeedsTermsAccepted() {
        Get_User_Info_A a = open("RegistrationTest-terms");
        // Next is enabled only while the terms box is checked, and turns off again when it is
        // unchecked.
        assertFalse(a.nextbtn.isEnabled());
        a.iagree.performClick();
        assertTrue(a.nextbtn.isEnabled());
        a.iagree.performClick();
        assertFalse(a.nextbtn.isEnabled());
    }

    @Test
    public void nextNamesTheFirstMissingFieldAndNeedsConnection() {
        Get_User_Info_A a = open("RegistrationTest-checks");
        a.iagree.setChecked(true);
        a.nextbtn.performClick();
        // The guardian check comes first, before any photo check.
        assertEquals("Please verify the guardian number", ShadowToast.getTextOfLatestToast());
        a.verifyGuardiannumber.setText("Verified");
        a.nextbtn.performClick();
        assertEquals("Select First Image ", ShadowToast.getTextOfLatestToast());
        a = form("RegistrationTest-checks");
        a.nextbtn.performClick();
        assertEquals("Please Select your Caste/Community", ShadowToast.getTextOfLatestToast());
        // After a state is picked, Next reports the city even though the caste is still unset. So
        // the checks run state, city, caste, and the new state leaves no city chosen.
        pick(a.state, 3);
        a.nextbtn.performClick();
        assertEquals("Please Select your City", ShadowToast.getTextOfLatestToast());
        // The text "null" counts as no state chosen.
        a.statespinner = "null";
        a.nextbtn.performClick();
        assertEquals("Please Select your State", ShadowToast.getTextOfLatestToast());
        // With the connection down, Next opens the no-internet screen instead of naming a field.
        offline();
        a.nextbtn.performClick();
        assertEquals(NoInternetActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void paymentDialogThenSignUpStoresProfileAndOpensMenu() throws Exception {
        String id = "RegistrationTest-signup";
        Get_User_Info_A a = form(id);
        AlertDialog d = paymentDialog(a);
        assertTrue(d.isShowing());
        // Accept without a plan is refused. The dismiss button reads Payment Later and registers
        // with purchase_Status "0".
        d.findViewById(R.id.accept).performClick();
        waitForToast("Need to Choose the Subscription Plan");
        TextView later = d.findViewById(R.id.canecldialog);
        assertEquals("Payment Later", later.getText().toString());
        later.performClick();
        assertEquals("0", prefs().getString(Variables.purchase_Status, null));
        waitForToast("Successfully Registered");
        assertEquals(MainMenuActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The saved server record must hold every VALUES entry under its KEYS name.
        JSONObject user = api("getUserInfo", "fb_id", id).getJSONArray("msg").getJSONObject(0);
        for (int i = 0; i < KEYS.length; i++) {
            assertEquals(KEYS[i], VALUES[i], user.getString(KEYS[i]));
        }
        // Pairs of preference key and expected value; birth_day holds the server's age, not the
        // typed date.
        String[] stored = {Variables.uid, id, Variables.f_name, "Ayaan", Variables.l_name, "Sheikh", Variables.gender, "Male",
                Variables.birth_day, user.getString("age"), Variables.u_pic, "file:///p1.jpg", Variables.u_email, VALUES[11],
                Variables.u_state, "Kerala", Variables.u_city, "Ernakulam", Variables.caste, "Sunni Muslim"};
        for (int i = 0; i < stored.length; i += 2) {
            assertEquals(stored[i + 1], prefs().getString(stored[i], null));
        }
        // islogin set to true is what sends the next launch straight to the main menu.
        assertTrue(prefs().getBoolean(Variables.islogin, false));
    }

    @Test
    public void signUpRefusedShowsServerMessage() throws Exception {
        // Without an id, the server refuses sign-up and its message is shown as the toast. Nothing
        // is marked logged in and no screen is started.
        Get_User_Info_A a = form(null);
        paymentDialog(a).findViewById(R.id.canecldialog).performClick();
        waitForToast("missing fb_id");
        assertFalse(prefs().getBoolean(Variables.islogin, false));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void backClosesTheScreen() {
        Get_User_Info_A a = open("RegistrationTest-back");
        ArrayList<View> back = new ArrayList<>();
        // The back control is found by its visible text, since the test has no field for it.
        a.getWindow().getDecorView().findViewsWithText(back, "Back", View.FIND_VIEWS_WITH_TEXT);
        back.get(0).performClick();
        assertTrue(a.isFinishing());
    }
}
