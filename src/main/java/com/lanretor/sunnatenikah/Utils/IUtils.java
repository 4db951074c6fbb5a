/*
 * Declares helpers that style an activity's status and navigation bars, either transparent or one
 * color, and check connectivity.
 */
package com.lanretor.sunnatenikah.Utils;

import android.app.Activity;
import android.content.Context;
import android.view.Window;

public interface IUtils {
   void makewindows(Window window, Context context, Activity activity);
   void makewindows(Window window, Context context,int color);
   boolean checkInternetConnectivity(Context context);
}
