/*
 * Groups app-wide helpers: a connectivity check, navigation from InitActivity to the login,
 * register and home screens, screen size and dp-to-pixel conversion, and copying a file into the
 * public Downloads folder behind a FileProvider URI. The three int constants are the request codes
 * passed to startActivityForResult, so InitActivity can tell in onActivityResult which screen
 * returned. isNetworkOnline and getScreenSize catch their own exceptions and return a fallback,
 * while copyFileToDownloads passes its exceptions to the caller.
 */
package com.melsator.plantas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;

import androidx.core.content.FileProvider;

import com.melsator.plantas.ApplicationPlants;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.activities.LoginActivity;
import com.melsator.plantas.ui.activities.RegisterActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Calendar;
import java.util.HashMap;

public class PlantsUtils {

    final public static int REGISTER_ACTIVITY = 1;
    final public static int LOGIN_ACTIVITY = 2;
    final public static int HOME_ACTIVITY = 3;

    /**
     * Checks the mobile and Wi-Fi networks only, and reports online only if one is CONNECTED. Any
     * exception counts as offline.
     */
    public static boolean isNetworkOnline() {
        boolean status = false;
        try{
            // The application instance serves as the Context, so the check does not depend on any
            // activity being alive.
            ConnectivityManager cm = (ConnectivityManager) ApplicationPlants.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState()== NetworkInfo.State.CONNECTED) {
                status = true;
            }else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if(netInfo!=null && netInfo.getState()== NetworkInfo.State.CONNECTED)
                    status = true;
            }
        }catch(Exception e) {
            e.printStackTrace();
            status = false;
        }
        return status;
    }

    public static void dispatchLogin(InitActivity activity){
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(i, LOGIN_ACTIVITY);
    }

    public static void dispatchRegister(InitActivity activity){
        Intent i = new Intent(activity, RegisterActivity.class);
        activity.startActivityForResult(i, REGISTER_ACTIVITY);
    }

    public static void dispatchHome(InitActivity activity, HashMap<String, Object> args){
        Intent i = new Intent(activity, HomeActivity.class);
        if(args != null) {
            // The map travels as a Serializable extra under the key "arg", so the receiving screen
            // must read it back with that same key.
            i.putExtra("arg", args);
        }else{
            // With null args the home screen starts without extras; only a debug log marks this
            // path.
            Log.d("PlantsUtils", "dispatchHome");
        }
        activity.startActivityForResult(i, HOME_ACTIVITY);
    }

    /**
     * Devuelve el ancho y alto de la pantalla en pixels.
     */

    public static Point getScreenSize(Context context){
        Point size = null;
        try {
            // The cast needs an Activity. Any other Context throws ClassCastException, which is
            // caught and turned into a 0x0 size, so callers never get null.
            Display display = ((Activity)context).getWindowManager().getDefaultDisplay();
            size = new Point();
            display.getSize(size);
        } catch (Exception e) {
            e.printStackTrace();
            size = new Point(0, 0);
        }
        return size;
    }

    /**
     * Transforma un valor de DP a pixels para un dispositivo.
     */

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density, where one dp equals one pixel. For example, 10 dp on a
        // 480 dpi screen gives 10 * 3 = 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static Uri copyFileToDownloads(Context context, Uri orig) throws Exception {
        String directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
        // The current time in milliseconds prefixes the original name, for example 123_photo.jpg,
        // so repeated copies of the same file get different names.
        String filename = String.format("%d_%s", Calendar.getInstance().getTimeInMillis(), orig.getLastPathSegment());
        File dest = new File(directory, filename);
        // Only orig's path is opened, so orig must point at a local file. try-with-resources
        // closes both streams even when the transfer throws.
        try (InputStream is = new FileInputStream(new File(orig.getPath()));
             OutputStream os = new FileOutputStream(dest)) {
            FileChannel src = ((FileInputStream) is).getChannel();
            FileChannel dst = ((FileOutputStream) os).getChannel();
            src.transferTo(0, src.size(), dst);
        }

        // The authority is the package name plus ".provider". getUriForFile throws
        // IllegalArgumentException unless a FileProvider with that authority exists and its paths
        // cover the Downloads folder.
        Uri uri =  FileProvider.getUriForFile(context, context.getPackageName() + ".provider", dest);

        return uri;
    }
}
