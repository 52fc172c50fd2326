package com.fg.dota;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fg.dota.server.StubServers;

import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * For the app's tests: the replacement servers, started once per JVM and pointed at by the
 * settings, a wait that runs the main looper while replies arrive from other threads, the texts a
 * screen shows, and a screen's saved state as it comes back after its process was dropped.
 */
public final class TestServers {
    private static StubServers servers;

    private TestServers() {
    }

    /**
     * Call from @BeforeClass: the Application reads the settings when each test starts.
     */
    public static synchronized StubServers start() throws IOException {
        if (servers == null) {
            servers = StubServers.start();
        }
        servers.pointSettings();
        return servers;
    }

    /**
     * Runs the main looper until the condition holds; fails after ten seconds.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the condition");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The non-empty texts of the visible TextViews under a view, in layout order.
     */
    public static List<String> texts(View view) {
        final List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Saves the activity's state, writes it to a parcel and reads it back.
     */
    public static Bundle parceledState(ActivityController<? extends Activity> controller) {
        final Bundle state = new Bundle();
        controller.saveInstanceState(state);
        final Parcel parcel = Parcel.obtain();
        parcel.writeBundle(state);
        parcel.setDataPosition(0);
        final Bundle read = parcel.readBundle(controller.get().getClassLoader());
        parcel.recycle();
        return read;
    }
}
