/*
 * Collects a new user's profile (three cropped photos, personal and family details, state and
 * city, and a guardian phone number confirmed by SMS code) and then registers the user on the
 * server. Tapping a photo slot sets one of three slot flags, opens the gallery, crops the pick,
 * rotates it by its EXIF tag and uploads the JPEG to Firebase Storage, keeping the returned
 * download URL for that slot. State and city lists come from a bundled City.json asset, and the
 * city list is rebuilt each time a state is picked. The Next button validates the form, then
 * offers a payment sheet or a 'Payment Later' choice; a successful payment or 'Payment Later' sets
 * the purchase flag and calls Save_info, which posts the profile with Volley. A 200 reply is
 * copied into shared preferences, the user is marked logged in and the main menu replaces this
 * task's activities.
 */
package com.lanretor.sunnatenikah.Accounts;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gmail.samehadar.iosdialog.IOSDialog;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.FirebaseException;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.PhoneAuthCredential;
import com.google.firebase.auth.PhoneAuthProvider;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import com.lanretor.sunnatenikah.CodeClasses.Functions;
import com.lanretor.sunnatenikah.CodeClasses.Variables;
import com.lanretor.sunnatenikah.Main_Menu.MainMenuActivity;
import com.lanretor.sunnatenikah.NoInternetActivity.NoInternetActivity;
import com.lanretor.sunnatenikah.R;
import com.lanretor.sunnatenikah.Utils.Utils;
import com.isapanah.awesomespinner.AwesomeSpinner;
import com.razorpay.Checkout;
import com.razorpay.PaymentResultListener;
import com.shashank.sony.fancytoastlib.FancyToast;
import com.soundcloud.android.crop.Crop;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own payment result listener, so the Checkout sheet opened in CheckPayment
 * reports back through onPaymentSuccess and onPaymentError below. The steps of the flow pass their
 * state to each other through fields rather than parameters.
 */
public class Get_User_Info_A extends AppCompatActivity implements PaymentResultListener {

    ImageView profile_image1,profile_image2,profile_image3;
    RelativeLayout image1,image2,image3;
    ImageButton edit_profile_image1, edit_profile_image2,edit_profile_image3;
    /**
     * Gallery URI from the last pick; it is only handed to the cropper, and handleCrop works from
     * the cropped file's own URI instead.
     */
    Uri selectedImage;

    /**
     * Slot selector for the photo flow. Each slot's tap listener clears all three flags and sets
     * one. handleCrop picks the byte array and preview by the first true flag, and saveimageondb
     * uses the same test to choose the upload; a successful upload clears its flag.
     */
    boolean firstpic=false,secondpic=false,thirdpic=false;
    /**
     * Last cropped image after EXIF rotation; it is both shown as the slot preview and compressed
     * into the slot's JPEG byte array.
     */
    Bitmap rotatedBitmap;

    //Database Variables
    byte[] image_byte_array1,image_byte_array2,image_byte_array3;

    /**
     * Phone-auth callbacks built once in onCreate and passed to every verifyPhoneNumber call, so
     * each guardian verification attempt reports to the same handlers.
     */
    private PhoneAuthProvider.OnVerificationStateChangedCallbacks mCallbacks;

    /**
     * Verification id delivered by onCodeSent; it stays null until a code has actually been sent,
     * which verifyVerificationCode checks before building a credential.
     */
    private String mVerificationId;
    private FirebaseAuth mAuth;
    /**
     * Its label text doubles as the verification state: 'Verified' is written only after a
     * confirmed code, and the Next button blocks while the text is exactly 'Verify'.
     */
    TextView verifyGuardiannumber;
    TextView submitotp;
    LinearLayout otpvalidation;



    /**
     * Preferences file named by Variables.pref_name; this screen writes the purchase flag and,
     * after a successful signup, the returned profile and the login flag.
     */
    SharedPreferences sharedPreferences;


    /**
     * Taken from the 'id' intent extra with every '+' removed; it names the uploaded image files
     * and is sent as fb_id. It stays null when the extra is absent.
     */
    String user_id;

    String u_email;

    TextView first_name,last_name;

    /**
     * Terms checkbox; Next is enabled only while it is checked.
     */
    CheckBox iagree;

    DatabaseReference rootref;
    /**
     * Download URLs of the three uploaded photos, each null until its slot's upload succeeds;
     * Save_info sends them as image1, image2 and image3.
     */
    String snapshotdownloadurl1, snapshotdownloadurl2, snapshotdownloadurl3;
    EditText education, job, fathername, mothername, street, pincode, phonenumber,g_phonenumber;
    EditText guardianotp;
    EditText email, e_sister, e_brother, y_brother, y_sister, aboutus;

    // Spinnerattributes
    AwesomeSpinner city,state,caste;

    //CityList
     String cityspinner="null";
     /**
      * Selected state and city. The unset marker is the literal string "null", not a Java null;
      * the Next checks compare against that string, and picking a new state resets the city to it.
      */
     String statespinner="null";

    ArrayList<String> listSpinner = new ArrayList<>();
    ArrayList<String> listAll = new ArrayList<>();
    /**
     * State names from City.json in file order, filled by objectList and wrapped by the state
     * spinner's adapter.
     */
    ArrayList<String> listState = new ArrayList<>();
    /**
     * Districts of the currently picked state; CityList clears and refills it, and a new city
     * adapter is built around it after each state pick.
     */
    ArrayList<String> listCity = new ArrayList<>();

