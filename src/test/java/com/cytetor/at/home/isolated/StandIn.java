package com.cytetor.at.home.isolated;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.io.File;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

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
}
