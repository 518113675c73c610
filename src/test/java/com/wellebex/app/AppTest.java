/*
 * Each test gets a new HospitalServer and then drives activities under Robolectric. The helpers
 * chain like a user's path: home or menu opens a screen, pick waits for a list row and taps it,
 * and follow builds whatever screen was started last. waitFor pumps the main looper between checks
 * so callbacks posted by network work get to run. Subclasses call these helpers in order and
 * assert on views found by id or by text.
 */
package com.wellebex.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.app.AlertDialog;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.medclientengine.app.AppConfig;
import com.wellebex.medclientengine.app.UrlConfig;
import com.wellebex.medclientuikit.activity.BaseActivity;
import com.wellebex.lib.R;
import com.wellebex.lib.activity.MainActivity;
import com.wellebex.lib.activity.SigninActivity;

import hospitalserver.HospitalServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Runs the app against a fresh hospital server stand-in on a free port of this machine, and
 * follows the screens as a person would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected HospitalServer server;

    /**
     * The server url is written to the app's preferences with commit, so it is stored before any
     * screen reads it.
     */
    @Before
    public void startServer() throws Exception {
        server = new HospitalServer();
        AppConfig.prefs(RuntimeEnvironment.getApplication()).edit()
                .putString(UrlConfig.KEY_SERVER_URL, server.url()).commit();
    }

    @After
    public void stopServer() {
        // Stopping the server after each test keeps one server per test.
        server.stop();
    }

    /** Lets the main looper run until the condition holds, for ten seconds at most. */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is ten seconds in nanoseconds; nanoTime does not jump with the wall clock.
        long end = System.nanoTime() + 10_000_000_000L;
        while (true) {
            // Idling the main looper runs queued callbacks before the condition is checked;
            // without it, a condition set on the main thread would never become true.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is checked at least once before the deadline can fail the test.
            assertTrue("timed out", System.nanoTime() < end);
            Thread.sleep(20);
        }
    }

    /** Starts the screen that the activity opened last. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from) throws Exception {
        // getNextStartedActivity removes the intent from Robolectric's queue, so each started
        // screen can be followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        // The class is loaded by the name in the intent's component, and the same intent is passed
        // on so the new screen gets its extras.
        Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> cls, String title, String json) {
        // Only the title, a back left style and the JSON are set, so onCreate sees no module or
        // right-button extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls)
                .putExtra(BaseActivity.EXTRA_TITLE, title).putExtra(BaseActivity.EXTRA_LEFT_STYLE, "back")
                .putExtra(BaseActivity.EXTRA_JSON, json);
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static void clickItem(AdapterView<?> list, int position) {
        // No row view is passed, and the position doubles as the id.
        list.performItemClick(null, position, position);
    }

    /** The first view under root that shows the text, or null. */
    protected static TextView findText(View root, String text) {
        // Searches depth first with children in order, comparing the whole text exactly.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Writes the doctor_mode preference directly with commit.
     */
    protected static void setDoctorMode(int mode) {
        AppConfig.prefs(RuntimeEnvironment.getApplication()).edit().putInt("doctor_mode", mode).commit();
    }

    protected static String lastToast() throws Exception {
        // Waits for any toast, returns its text and resets the record, so the next call waits for
        // a new toast.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast;
    }

    protected static MainActivity home() throws Exception {
        MainActivity main = open(MainActivity.class, "医院云", null);
        // Returns only once the view mui_module_specialdep exists.
        waitFor(() -> main.findViewById(R.id.mui_module_specialdep) != null);
        return main;
    }

    /** Opens the screen of the main menu's item. */
    protected static <T extends Activity> T menu(int item) throws Exception {
        MainActivity main = home();
        // The left button must show an AlertDialog with a list, and item is a row position in that
        // list.
        main.findViewById(R.id.base_left_button).performClick();
        clickItem(((AlertDialog) ShadowDialog.getLatestDialog()).getListView(), item);
        return follow(main);
    }

    /** Taps a row of the list once it has that row, and starts the screen it opens. */
    protected static <T extends Activity> T pick(Activity listScreen, int id, int position) throws Exception {
        ListView list = listScreen.findViewById(id);
        // First waits until the adapter holds the row, since rows may arrive after the screen
        // opens, then waits until the tap has started a screen.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        clickItem(list, position);
        waitFor(() -> shadowOf(listScreen).peekNextStartedActivity() != null);
        return follow(listScreen);
    }

    /** The page that a web view of the app loaded, fetched from the server. */
    protected static String fetch(WebView view) throws Exception {
        // URI.toASCIIString percent-encodes non-ASCII characters in the loaded url before URL
        // opens it.
        URL url = new URL(new URI(shadowOf(view).getLastLoadedUrl()).toASCIIString());
        try (InputStream in = url.openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Adds 吴敏 on the add screen that the screen opened, and hands the result back to it. */
    protected static void addPatient(Activity screen) throws Exception {
        // The add screen must be the one the given screen started last.
        Activity add = follow(screen);
        ((TextView) add.findViewById(R.id.p_name)).setText("吴敏");
        ((TextView) add.findViewById(R.id.p_phone)).setText("13700000003");
        ((TextView) add.findViewById(R.id.p_id)).setText("440101199303033456");
        add.findViewById(R.id.base_right_button).performClick();
        // The wait ends only when tapping the right button finishes the add screen.
        waitFor(add::isFinishing);
        // The add screen's result intent is handed back by hand with RESULT_OK, matched to the
        // intent the screen started for a result.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(add).getResultIntent());
    }

    /** Signs in through the sign-in screen. */
    protected static void signIn(String phone, String password) throws Exception {
        // Signing in must finish the sign-in screen for the wait to end.
        final SigninActivity signin = open(SigninActivity.class, "登录", null);
        ((TextView) signin.findViewById(R.id.signin_phone)).setText(phone);
        ((TextView) signin.findViewById(R.id.signin_password)).setText(password);
        signin.findViewById(R.id.signin_button).performClick();
        waitFor(signin::isFinishing);
    }
}
