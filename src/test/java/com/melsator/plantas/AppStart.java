package com.melsator.plantas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android would (the manifest's launcher activity) against the local server,
 * runs the main looper until the screen settles, prints what it shows and saves it as a PNG under
 * target/. Run it with the README's start command; it is not part of the tests.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // get(0) throws if the manifest declares no launcher activity; with several, the first one
        // the package manager returns is started.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0);
        // The intent names its component, as an intent from Android's launcher does, so the
        // activity sees the same intent.
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Activity activity = TestApp.launch((Class<Activity>) Class.forName(info.activityInfo.name), launcher);

        System.out.println("server: " + TestApp.server().baseUrl());
        System.out.println("activity: " + activity.getClass().getName());
        if (activity instanceof FragmentActivity) {
            System.out.println("fragments: " + ((FragmentActivity) activity).getSupportFragmentManager().getFragments());
        }
        System.out.println("screen: " + TestApp.textsOf(activity));

        View root = activity.getWindow().getDecorView();
        // The decor view has a size only after layout, which launch runs; createBitmap throws on a
        // width or height of 0.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, so target/ must exist there or
        // the stream cannot be opened.
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }
}