    //EditTExt
    EditText dateofbrith_edit;
    RadioButton male_btn, female_btn;
    Button nextbtn;

    /**
     * Shared progress dialog for uploads and signup, closed by the upload and request callbacks.
     */
    IOSDialog iosDialog;

   /**
    * "1" after a successful payment or "0" after 'Payment Later'; both callers of Save_info set it
    * just before calling, and it is sent as the purchased field.
    */
   String purchased;

   /**
    * Container of the city spinner, made visible once a state is chosen.
    */
   LinearLayout citylinearlayout;

    /**
     * Binds views, attaches listeners, builds the spinner adapters and phone-auth callbacks, and
     * finally copies the intent extras into the form.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_info);
        // Preloads the payment library's resources so the sheet opened later by CheckPayment
        // starts faster.
        Checkout.preload(getApplicationContext());
        sharedPreferences = getSharedPreferences(Variables.pref_name, MODE_PRIVATE);
        rootref = FirebaseDatabase.getInstance().getReference();
        // Not cancellable by the user, so it stays up until a callback dismisses it.
        iosDialog = new IOSDialog.Builder(this).setCancelable(false).setSpinnerClockwise(false)
                .setMessageContentGravity(Gravity.END).build();
        profile_image1 = findViewById(R.id.profile_image1);
        profile_image2 = findViewById(R.id.profile_image2);
        profile_image3 = findViewById(R.id.profile_image3);

        verifyGuardiannumber=findViewById(R.id.verifygaurdiannumber);
        submitotp=findViewById(R.id.subimtOtp);
        otpvalidation=findViewById(R.id.otpvalidation);

        guardianotp = findViewById(R.id.guardianotp);

        mAuth=FirebaseAuth.getInstance();

        image1 = findViewById(R.id.rl1);
        image2 = findViewById(R.id.rl2);
        image3 = findViewById(R.id.rl3);

        image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Clearing all three before setting one keeps exactly one slot flag true, even if
                // an earlier pick was cancelled and left another flag set.
                firstpic = secondpic = thirdpic = false;
                firstpic = true;
                selectImage();
            }
        });

        image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                firstpic = secondpic = thirdpic = false;
                secondpic = true;
                selectImage();
            }
        });
        image3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                firstpic = secondpic = thirdpic = false;
                thirdpic = true;
                selectImage();
            }
        });

        aboutus = findViewById(R.id.aboutus_user);
        edit_profile_image1 = findViewById(R.id.edit_profile_image1);
        edit_profile_image2 = findViewById(R.id.edit_profile_image2);
        edit_profile_image3 = findViewById(R.id.edit_profile_image3);

        // Must run before the state adapter is built, because that adapter wraps listState.
        objectList();

        first_name = findViewById(R.id.first_name);
        last_name = findViewById(R.id.last_name);


        dateofbrith_edit = findViewById(R.id.dateofbirth_edit);
        education = findViewById(R.id.user_education);
        job = findViewById(R.id.user_occupation);
        fathername = findViewById(R.id.user_father);
        mothername = findViewById(R.id.user_mother);
        street = findViewById(R.id.user_street);

        city= findViewById(R.id.user_city);
        state= findViewById(R.id.user_state);
        state.setSelection("State");

        citylinearlayout=findViewById(R.id.citylinearlayout);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.spinner_list_item,listState);
        adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
        state.setSelectedItemHintColor(getResources().getColor(R.color.spinnercolortext));
        state.setAdapter(adapter);

        state.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {

                // The city is reset so that a city chosen under a previous state cannot be
                // submitted with the new one.
                statespinner=state.getSelectedItem().toString();
                cityspinner="null";
                citylinearlayout.setVisibility(View.VISIBLE);

                // Refills listCity for the new state before the fresh adapter below wraps it.
                CityList();

                ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),R.layout.spinner_list_item,listCity);
                adapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
                city.setSelectedItemHintColor(getResources().getColor(R.color.spinnercolortext));
                city.setAdapter(adapter);

                // A new listener is attached on each state pick; it only records the chosen city
                // string.
                city.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
                    @Override
                    public void onItemSelected(int position, String itemAtPosition) {

                        cityspinner=city.getSelectedItem().toString();

                    }
                });


            }
        });

        caste=findViewById(R.id.caste_et);
        // Fixed community choices; the selected one is read on Next and sent as the cast field.
        String[] stringArray = {"Sunni Muslim","Islam"};

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,R.layout.spinner_list_item,stringArray);
        arrayAdapter.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);

        caste.setSelection(4);
        caste.setSelectedItemHintColor(getResources().getColor(R.color.spinnercolortext));
        caste.setAdapter(arrayAdapter);
        caste.setOnSpinnerItemClickListener(new AwesomeSpinner.onSpinnerItemClickListener<String>() {
            @Override
            public void onItemSelected(int position, String itemAtPosition) {

                caste.getSelectedItem();

            }
        });


        pincode = findViewById(R.id.user_pincode);
        phonenumber = findViewById(R.id.contact_number);
        g_phonenumber = findViewById(R.id.guardian_number);

        email = findViewById(R.id.email_id);

        e_sister = findViewById(R.id.e_sisters_count);
        e_brother = findViewById(R.id.e_brothers_count);
        y_brother = findViewById(R.id.y_brothers_count);
        y_sister = findViewById(R.id.y_sisters_count);

        male_btn = findViewById(R.id.male_btn);
        female_btn = findViewById(R.id.female_btn);


        // Receives the outcome of the guardian phone verification started by sendVerificationCode.
        mCallbacks=new PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            @Override
            public void onVerificationCompleted(PhoneAuthCredential phoneAuthCredential) {

                // Runs when verification finishes without the code being typed, such as instant
                // verification or automatic SMS retrieval. The label becomes 'Verified' at once,
                // and if the credential carries an SMS code, that code is also shown and signed in
                // with.
                verifyGuardiannumber.setText("Verified");
                otpvalidation.setVisibility(View.GONE);
                String code = phoneAuthCredential.getSmsCode();
                if (code != null) {
                    guardianotp.setText(code);
                    //verifying the code
                    verifyVerificationCode(code);
                }
            }

            @Override
            public void onVerificationFailed(FirebaseException e) {

                // Hides the code row; the Verify label keeps its text, so the user can tap it
                // again to retry.
                otpvalidation.setVisibility(View.GONE);
                FancyToast.makeText(getApplicationContext(), e.getMessage(),
                        FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
            }

            @Override
            public void onCodeSent(String s, PhoneAuthProvider.ForceResendingToken forceResendingToken) {
                super.onCodeSent(s, forceResendingToken);
                // The id is needed later to pair it with the typed code; a new send replaces it.
                mVerificationId = s;
            }
        };

        verifyGuardiannumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Once verified, a tap only confirms. Otherwise an empty number is refused, and
                // any other input opens the code row and requests an SMS.
                if(verifyGuardiannumber.getText().toString().equals("Verified"))
                {
                    FancyToast.makeText(getApplicationContext(),"Verified Successfully",
                            FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();
                }
                else {
                    if(TextUtils.isEmpty(g_phonenumber.getText().toString()))
                    {
                        FancyToast.makeText(getApplicationContext(),"Enter valid number",
                                FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
                    }
                    else {

                        otpvalidation.setVisibility(View.VISIBLE);
                        // The raw field text goes to sendVerificationCode, which adds the country
                        // prefix.
                        sendVerificationCode(g_phonenumber.getText().toString());

                    }
                }
            }
        });

        submitotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Whatever is typed, even an empty field, is checked; verifyVerificationCode
                // refuses it while no code has been sent.
                verifyVerificationCode(guardianotp.getText().toString());
            }
        });

        male_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The buttons are only recoloured here. The checked state decides the gender sent
                // in Call_Api_For_Signup: Male when male_btn is checked, Female otherwise.
                male_btn.setChecked(true);
                male_btn.setTextColor(getResources().getColor(R.color.white));
                female_btn.setTextColor(getResources().getColor(R.color.black));

            }
        });

        female_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                female_btn.setChecked(true);
                female_btn.setTextColor(getResources().getColor(R.color.white));
                male_btn.setTextColor(getResources().getColor(R.color.black));

            }
        });

        // Starting colours follow the initial checked state, with the checked button's text in
        // white.
        if (male_btn.isChecked()) {
            male_btn.setTextColor(getResources().getColor(R.color.white));
            female_btn.setTextColor(getResources().getColor(R.color.black));
        } else {
            female_btn.setTextColor(getResources().getColor(R.color.white));
            male_btn.setTextColor(getResources().getColor(R.color.black));
        }

        dateofbrith_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Functions.Opendate_picker writes the picked date into this field; Next only
                // checks that it is non-empty.
                Functions.Opendate_picker(Get_User_Info_A.this, dateofbrith_edit);
            }
        });

        nextbtn = findViewById(R.id.nextbtn);
        iagree = findViewById(R.id.iagree);
        // The label holds two links, and LinkMovementMethod below makes them open on tap.
        iagree.setText(Html.fromHtml("I have read and agree to the <a href='http://matrimony.example/terms-and-conditions.php'>TERMS AND CONDITIONS</a> & <a href='http://matrimony.example/privacy_policy.php'>Privacy policy</a>"));
        iagree.setClickable(true);
        iagree.setMovementMethod(LinkMovementMethod.getInstance());

        // Sets the starting enabled state, because the listener below reacts only to later
        // changes.
        if (iagree.isChecked())
        {
            nextbtn.setClickable(true);
            nextbtn.setEnabled(true);
        }
        else{
            nextbtn.setClickable(false);
            nextbtn.setEnabled(false);
        }

        iagree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

                if(b == true )
                {
                    nextbtn.setClickable(true);
                    nextbtn.setEnabled(true);
                }
                else{
                    nextbtn.setClickable(false);
                    nextbtn.setEnabled(false);
                }
            }
        });

        // Checks connectivity first and opens NoInternetActivity when offline. Otherwise the
        // checks run in a fixed order: guardian verification, the three photos, then the text
        // fields and spinners. The first failure shows a toast and ends the tap, and only when all
        // checks pass does the payment dialog appear.
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Utils utils = new Utils();

                if (utils.checkInternetConnectivity(getApplicationContext())) {
                    String string_fn = first_name.getText().toString();
                    String string_ln = last_name.getText().toString();
                    String string_dob = dateofbrith_edit.getText().toString();
                    String string_edu = education.getText().toString();
                    String string_job = job.getText().toString();
                    String string_fathername = fathername.getText().toString();
                    String string_mothername = mothername.getText().toString();
                    String string_street = street.getText().toString();
                    String string_caste=caste.getSelectedItem().toString();
                    String string_pincode = pincode.getText().toString();
                    String string_phonenumber = phonenumber.getText().toString();
                    String string_g_phonenumber = g_phonenumber.getText().toString();
                    String string_email = email.getText().toString();
                    String string_ebrother = e_brother.getText().toString();
                    String string_esister = e_sister.getText().toString();
                    String string_ybrother = y_brother.getText().toString();
                    String string_ysister = y_sister.getText().toString();
                    String string_aboutus = aboutus.getText().toString();

                    // The label text is compared exactly, so any other text, such as 'Verified',
                    // passes.
                    if (verifyGuardiannumber.getText().toString().equals("Verify"))
                    {
                        FancyToast.makeText(Get_User_Info_A.this,"Please verify the guardian number",
                                FancyToast.LENGTH_SHORT,FancyToast.INFO,false).show();
                    }

                    else if (image_byte_array1 == null) {
                        // A photo counts as chosen once handleCrop has stored its bytes; the
                        // upload URL is not looked at here.
                        FancyToast.makeText(Get_User_Info_A.this, "Select First Image ", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (image_byte_array2 == null) {
                        FancyToast.makeText(Get_User_Info_A.this, "Select Second Image", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (image_byte_array3 == null) {
                        FancyToast.makeText(Get_User_Info_A.this, "Select Third Image", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_fn)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your First Name", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_ln)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Last Name", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_dob)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Date of Birth", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_edu)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Eduction ", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();

                    } else if (TextUtils.isEmpty(string_job)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Job ", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_fathername)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Father's Name", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_mothername)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Mother's Name", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_street)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter the Street Name", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    }
                    else if (statespinner.equals("null")) {
                        // Reached when no state has been picked, since statespinner still holds
                        // the string "null".
                        FancyToast.makeText(Get_User_Info_A.this, "Please Select your State", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (cityspinner.equals("null")) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please Select your City", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_pincode)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Pincode", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_phonenumber)) {

                        // An empty contact number is not reported. It is filled with the guardian
                        // number and the tap ends, so a second tap passes this check with that
                        // number.
                        phonenumber.setText(string_g_phonenumber);
                    } else if (TextUtils.isEmpty(string_email)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Email", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_ebrother)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Number of Elder Brothers", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_esister)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Number Elder Sisters", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_ybrother)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Number Younger Brothers", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    } else if (TextUtils.isEmpty(string_ysister)) {
                        FancyToast.makeText(Get_User_Info_A.this, "Please enter your Number of Younger Sisters", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();
                    }
                    else if (TextUtils.isEmpty(string_caste))
                    {
                        FancyToast.makeText(Get_User_Info_A.this, "Please Select your Caste/Community", FancyToast.LENGTH_SHORT, FancyToast.INFO, false).show();

                    }

                    else {
                        // All checks passed; the dialog decides whether payment happens before the
                        // profile is saved.
                        showCustomDialog();
                    }
                } else {
                    Intent i = new Intent(Get_User_Info_A.this, NoInternetActivity.class);
                    startActivity(i);
                }

            }

        });


        // Extras from the previous screen prefill the form. For example, an id of "+911234567890"
        // becomes "911234567890", and the first photo is then stored as "9112345678901.jpg".
        Intent intent = getIntent();
        if (intent.hasExtra("id")) {
            user_id = intent.getExtras().getString("id");
            user_id = user_id.replace("+", "");
        }
        if (intent.hasExtra("contactnum")) {
            phonenumber.setText(intent.getExtras().getString("contactnum"));
            // A passed-in number is locked so it cannot be edited here; the email extra below is
            // locked the same way.
            phonenumber.setEnabled(false);
        }

        if (intent.hasExtra("fname")) {
            first_name.setText(intent.getExtras().getString("fname"));
        }
        if (intent.hasExtra("lname")) {
            last_name.setText(intent.getExtras().getString("lname"));
        }

        if (intent.hasExtra("u_email"))
        {
            email.setText(intent.getExtras().getString("u_email"));
            email.setEnabled(false);
        }

    }

    /**
     * Starts SMS verification of the guardian number with a 60-second timeout, reporting to
     * mCallbacks on the main thread. The entered digits get a fixed +91 prefix, so "9876543210" is
     * sent as "+919876543210".
     */
    private void sendVerificationCode(String phone) {
        PhoneAuthProvider.getInstance().verifyPhoneNumber(
                "+91" + phone,
                60,
                TimeUnit.SECONDS,
                TaskExecutors.MAIN_THREAD,
                mCallbacks
        );
    }


