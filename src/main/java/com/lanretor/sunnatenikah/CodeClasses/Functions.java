/*
 * Static helpers shared across screens: one lazily built Volley queue, hiding the soft keyboard, a
 * date picker that fills a text field, and a one-way POST to the push-notification endpoint. The
 * notification call and other screens get the queue through requestQueue(), so their requests
 * share it.
 */
package com.lanretor.sunnatenikah.CodeClasses;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class Functions {

    private static RequestQueue requestQueue;

    /** The app's one request queue: every call shares its threads instead of starting new ones. */
    public static RequestQueue requestQueue(Context context) {
        if (requestQueue == null) {
            // The application context is used so the static queue does not hold on to the first
            // activity that asked for it.
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        }
        return requestQueue;
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // Nothing happens when no view has focus, since there is no window token to hide the
        // keyboard from.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Writes the chosen date into the field as dd/MM/yyyy, the form the server reads the age from.
     */
    public static void Opendate_picker(Context context, final EditText editText) {
        // The dialog opens on today's date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months count from 0, hence the +1: picking 5 March 1995 arrives as
                // (1995, 2, 5) and is written as "05/03/1995".
                editText.setText(String.format(Locale.US, "%02d/%02d/%04d", day, month + 1, year));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    public static void Call_api_Send_Notification(Activity activity, JSONObject whole_data) {
        RequestQueue requestQueue = requestQueue(activity);
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.POST, Variables.sendPushNotification, whole_data, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // The response and any error are only logged; the caller gets no result back.
                Log.d("notification", response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("notification", error.toString());
            }
        });
        // A 1000 ms timeout and one retry; the backoff multiplier of 1.0 keeps the retry at 1000
        // ms too.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(1000, 1, 1.0f));
        // This empties the whole shared cache, not only entries for this endpoint.
        requestQueue.getCache().clear();
        requestQueue.add(jsonObjectRequest);
    }
}
