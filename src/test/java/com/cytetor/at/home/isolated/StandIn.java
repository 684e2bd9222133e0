package com.cytetor.at.home.isolated;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.json.JSONObject;

/**
 * Starts the stand-in API server once per test JVM, at the api.base.url that surefire sets,
 * before any test runs (surefire's listener), and lets tests wait on the main looper for its
 * answers.
 */
public class StandIn extends RunListener {
    @Override
    public void testRunStarted(Description description) throws Exception {
        ApiServer.start(System.getProperty("api.base.url"), new File("stubs/apiserver"));
    }

    /**
     * Runs the main looper until done holds; Volley and Glide hand their answers to it from their
     * own threads.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the view and idles the main looper, where butterknife's click listeners are enabled
     * again after each click; a test that ends before that would leave every later click unheard.
     */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The title and message of the newest showing custom dialog (PermissionUtils.showCustomDialog),
     * or null when none shows.
     */
    public static String dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.tvTitle) != null) {
                return ((TextView) dialog.findViewById(R.id.tvTitle)).getText() + " "
                        + ((TextView) dialog.findViewById(R.id.tvMessage)).getText();
            }
        }
        return null;
    }

    /**
     * Posts a form to the stand-in as the app does and gives its answer, to see what it holds.
     */
    public static JSONObject post(String call, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(System.getProperty("api.base.url") + call).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }
}
