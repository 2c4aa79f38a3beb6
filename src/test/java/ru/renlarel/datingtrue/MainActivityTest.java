/*
 * Robolectric tests of MainActivity, which shows or hides a WebView page based on a JSON database
 * file and the saved preferences. open writes a temporary database file, points the database.file
 * property at it and saves state and country before building the screen. restoreDatabase resets
 * the property after each test. The tests cover which cases show the page, the overlay and error
 * view, the back key, and the page's file chooser. A last test covers the policy screen's accept
 * button.
 */
package ru.renlarel.datingtrue;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ru.renlarel.datingtrue.model.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String URL = "http://page.test/";

    @After
    public void restoreDatabase() {
        System.setProperty("database.file", "stubs/database.json");
    }

    /** The main screen as the load screen leaves it, with the database holding the given state. */
    private static MainActivity open(boolean savedState, String savedCountry, boolean state) throws Exception {
        return open(savedState, savedCountry, "{\"state\": " + state + ", \"AcceptCountry\": \"RU KZ\", \"url\": \"" + URL + "\"}");
    }

    private static MainActivity open(boolean savedState, String savedCountry, String json) throws Exception {
        // A fresh file per call keeps tests from sharing database content; deleteOnExit removes it
        // when the JVM exits.
        File database = File.createTempFile("database", ".json");
        database.deleteOnExit();
        Files.writeString(database.toPath(), json);
        System.setProperty("database.file", database.getPath());
        // Both values are saved before the screen is built, as the load screen leaves them.
        PreferencesHelper.saveValue("state", savedState);
        PreferencesHelper.saveValue("country", savedCountry);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time lets the screen's pending main-thread work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static String startedScreen(Activity activity) {
        // Consumes the next started intent and returns the class name it targets.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void acceptedCountryShowsThePage() throws Exception {
        // With database state true and an accepted country, the saved state flag makes no
        // difference.
        for (boolean savedState : new boolean[]{true, false}) {
            MainActivity activity = open(savedState, "RU", true);
            assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
            assertEquals(URL, shadowOf(activity.mWebView).getLastLoadedUrl());
        }
    }

    @Test
    public void otherCountryOrStateOffHidesThePage() throws Exception {
        // US is not in the accepted list; for RU, a database state of false also hides the page.
        assertEquals(View.GONE, open(true, "US", true).mWebView.getVisibility());
        assertEquals(View.GONE, open(true, "RU", false).mWebView.getVisibility());
    }

    @Test
    public void urlBeforeAnyCountryCheckLeavesThePageUnloaded() throws Exception {
        // With AcceptCountry given as a JSON array instead of a string, no URL may be loaded.
        MainActivity activity = open(true, "RU", "{\"state\": true, \"AcceptCountry\": [\"RU\"], \"url\": \"" + URL + "\"}");
        assertEquals("", shadowOf(activity.mWebView).getLastLoadedUrl());
    }

    @Test
    public void destroyedScreenGetsNoDatabaseAnswers() {
        // Passes as long as running the looper after destroy raises nothing.
        Robolectric.buildActivity(MainActivity.class).setup().pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void overlayThenErrorOpensPolicy() throws Exception {
        MainActivity activity = open(false, "US", true);
        // A click with a null view must show the backdrop and progress; after four seconds the
        // progress hides and the error view appears.
        activity.onClick(null);
        assertEquals(View.VISIBLE, activity.mFon.getVisibility());
        assertEquals(View.VISIBLE, activity.mProgress.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals(View.GONE, activity.mProgress.getVisibility());
        assertEquals(View.VISIBLE, activity.mError.getVisibility());
        // Clicking the error view opens the policy screen.
        activity.mError.performClick();
        assertEquals(Policity.class.getName(), startedScreen(activity));
    }

    @Test
    public void backKeyGoesBackInThePageElseLeaves() throws Exception {
        MainActivity activity = open(true, "RU", true);
        shadowOf(activity.mWebView).setCanGoBack(true);
        // While the page has history, back goes back in the page and the key is consumed.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        shadowOf(activity.mWebView).setCanGoBack(false);
        // Without page history, a full down-and-up back press reaches the activity, which
        // finishes, and goBack is not called again.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(activity.mWebView).getGoBackInvocations());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fileChooserHandsThePageThePickedImage() throws Exception {
        MainActivity activity = open(true, "RU", true);
        AtomicReference<Uri[]> picked = new AtomicReference<>();
        ValueCallback<Uri[]> page = picked::set;
        // The chrome client's chooser call must start a chooser for images, for a result.
        shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, page, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("image/*", chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getType());
        Uri image = Uri.parse("content://media/image/1");
        // Request code 1 with RESULT_OK and a data URI hands exactly that URI to the page's
        // callback.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent().setData(image));
        assertArrayEquals(new Uri[]{image}, picked.get());

        shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, page, null);
        // A cancelled result hands the page null.
        activity.onActivityResult(1, Activity.RESULT_CANCELED, null);
        assertNull(picked.get());

        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.test";
        camera.activityInfo.name = "camera.test.Capture";
        // Registering a camera app and creating the pictures directory make the chooser offer a
        // capture intent as its first initial intent.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        shadowOf(activity.mWebView).getWebChromeClient().onShowFileChooser(activity.mWebView, page, null);
        Intent capture = (Intent) shadowOf(activity).getNextStartedActivityForResult().intent
                .getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        // With no data in the result, the page gets the file the capture intent was told to write
        // to.
        activity.onActivityResult(1, Activity.RESULT_OK, new Intent());
        assertEquals(capture.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath(), picked.get()[0].getPath());
    }

    @Test
    public void acceptingThePolicyOpensTheMainScreen() {
        Policity activity = Robolectric.buildActivity(Policity.class).setup().get();
        // Takes the second child of the layout's root view as the accept button, so this depends
        // on the layout's child order.
        ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        layout.getChildAt(1).performClick();
        assertEquals(MainActivity.class.getName(), startedScreen(activity));
    }
}
