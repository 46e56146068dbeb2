package com.melsator.plantas;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melsator.plantas.remote.ApiPlants;
import com.melsator.plantas.ui.activities.HomeActivity;
import com.melsator.plantas.ui.activities.InitActivity;
import com.melsator.plantas.ui.activities.LoginActivity;
import com.melsator.plantas.utils.QrManager;
import com.melsator.plantas.utils.SearchManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * Runs the app as Android would under Robolectric, against one local server for the whole run:
 * Robolectric keeps static fields between tests, and the repositories keep their client in one.
 */
public final class TestApp {

    /**
     * Started once and kept for the whole run, as the class comment explains.
     */
    private static LocalServer server;
    /**
     * Weak keys let activities that are no longer referenced drop out, along with their
     * controllers.
     */
    private static final Map<Activity, ActivityController<?>> controllers = new WeakHashMap<>();
    /**
     * Counts accounts made in this run, so that each email is distinct.
     */
    private static int accounts;

    private TestApp() {
    }

    /**
     * Port 0 lets LocalServer choose the port; baseUrl carries the port it chose.
     */
    public static synchronized LocalServer server() {
        if (server == null) {
            server = LocalServer.start(0);
        }
        // Set on every call, not only at start, so the property names this server whatever ran
        // before.
        System.setProperty("plantas.server", server.baseUrl());
        return server;
    }