    private void verifyVerificationCode(String code) {
        // No code has been sent yet, so no code can be right.
        if (mVerificationId == null) {
            FancyToast.makeText(getApplicationContext(),"enter valid otp",
                    FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
            return;
        }
        // Pairs the typed code with the id from onCodeSent; whether they match is decided by the
        // sign-in below, not here.
        PhoneAuthCredential credential = PhoneAuthProvider.getCredential(mVerificationId, code);
        signInWithPhoneAuthCredential(credential);
    }

    /**
     * Signs in with the guardian credential. Success hides the code row and sets the label to
     * 'Verified', which is the state the Next check reads. Failure only shows a toast, so the user
     * can retype the code.
     */
    private void signInWithPhoneAuthCredential(PhoneAuthCredential credential) {
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(Get_User_Info_A.this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(@NonNull Task<AuthResult> task) {
                        if (task.isSuccessful())
                        {
                           otpvalidation.setVisibility(View.GONE);
                           verifyGuardiannumber.setText("Verified");
                        }
                        else
                        {
                            FancyToast.makeText(getApplicationContext(),"enter valid otp",
                                    FancyToast.LENGTH_SHORT,FancyToast.ERROR,false).show();
                        }
                    }
                });
    }

    /**
     * Kept as a field so the click listeners inside showCustomDialog can dismiss the dialog they
     * belong to.
     */
    AlertDialog alertDialog;

