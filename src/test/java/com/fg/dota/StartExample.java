/*
 * Drives the app's launcher activity through scripted steps under Robolectric and records each
 * resulting screen. run starts the activity, then for each step calls perform, settle and show;
 * settle advances the main looper in 20 ms slices, starts any activity the app launched, mirrors
 * WebView redirects and retires finishing activities, keeping stack in the order Android would
 * hold them. perform and show look only at views listed by shownViews, which walks a showing
 * dialog's window before the current activity's, so a dialog's views win any search.
 */
package com.fg.dota;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The start of the app on this machine (README, "Start"): starts the replacement servers, launches
 * the manifest's launcher activity under Robolectric, follows every activity that is started, and
 * runs the steps of the property {@code steps}, separated by ';':
 * {@code tap:<visible text or id name>}, {@code type:<text>} (into the focused field),
 * {@code menu:<title>} (an options-menu item), {@code back}, {@code wait}. After the start and
 * after each step it prints the current activity, its title and the visible texts, and saves a PNG
 * of the screen under target/screens. Not a test: its name keeps it out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample {

    /**
     * Started activities, the current one last.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Numbers each saved screen; incremented in show, so the start screen is 00.
     */
    private int screens;
    /**
     * The page each WebView was last given, once fetched.
     */
    private final Map<WebView, String> loadedUrls = new WeakHashMap<>();

    /**
     * Runs once before run, so the servers answer from the first request the launched activity
     * makes.
     */
    @BeforeClass
    public static void startServers() throws Exception {
        TestServers.start();
    }

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same launch intent a launcher would, so the activity the manifest marks as
        // launcher is the first on the stack.
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle(1500);
        show("start");
        // With no steps property the split yields one empty string, which the isEmpty check skips,
        // so only the start screen is shown.
        for (String step : System.getProperty("steps", "").split(";")) {
            step = step.trim();
            if (!step.isEmpty()) {
                perform(step);
                // A wait step does nothing itself; it only gives replies 4 seconds instead of 1.5
                // to arrive.
                settle(step.equals("wait") ? 4000 : 1500);
                show(step);
            }
        }
    }

    private void perform(String step) {
        // Only the first colon splits, so in type:a:b the text typed is a:b; a step without a
        // colon gets an empty argument.
        int colon = step.indexOf(':');
        String command = colon < 0 ? step : step.substring(0, colon);
        String argument = colon < 0 ? "" : step.substring(colon + 1).trim();
        Activity activity = current();
        Dialog dialog = dialog();
        switch (command) {
            case "tap":
                View view = find(argument);
                // A matched label is often a plain TextView inside a clickable row, so the search
                // climbs to the nearest clickable ancestor, giving up once the parent is no longer
                // a View.
                while (view != null && !view.isClickable()) {
                    view = view.getParent() instanceof View ? (View) view.getParent() : null;
                }
                if (view == null) {
                    throw new AssertionError("Nothing to tap shows " + argument);
                }
                view.performClick();
                break;
            case "type":
                // A showing dialog takes the typing before the activity; failing a focused
                // EditText, the first shown one is used, top window first.
                View focused = dialog != null ? dialog.getCurrentFocus() : activity.getCurrentFocus();
                if (!(focused instanceof EditText)) {
                    focused = find(EditText.class);
                }
                if (focused == null) {
                    throw new AssertionError("No field to type into");
                }
                ((EditText) focused).append(argument);
                break;
            case "menu":
                Toolbar toolbar = find(Toolbar.class);
                if (toolbar == null) {
                    throw new AssertionError("No toolbar");
                }
                MenuItem item = findItem(toolbar.getMenu(), argument);
                if (item == null) {
                    throw new AssertionError("No menu item " + argument);
                }
                // Triggers the item by its id as if it were selected, without opening the overflow
                // menu.
                toolbar.getMenu().performIdentifierAction(item.getItemId(), 0);
                break;
            case "back":
                // Back closes a showing dialog first, as on the phone, and otherwise goes to the
                // activity.
                if (dialog != null) {
                    dialog.dismiss();
                } else {
                    activity.onBackPressed();
                }
                break;
            case "wait":
                break;
            default:
                throw new AssertionError("Unknown step " + step);
        }
    }

    /**
     * Runs the main looper for a while, as replies arrive, and follows the activities that are
     * started and finished meanwhile.
     */
    private void settle(long millis) throws InterruptedException, IOException {
        Application app = RuntimeEnvironment.getApplication();
        // Real time bounds the loop while each pass advances the looper by 20 ms of simulated
        // time, so replies arriving on other threads get a chance to be posted.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent intent;
            // Activities started during the idle are built and pushed in the order the app started
            // them.
            while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
                start(intent);
            }
            followRedirect();
            // Walks from the top down so that removing by index does not shift entries still to be
            // visited.
            for (int i = stack.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> controller = stack.get(i);
                if (controller.get().isFinishing()) {
                    boolean wasCurrent = i == stack.size() - 1;
                    stack.remove(i);
                    // Only the top activity was resumed, so only it needs pause and stop; the one
                    // below is restarted and resumed between those two calls, matching Android's
                    // order when returning to an activity.
                    if (wasCurrent) {
                        controller.pause();
                        if (!stack.isEmpty()) {
                            stack.get(stack.size() - 1).restart().resume();
                        }
                        controller.stop();
                    }
                    controller.destroy();
                }
            }
            // An empty stack means the launcher activity itself finished, which ends the run.
            if (stack.isEmpty()) {
                throw new AssertionError("The app has closed");
            }
            Thread.sleep(20);
        }
    }

    /**
     * The phone's part of a WebView, which Robolectric does not load: a page that answers with a
     * redirect hands it to the WebView's client, as on the phone.
     */
    private void followRedirect() throws IOException {
        WebView webView = find(WebView.class);
        String url = webView == null ? null : shadowOf(webView).getLastLoadedUrl();
        // put returns the URL previously recorded for this WebView, so a page already followed is
        // not fetched again; only pages starting with http are fetched.
        if (url == null || !url.startsWith("http") || url.equals(loadedUrls.put(webView, url))) {
            return;
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setInstanceFollowRedirects(false);
        // Only a 3xx status, for example 302 / 100 = 3, yields a Location; any other answer leaves
        // the page as loaded.
        String location = connection.getResponseCode() / 100 == 3 ? connection.getHeaderField("Location") : null;
        connection.disconnect();
        // The WebView's client gets the first say, as on the phone; only when it declines is the
        // target loaded into the view.
        if (location != null && !shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, location)) {
            webView.loadUrl(location);
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent) {
        // Intents without a component are printed rather than started, so the stack holds only
        // activities named by class.
        if (intent.getComponent() == null) {
            System.out.println("   opens outside the app: " + intent);
            return;
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        // The previous top is paused before the new activity is created and stopped after it, in
        // the order Android uses.
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        stack.add(Robolectric.buildActivity(type, intent).setup());
        if (previous != null) {
            previous.stop();
        }
    }

    private Activity current() {
        return stack.get(stack.size() - 1).get();
    }

    private Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may already be dismissed; only one that is still showing counts.
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /**
     * The windows that show, the top one first.
     */
    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (dialog() != null) {
            roots.add(dialog().getWindow().getDecorView());
        }
        roots.add(current().getWindow().getDecorView());
        return roots;
    }

    private void show(String step) throws Exception {
        Activity activity = current();
        // A set AppCompat action bar title replaces the activity title, since that is the title
        // the screen shows.
        CharSequence title = activity.getTitle();
        if (activity instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) activity).getSupportActionBar();
            if (actionBar != null && actionBar.getTitle() != null) {
                title = actionBar.getTitle();
            }
        }
        List<String> texts = new ArrayList<>();
        for (View view : shownViews()) {
            if (view instanceof TextView && ((TextView) view).getText().toString().trim().length() > 0) {
                // Runs of whitespace, line breaks included, collapse to single spaces so each text
                // prints on one line.
                texts.add(((TextView) view).getText().toString().trim().replaceAll("\\s+", " "));
            }
        }
        // The step text becomes part of the file name: a first step tap:Sign in gives
        // 01-tap-Sign-in.png.
        File file = new File("target/screens", String.format("%02d-%s.png", screens++,
                step.replaceAll("[^A-Za-z0-9]+", "-")));
        saveScreen(file);
        System.out.println("== " + step + " -> " + activity.getClass().getSimpleName() + " \"" + title + "\"");
        System.out.println("   " + String.join(" | ", texts));
        System.out.println("   " + file.getPath());
    }

    private void saveScreen(File file) throws Exception {
        View decor = current().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog() != null) {
            View dialogView = dialog().getWindow().getDecorView();
            // A translucent black wash dims the activity, and the dialog is then drawn centred
            // over it, as a dialog window appears on screen.
            canvas.drawColor(0x99000000);
            canvas.translate((decor.getWidth() - dialogView.getWidth()) / 2f,
                    (decor.getHeight() - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // Creates target/screens on first use; when it already exists nothing changes.
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /**
     * The first shown view whose text, description or id name is the given one.
     */
    private View find(String name) {
        for (View view : shownViews()) {
            // Text is trimmed as in the printed list; a match on text, content description or id
            // name returns the view met first in shownViews' order.
            if (view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())
                    || name.equals(String.valueOf(view.getContentDescription())) || name.equals(idName(view))) {
                return view;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(Class<T> type) {
        for (View view : shownViews()) {
            // Returns the first match in shownViews' order, so a dialog's view is preferred to the
            // activity's.
            if (type.isInstance(view)) {
                return (T) view;
            }
        }
        return null;
    }

    /**
     * The views that show, the top window's first, each before its children.
     */
    private List<View> shownViews() {
        List<View> views = new ArrayList<>();
        for (View root : roots()) {
            collect(root, views);
        }
        return views;
    }

    private void collect(View view, List<View> views) {
        // A view that is not shown is skipped together with its children, since isShown also
        // checks every ancestor.
        if (view.isShown()) {
            views.add(view);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    collect(group.getChildAt(i), views);
                }
            }
        }
    }

    private static String idName(View view) {
        // Views without an id, and ids not found in resources, have no name to match.
        if (view.getId() == View.NO_ID) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    private static MenuItem findItem(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            MenuItem item = menu.getItem(i);
            // Depth-first: an item's submenu is searched right after the item, before the next
            // item at this level.
            if (title.equals(String.valueOf(item.getTitle()))) {
                return item;
            }
            if (item.hasSubMenu()) {
                MenuItem found = findItem(item.getSubMenu(), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