    /** Starts an activity of the app, the local server behind it. */
    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // The server comes first, so the activity's first requests already have somewhere to go.
        server();
        if (System.getenv("PLANTAS_LOG") != null) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        // A device always has an ANDROID_ID, which the app sends as its device id.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-under-test");
        // setup() runs create, start and resume; the controller is kept so awayAndBack can drive
        // the later lifecycle steps.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        // Requests started in onCreate or onResume are answered before the caller sees the
        // activity.
        settle();
        return controller.get();
    }

    /** Starts the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        // Each read removes the intent, so a second follow on the same activity gets the one
        // started before it, or fails.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no activity started from " + from);
        }
        try {
            // The intent must name its class: an implicit intent has no component and fails here.
            Class<T> type = (Class<T>) Class.forName(next.getComponent().getClassName());
            return launch(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the launcher and continues anonymously: Home as a guest. */
    public static HomeActivity guestHome() {
        InitActivity init = launch(InitActivity.class, null);
        init.findViewById(R.id.initAnonymousButton).performClick();
        return follow(init);
    }

    /** Makes a new account on the server, as the register screen would, and returns its email. */
    public static String newAccount(String password) {
        // The counter plus nanoTime gives a new email on every call, so registration never meets
        // an account made earlier.
        String email = "user" + (++accounts) + "-" + System.nanoTime() + "@plantas.test";
        server();
        try {
            // This is a synchronous call; the reply is not checked, and only an I/O failure stops
            // here.
            ApiPlants.getClient().registerUser("", email, email, password).execute();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return email;
    }

    /** Starts the launcher and logs in with the given account: Home with the profile stored. */
    public static HomeActivity userHome(String email, String password) {
        InitActivity init = launch(InitActivity.class, null);
        init.findViewById(R.id.initLoginButton).performClick();
        LoginActivity login = follow(init);
        ((EditText) login.findViewById(R.id.loginEmailEditText)).setText(email);
        ((EditText) login.findViewById(R.id.loginPasswordEditText)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // The login screen finishes only once the server's reply arrives, which needs the looper
        // to run.
        waitFor(login::isFinishing);
        // Robolectric does not return a finished activity's result to its launcher, so RESULT_OK
        // is handed to init for the intent it started.
        shadowOf(init).receiveResult(shadowOf(init).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, null);
        return follow(init);
    }

    /** Runs the main looper until the condition holds, while the server's replies arrive. */
    public static void waitFor(BooleanSupplier condition) {
        // The limit is 10 s of real time, checked about every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idling before the check runs the tasks that earlier replies posted.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting on the app");
            }
            sleep();
        }
    }

    /** Runs the main looper until every request is answered and none comes for a moment. */
    public static void settle() {
        // Stops after five quiet rounds in a row, each with a 20 ms sleep, so at least about 100
        // ms without traffic.
        for (int quiet = 0; quiet < 5; ) {
            int before = server().requests();
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
            // Any new or unanswered request resets the count: with 3 requests and 2 answers, quiet
            // goes back to 0. There is no time limit, so a request that is never answered keeps
            // this loop running.
            quiet = server().requests() == before && server().answered() == before ? quiet + 1 : 0;
        }
    }

    /** The texts of the visible text views under the given view (the current activity's when null). */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        // A null root gives an empty list.
        if (root != null) {
            collect(root, texts);
        }
        return texts;
    }

    public static String textsOf(Activity activity) {
        return String.join(" | ", texts(activity.getWindow().getDecorView()));
    }

    private static void collect(View view, List<String> texts) {
        // A view that is not visible is skipped together with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** Hands the result that the finished activity set to the launcher that started it for one. */
    public static void returnTo(Activity launcher, Activity finished) {
        shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent,
                shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Runs the request and returns the first broadcast of the action that the app sends after it. */
    public static Intent broadcastOf(String action, Runnable request) {
        Intent[] sent = new Intent[1];
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (sent[0] == null) {
                    sent[0] = intent;
                }
            }
        };
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication());
        manager.registerReceiver(receiver, new IntentFilter(action));
        server();
        request.run();
        waitFor(() -> sent[0] != null);
        manager.unregisterReceiver(receiver);
        return sent[0];
    }

    /** Taps the visible view showing exactly this text: its clickable parent, or its item in a list. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + texts(root));
        }
        // Climbs to the first ancestor that has a click listener or sits directly in an
        // AdapterView. If there is none, the walk runs past the root and fails with an exception,
        // not an assertion.
        while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        // List items have no listener of their own; the AdapterView reports the click with its
        // position and id.
        if (view.getParent() instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view.getParent();
            int position = list.getPositionForView(view);
            list.performItemClick(view, position, list.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
        settle();
    }

    /** Waits until the first text shows, then taps each text in turn. */
    public static void tapThrough(Activity activity, String... steps) {
        View root = activity.getWindow().getDecorView();
        // Only the first text is waited for; each later one must already show after the settle of
        // the tap before it.
        waitFor(() -> texts(root).contains(steps[0]));
        for (String step : steps) {
            tap(root, step);
        }
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The text must match exactly, including case and spaces; the first match in depth-first
        // order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Describes the server's audio to Robolectric's MediaPlayer (5 s long), as a phone would read it. */
    public static void describeAudio() {
        // The data source must equal the URL the app passes to MediaPlayer. MediaInfo(5000, 0)
        // means 5000 ms long and ready with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server().baseUrl() + "files/audio.wav"),
                new ShadowMediaPlayer.MediaInfo(5000, 0));
    }

    /** The device is at this place: location permission granted and this last GPS fix. */
    public static void atPlace(double latitude, double longitude) {
        // Both permissions are granted, so either a fine or a coarse check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** As waitFor, with the app's clock running too, so that its delayed tasks come due. */
    public static void waitOnClock(BooleanSupplier condition) {
        waitFor(() -> {
            // Each round moves the app's clock 100 ms and also sleeps 20 ms of real time. The 10 s
            // limit therefore gives at most about 500 rounds, up to about 50 s of app time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** The user's answer in Android's permission dialog, returned to the activity as Android does. */
    public static void answerPermission(Activity activity, int result) {
        // The search removes every started intent up to the permission request, and those intents
        // are gone for later calls.
        Intent asked = started(activity, PackageManager.ACTION_REQUEST_PERMISSIONS);
        String[] names = asked.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // Every requested permission gets the same answer.
        int[] results = new int[names.length];
        Arrays.fill(results, result);
        // Robolectric records the permission request as a started activity. Returning RESULT_OK
        // with the names and results extras leads Activity to call onRequestPermissionsResult.
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
        settle();
    }

    /** The next activity started with this action, passing over the others started before it. */
    public static Intent started(Activity from, String action) {
        // Each read removes its intent, so passed-over intents are lost to later follow or started
        // calls.
        for (Intent intent = shadowOf(from).getNextStartedActivity(); intent != null; intent = shadowOf(from).getNextStartedActivity()) {
            if (action.equals(intent.getAction())) {
                return intent;
            }
        }
        throw new AssertionError("nothing started for " + action);
    }

    /**
     * The user leaves the app for another (the activity pauses, saves its state and stops) while
     * the server answers, then comes back (it restarts and resumes).
     */
    public static void awayAndBack(Activity activity) {
        // The activity must have come from launch, or there is no controller and this throws.
        controllers.get(activity).pause().saveInstanceState(new Bundle()).stop();
        // The server's replies arrive while the activity is stopped.
        settle();
        controllers.get(activity).restart().resume();
    }

    /** Taps the row of the list that shows this text. */
    public static void tapRow(RecyclerView list, String text) {
        pressRow(list, text);
        settle();
    }

    /** Taps the row of the list that shows this text, leaving what follows to the caller. */
    public static void pressRow(RecyclerView list, String text) {
        // Only rows that are laid out count as children, so a row scrolled out of view is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row \"" + text + "\" in " + texts(list));
    }

    /**
     * Static fields as a new process has them (Robolectric keeps them between tests): the map's
     * pending targets cleared, and new local broadcasts, without the receivers of earlier tests'
     * screens, which would still answer the app's broadcasts.
     */
    public static void newProcess() {
        // Static singletons outlive the test; clearing them drops targets that an earlier test
        // left pending.
        SearchManager.getInstance().clear();
        QrManager.getInstance().clear();
        try {
            // LocalBroadcastManager keeps its singleton in the private field mInstance. Nulling it
            // makes the next getInstance build a manager with no receivers. If the library renames
            // the field, this fails with an AssertionError.
            Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