    /**
     * Shows the payment choice dialog. Accept opens the payment sheet when online and closes the
     * dialog when offline; 'Payment Later' closes it and saves the profile with purchased set to
     * "0".
     */
    private void showCustomDialog() {

        // The content view is passed as parent only so the inflated layout gets proper layout
        // params; it is not attached.
        ViewGroup viewGroup = findViewById(android.R.id.content);
        //then we will inflate the custom alert dialog xml that we created
        View dialogView = LayoutInflater.from(this).inflate(R.layout.paymentcard, viewGroup, false);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogView);
        TextView accepttext = dialogView.findViewById(R.id.accept);

        accepttext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open while the payment sheet runs; the outcome arrives in
                // onPaymentSuccess or onPaymentError.
                if (new Utils().checkInternetConnectivity(getApplicationContext())) {

                    CheckPayment();
                } else {
                    FancyToast.makeText(getApplicationContext(), "No Internet COnnectivity", FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
                    alertDialog.dismiss();
                }


            }
        });

        TextView textView = dialogView.findViewById(R.id.canecldialog);
        // The cancel view is relabelled, which turns it into the unpaid signup path.
        textView.setText("Payment Later");

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                // The flag is stored both in the field sent to the server and in preferences
                // before saving.
                purchased="0";

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Variables.purchase_Status, "0");
                editor.apply();

                Save_info();

            }
        });

        // Created before show and so before any tap, which means alertDialog is set by the time
        // the listeners use it.
        alertDialog = builder.create();


        alertDialog.show();

    }

    /**
     * Finds the state entry whose name equals the selected state and replaces listCity with its
     * districts. The asset is read as {"states":[{"state":..., "districts":[...]}]}. With no
     * matching entry, listCity keeps its previous contents, and a JSON error is only logged.
     */
    public void CityList()
    {
        try
        {
            JSONObject jsonObject = new JSONObject(getJson());
            JSONArray jsonArray = jsonObject.getJSONArray("states");

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);

                if(object.getString("state").equals(state.getSelectedItem()))
                {
                    JSONArray jsonArray1 = object.getJSONArray("districts");
                    listCity.clear();

                    for (int j = 0; j < jsonArray1.length(); j++) {

                        // String.valueOf keeps each district as text, whatever JSON type it has.
                        listCity.add(String.valueOf(jsonArray1.get(j)));
                    }

                }

            }
        }catch ( JSONException e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Appends every state name in file order. It does not clear listState first; onCreate calls it
     * once.
     */
    public void objectList()
    {
        try
        {
            JSONObject jsonObject = new JSONObject(getJson());
            JSONArray jsonArray = jsonObject.getJSONArray("states");

            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject object = jsonArray.getJSONObject(i);
                String name = object.getString("state");
                listState.add(name);
            }
        }catch ( JSONException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole City.json asset as UTF-8 text, or returns null when it cannot be opened or
     * read. The buffer size comes from available(), and the content is taken from a single read
     * call.
     */
    public  String getJson()
    {
        String json = null;
        try
        {
            InputStream inputStream = getAssets().open("City.json");
            int size = inputStream.available();
            byte[] bb = new byte[size];
            inputStream.read(bb);
            inputStream.close();
            json = new String(bb,"UTF-8");

        }catch ( IOException ex)
        {
            ex.printStackTrace();
            return null;
        }
        return json;
    }


    /**
     * Opens the payment sheet for the fixed amount in INR, with the user's full name, a
     * description and a theme colour. The outcome is reported to this activity as its
     * PaymentResultListener. An exception while building or opening is only logged, which leaves
     * the dialog open and nothing saved.
     */
    public void CheckPayment() {

        final Activity activity = this;
        final Checkout co = new Checkout();
        co.setImage(R.drawable.sunnatenikahlogo);

        try {
            JSONObject options = new JSONObject();
            // The name is first and last name joined by a space, read as typed, before the
            // character filtering applied in the signup request.
            options.put("name", first_name.getText().toString() + " " + last_name.getText().toString());
            options.put("description", "Sunnat-e-Nikah");
            options.put("amount", 110000);
            options.put("currency", "INR");

            JSONObject optionsObject = new JSONObject();
            optionsObject.put("color", "#62153C");

            options.put("theme", optionsObject);
            co.open(activity, options);
        } catch (Exception e) {
            Log.d("payment", e.toString());
        }
    }


    /**
     * Request code 2 marks the gallery pick; onActivityResult matches it to start cropping.
     */
    private void selectImage() {
            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            startActivityForResult(pickPhoto, 2);

    }


    /**
     * Runs the two-step photo flow: a gallery result (code 2) goes to the cropper, and the
     * cropper's result goes to handleCrop. Results other than RESULT_OK are ignored, so a
     * cancelled pick or crop changes no image and leaves the slot flag set until the next slot
     * tap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {

                selectedImage = data.getData();
                beginCrop(selectedImage);

            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                handleCrop(resultCode, data);
            }
        }

    }

    /**
     * Opens the cropper with its default settings; it returns through onActivityResult with
     * CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    private void beginCrop(Uri source) {

        CropImage.activity(source)
                .start(this);
    }

    /**
     * Turns a crop result into the slot's image. It decodes the cropped file, rotates it by its
     * EXIF orientation, compresses it to JPEG into the byte array of the flagged slot, previews it
     * and starts that slot's upload. With no flag set, the image is prepared but neither stored
     * nor uploaded.
     */
    private void handleCrop(int resultCode, Intent result) {
        InputStream imageStream = null;

        if (resultCode == RESULT_OK) {

            CropImage.ActivityResult imageResult = CropImage.getActivityResult(result);
            Uri resultUri = imageResult.getUri();

            try {
                imageStream = getContentResolver().openInputStream(resultUri);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            Bitmap selectedImage = BitmapFactory.decodeStream(imageStream);
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

            //ROTATES IMAGE
            String imagePath = resultUri.getPath();

            // Starts as identity, so an orientation without a case below, or a device below
            // Android N where the tag is not read, yields an unrotated copy.
            Matrix matrix = new Matrix();

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    ExifInterface ei = new ExifInterface(imagePath);

                    // A missing tag reads as ORIENTATION_NORMAL. For example, ROTATE_90 on a
                    // 400x300 image makes the copy below 300x400.
                    int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                    switch (orientation) {
                        case ExifInterface.ORIENTATION_ROTATE_90:
                            matrix.postRotate(90);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_180:
                            matrix.postRotate(180);
                            break;

                        case ExifInterface.ORIENTATION_ROTATE_270:
                            matrix.postRotate(270);
                            break;

                        case ExifInterface.ORIENTATION_NORMAL:
                        default:
                            break;
                    }

                } catch (IOException ioEx) {
                    ioEx.printStackTrace();
                }
            }
            // createBitmap applies the matrix with filtering, and the new bitmap takes the rotated
            // width and height.
            rotatedBitmap = Bitmap.createBitmap(selectedImage, 0, 0, selectedImage.getWidth(), selectedImage.getHeight(), matrix, true);

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // Quality 100 is the highest JPEG setting; these bytes are exactly what gets uploaded
            // for the slot.
            rotatedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);

            // Only the first true flag is used, matching the order of the checks in saveimageondb.
            if (firstpic) {
                image_byte_array1 = baos.toByteArray();
                // Clearing first and setting the rotated bitmap last leaves the rotated image as
                // the preview, whatever the URI call showed.
                profile_image1.setImageBitmap(null);
                profile_image1.setImageURI(resultUri);
                profile_image1.setImageBitmap(rotatedBitmap);
                saveimageondb();

            } else if (secondpic) {

                image_byte_array2 = baos.toByteArray();
                profile_image2.setImageBitmap(null);
                profile_image2.setImageURI(null);
                profile_image2.setImageBitmap(rotatedBitmap);
                saveimageondb();

            }
            else if (thirdpic)
            {
                image_byte_array3 = baos.toByteArray();
                profile_image3.setImageBitmap(null);
                profile_image3.setImageURI(null);
                profile_image3.setImageBitmap(rotatedBitmap);
                saveimageondb();
            }


        } else if (resultCode == Crop.RESULT_ERROR) {
            Toast.makeText(this, Crop.getError(result).getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    // An upload that fails closes the progress dialog and says why.
    OnFailureListener uploadFailed = new OnFailureListener() {
        @Override
        public void onFailure(@NonNull Exception e) {
            iosDialog.dismiss();
            FancyToast.makeText(Get_User_Info_A.this, e.getMessage(),
                    FancyToast.LENGTH_SHORT, FancyToast.ERROR, false).show();
        }
    };

    /**
     * Uploads the bytes of the flagged slot to Firebase Storage under a name built from user_id
     * and the slot number. On success the download URL is kept for Save_info, the slot's edit
     * button gets the edit icon, the dialog closes and the flag is cleared. Failures go to
     * uploadFailed, which leaves the flag set.
     */
    private void saveimageondb() {


        iosDialog.show();
        //Save image on firebase
        StorageReference fileToUpload;
        if (firstpic == true)

        {
            // The first photo goes under the User_image folder; the second and third go under a
            // folder named by user_id.
            fileToUpload = FirebaseStorage.getInstance().getReference().child("User_image").child(user_id + "1.jpg");
            UploadTask uploadTask = fileToUpload.putBytes(image_byte_array1);
            uploadTask.addOnFailureListener(uploadFailed);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {


                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot)
                {

                   // The URL comes from the finished snapshot; Call_Api_For_Signup sends it as
                   // image1.
                   Uri downloadurl1 = taskSnapshot.getDownloadUrl();
                   snapshotdownloadurl1 = downloadurl1.toString();
                   edit_profile_image1.setBackground(getResources().getDrawable(R.drawable.editicon));

                   FancyToast.makeText(Get_User_Info_A.this,"First Image Added Successfully",
                            FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();
                   iosDialog.dismiss();

                   // With the flag cleared, a later crop result needs a new slot tap to choose its
                   // target.
                   firstpic=false;

                }
            });
        }
        else if (secondpic == true) {
            iosDialog.show();
            // Same flow as the first slot, storing the URL sent as image2.
            fileToUpload = FirebaseStorage.getInstance().getReference().child(user_id).child(user_id + "2.jpg");
            UploadTask uploadTask = fileToUpload.putBytes(image_byte_array2);
            uploadTask.addOnFailureListener(uploadFailed);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {


                    Uri downloadurl2 = taskSnapshot.getDownloadUrl();
                    snapshotdownloadurl2 = downloadurl2.toString();
                    edit_profile_image2.setBackground(getResources().getDrawable(R.drawable.editicon));

                    FancyToast.makeText(Get_User_Info_A.this,"Second Image Added Successfully",
                            FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();

                    secondpic=false;
                    iosDialog.dismiss();

                }
            });
        }
        else if (thirdpic==true)
        {
            iosDialog.show();

            // Same flow again for the third slot, whose URL is sent as image3.
            fileToUpload = FirebaseStorage.getInstance().getReference().child(user_id).child(user_id + "3.jpg");
            UploadTask uploadTask = fileToUpload.putBytes(image_byte_array3);
            uploadTask.addOnFailureListener(uploadFailed);
            uploadTask.addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {


                    Uri downloadurl3 = taskSnapshot.getDownloadUrl();
                    snapshotdownloadurl3 = downloadurl3.toString();
                    edit_profile_image3.setBackground(getResources().getDrawable(R.drawable.editicon));

                    FancyToast.makeText(Get_User_Info_A.this,"Third Image Added Successfully",
                            FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();

                    thirdpic=false;
                    iosDialog.dismiss();

                }

            });
        }
    }


    /**
     * Reads every field again at save time, so the request carries what the form holds now, not at
     * validation. It then passes them, with the three URLs and user_id, to Call_Api_For_Signup.
     * The progress dialog shown here is closed by the request callbacks.
     */
    public void Save_info()
    {
        iosDialog.show();

        String urname = first_name.getText().toString();
        String ulastname = last_name.getText().toString();
        String usr_birthday =  dateofbrith_edit.getText().toString();

        String usr_education =  education.getText().toString();
        String usr_job =  job.getText().toString();
        String usr_fathername =  fathername.getText().toString();
        String usr_mothername = mothername.getText().toString();
        String usr_street = street.getText().toString();
        // City and state come from the recorded spinner strings, not from the spinners themselves.
        String usr_city = cityspinner;
        String usr_state = statespinner;
        String usr_pincode = pincode.getText().toString();
        String usr_phone = phonenumber.getText().toString();
        String guardian_number= g_phonenumber.getText().toString();
        String usr_email = email.getText().toString();
        String usr_ebrother =  e_brother.getText().toString();
        String usr_esister = e_sister.getText().toString();
        String usr_ybrother = y_brother.getText().toString();
        String usr_ysister = y_sister.getText().toString();
        String usr_aboutus = aboutus.getText().toString();
        String usr_caste=caste.getSelectedItem().toString();

        Call_Api_For_Signup(user_id,urname, ulastname, usr_birthday,
        snapshotdownloadurl1,snapshotdownloadurl2,snapshotdownloadurl3,usr_education,usr_job,
        usr_fathername,usr_mothername,usr_street,usr_city,usr_state,usr_pincode,usr_phone,guardian_number,
        usr_email,usr_ebrother,usr_esister,usr_ybrother,usr_ysister,usr_aboutus,usr_caste);

    }



    /**
     * Builds the signup JSON and posts it to Variables.SignUp with Volley. A reply goes to
     * Parse_signup_data; a network or server error closes the dialog and shows a toast, and the
     * form is kept for another try.
     */
    private void Call_Api_For_Signup(String fb_id, String first_name, String last_name,
                                     String person_birthday, String snapshotdownloadurl1,
                                     String snapshotdownloadurl2, String snapshotdownloadurl3,
                                     String usr_education, String usr_job, String usr_fathername,
                                     String usr_mothername, String usr_street, String usr_city,
                                     String usr_state, String usr_pincode, String usr_phone,String guardian_number,
                                     String usr_email, String usr_ebrother, String usr_esister,
                                     String usr_ybrother, String usr_ysister, String usr_aboutus,String usr_caste) {


        // Removes every character other than letters, combining marks, digits, underscore, space,
        // apostrophe and hyphen. For example, "O'Neil (Jr.)" becomes "O'Neil Jr", and
        // "Ana-Maria!!" becomes "Ana-Maria".
        first_name = first_name.replaceAll("[^\\p{L}\\p{M}\\p{N}_ '-]+", "");
        last_name = last_name.replaceAll("[^\\p{L}\\p{M}\\p{N}_ '-]+", "");


        JSONObject js = new JSONObject();

        try {
            js.put("fb_id", fb_id);
            js.put("first_name", first_name);
            js.put("last_name", last_name);
            js.put("birthday", person_birthday);
            // Gender comes from the male button alone, so an unchecked male button, even with
            // neither checked, means Female.
            if (male_btn.isChecked()) {
                js.put("gender", "Male");

            } else {
                js.put("gender", "Female");
            }

            // A slot whose upload has not succeeded has a null URL; JSONObject.put with a null
            // value removes the key, so that image field is left out of the request.
            js.put("image1", snapshotdownloadurl1);
            js.put("image2", snapshotdownloadurl2);
            js.put("image3", snapshotdownloadurl3);
            js.put("pnumber", usr_phone);
            js.put("guardian_number",guardian_number);
            js.put("email", usr_email);
            js.put("street", usr_street);
            js.put("state", usr_state);
            js.put("city", usr_city);
            js.put("pincode", usr_pincode);
            js.put("qualification", usr_education);
            js.put("job_title", usr_job);
            js.put("father_name", usr_fathername);
            js.put("mother_name", usr_mothername);
            js.put("ebrother", usr_ebrother);
            js.put("esister", usr_esister);
            js.put("ybrother", usr_ybrother);
            js.put("ysister", usr_ysister);
            js.put("about_me", usr_aboutus);
            js.put("cast",usr_caste);
            // Either "1" or "0", set by whichever path called Save_info.
            js.put("purchased", purchased);


        } catch (JSONException e) {
            e.printStackTrace();
        }


        RequestQueue requestQueue = Functions.requestQueue(this);
        JsonObjectRequest objectRequest = new JsonObjectRequest(Request.Method.POST, Variables.SignUp, js, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {

                String responsee;
                responsee = response.toString();
                Log.d("Signuppp", responsee);
                // The dialog is closed before parsing, so a non-200 reply also ends with the
                // dialog gone.
                iosDialog.cancel();
                Parse_signup_data(responsee);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                iosDialog.cancel();
                Toast.makeText(Get_User_Info_A.this, "Somthing Wrong with Api", Toast.LENGTH_LONG).show();
                Log.d("respo", error.toString());

            }
        });

        // A 1000 ms initial timeout, with Volley's default retry count and backoff multiplier.
        objectRequest.setRetryPolicy(new DefaultRetryPolicy(1000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // The request queue's cache is cleared before the request is added.
        requestQueue.getCache().clear();
        requestQueue.add(objectRequest);



    }

    /**
     * Accepts the reply only when its code reads "200"; optString turns a numeric 200 into that
     * text as well. The first entry of the msg array is copied into preferences, islogin is set,
     * and the main menu opens while finishAffinity closes this and the earlier activities in the
     * task. Any other code shows msg as a toast.
     */
    public void Parse_signup_data(String response) {


        try {
            JSONObject object = new JSONObject(response);
            if (object.optString("code").equals("200")) {

                JSONArray array = object.getJSONArray("msg");
                JSONObject jsonObject = array.getJSONObject(0);

                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString(Variables.uid, jsonObject.optString("fb_id"));
                editor.putString(Variables.f_name, jsonObject.optString("first_name"));
                editor.putString(Variables.l_name, jsonObject.optString("last_name"));
                // The birthday key receives the server's age field, not the date typed in the
                // form.
                editor.putString(Variables.birth_day, jsonObject.optString("age"));
                editor.putString(Variables.gender, jsonObject.optString("gender"));
                editor.putString(Variables.u_pic, jsonObject.optString("image1"));
                editor.putString(Variables.u_email, jsonObject.optString("email"));
                editor.putString(Variables.u_education, jsonObject.optString("qualification"));
                editor.putString(Variables.u_job, jsonObject.optString("job_title"));
                editor.putString(Variables.u_city, jsonObject.optString("city"));
                editor.putString(Variables.u_state, jsonObject.optString("state"));
                editor.putString(Variables.u_phonenumber, jsonObject.optString("pnumber"));
                editor.putString(Variables.u_Gphonenumber, jsonObject.optString("guardian_number"));


                editor.putString(Variables.likescount, jsonObject.optString("likes_count"));
                editor.putString(Variables.visitorscount, jsonObject.optString("visitors_count"));
                editor.putString(Variables.caste,jsonObject.optString("cast"));
                editor.putString(Variables.purchase_Status, jsonObject.optString("purchased"));

                editor.putBoolean(Variables.islogin, true);
                // commit writes synchronously, so the profile is saved before the main menu is
                // started.
                editor.commit();

                FancyToast.makeText(this,"Successfully Registered",
                        FancyToast.LENGTH_SHORT,FancyToast.SUCCESS,false).show();

                startActivity(new Intent(Get_User_Info_A.this, MainMenuActivity.class));
                overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
                finishAffinity();

            } else {
                // The server's msg value is shown as text, whatever its JSON type.
                Toast.makeText(this, "" + object.optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e)
        {
            // A reply that is not valid JSON, or that lacks the msg array, ends here with only a
            // log entry.
            iosDialog.cancel();
            e.printStackTrace();
        }
    }



    /**
     * Takes a View, the form a layout onClick handler needs; it only finishes this screen and
     * sends nothing.
     */
    public void Goback(View view) {
        finish();
    }


    /**
     * Records the paid state in preferences and in the request field, then saves the profile as
     * paid.
     */
    @Override
    public void onPaymentSuccess(String s) {

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(Variables.purchase_Status, "1");
        editor.apply();

        purchased="1";

        Save_info();

    }

    /**
     * A failed or cancelled payment only shows a warning; nothing is saved, and the payment dialog
     * stays open for another choice.
     */
    @Override
    public void onPaymentError(int i, String s) {

        FancyToast.makeText(getApplicationContext(),"Need to Choose the Subscription Plan",
                FancyToast.LENGTH_SHORT,FancyToast.WARNING,false).show();
    }

}
