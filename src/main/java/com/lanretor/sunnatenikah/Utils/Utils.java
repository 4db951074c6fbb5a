/*
 * Implements the window and connectivity helpers. Both styling methods swap the translucent status
 * flag for system-bar background drawing, then either hand transparency to StatusBarUtil or paint
 * both bars one color.
 */
package com.lanretor.sunnatenikah.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.Window;
import android.view.WindowManager;

import com.jaeger.library.StatusBarUtil;

public class Utils implements IUtils{

     private Window window;
     private ConnectivityManager connectivityManager;
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void makewindows(Window window, Context context, Activity activity) {
        // The bar background color only takes effect when translucency is cleared and the window
        // draws the system-bar backgrounds itself.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        StatusBarUtil.setTransparent(activity);
    }

    @Override
    public void makewindows(Window window, Context context,int color) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        // The color argument is a color resource id resolved through the context, and the same
        // color goes to both bars.
        window.setStatusBarColor(context.getResources().getColor(color));
        window.setNavigationBarColor(context.getResources().getColor(color));
    }

    @Override
    public boolean checkInternetConnectivity(Context context) {
        connectivityManager=(ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports only whether an active network exists, not whether it actually reaches the
        // internet.
        return connectivityManager.getActiveNetworkInfo() != null;
    }
}
