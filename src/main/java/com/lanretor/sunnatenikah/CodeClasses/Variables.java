/*
 * String constants shared across the app: the SharedPreferences file name, the keys each screen
 * reads and writes in that file, a few defaults, and the endpoint addresses. Every endpoint is
 * built once, when the class loads, by appending its name to base_url.
 */
package com.lanretor.sunnatenikah.CodeClasses;

/**
 * Preference keys, defaults and the API's addresses, shared by every screen.
 */
public class Variables {

    /**
     * Passed to getSharedPreferences by the launcher and the main menu, so both open the same
     * file.
     */
    public static final String pref_name = "pref_name";

    /**
     * Each string is the name a value is stored under, not the value itself. Registration stores
     * uid, the names, gender, birth_day, picture, email, state, city and caste, and sets islogin
     * to true.
     */
    public static final String uid = "uid";
    public static final String f_name = "f_name";
    public static final String l_name = "l_name";
    public static final String birth_day = "birth_day";
    public static final String gender = "gender";
    public static final String u_pic = "u_pic";
    public static final String u_email = "u_email";
    public static final String u_education = "u_education";
    public static final String u_job = "u_job";
    public static final String u_city = "u_city";
    public static final String u_state = "u_state";
    public static final String u_phonenumber = "u_phonenumber";
    public static final String u_Gphonenumber = "u_Gphonenumber";
    public static final String likescount = "likescount";
    public static final String visitorscount = "visitorscount";
    public static final String caste = "caste";
    public static final String purchase_Status = "purchase_Status";
    public static final String islogin = "islogin";
    public static final String notifycount = "notifycount";
    public static final String show_me = "show_me";
    public static final String max_age = "max_age";
    public static final String viewProfile = "viewProfile";

    public static final int default_age = 35;
    public static final String versionname = "1.0";
    /**
     * The only field that is neither final nor a key, so any screen can change it and every other
     * screen sees the change.
     */
    public static boolean is_reload_users = false;

    // The server's base address is a setting, the system property "api.base"; by default the
    // stub API server on this machine.
    public static final String base_url = System.getProperty("api.base", "http://127.0.0.1:8080/");

    /**
     * Resolved once, when Variables is first used, so setting api.base afterwards changes nothing.
     * base_url must end with a slash, since each name is appended directly: a base of "B/" gives
     * "B/SignUp".
     */
    public static final String SignUp = base_url + "SignUp";
    public static final String getUserInfo = base_url + "getUserInfo";
    public static final String userNearByMe = base_url + "userNearByMe";
    public static final String agestateFilters = base_url + "agestateFilters";
    public static final String myMatch = base_url + "myMatch";
    public static final String suprlike = base_url + "suprlike";
    public static final String sendPushNotification = base_url + "sendPushNotification";
    public static final String listNotif = base_url + "listNotif";
    public static final String ClearNotif = base_url + "ClearNotif";
    public static final String AcceptNotification = base_url + "AcceptNotification";
    public static final String deniednotifc = base_url + "deniednotifc";
    public static final String ContactShare = base_url + "ContactShare";
    public static final String Visiters = base_url + "Visiters";
    public static final String UserFlag = base_url + "UserFlag";
    public static final String UserBlock = base_url + "UserBlock";
    public static final String dislike_mymatch = base_url + "dislike_mymatch";
}
