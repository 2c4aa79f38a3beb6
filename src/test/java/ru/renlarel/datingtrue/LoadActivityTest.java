/*
 * Robolectric tests of LoadActivity, the screen that fills a progress bar, saves the "state" and
 * "country" preferences and then starts Policity. Start.startStandIns runs before the class and
 * Start.stopStandIns after it. The tests cover a normal load, no network, a load after
 * Start.stopStandIns, leaving the screen early, and a database file that cannot be read. That file
 * is chosen through the database.file system property, and a last test covers PreferencesHelper.
 */
package ru.renlarel.datingtrue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.InvalidClassException;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import ru.renlarel.datingtrue.model.PreferencesHelper;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {
    @BeforeClass
    public static void startStandIns() throws Exception {
        Start.startStandIns();
    }

    @AfterClass
    public static void stopStandIns() {
        Start.stopStandIns();
    }

    /** Runs the main looper until the bar is full, and returns what the screen started. */
    private static Intent load(LoadActivity activity) throws InterruptedException {
        // Polls at most 200 times, 50 ms each, about ten seconds in all, until the bar reaches 99
        // and a screen has been started. The real sleep gives background threads time to work,
        // while idleFor advances the main looper's clock.
        for (int i = 0; i < 200 && (activity.pbHorizontal.getProgress() < 99 || shadowOf(activity).peekNextStartedActivity() == null); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        // A final pause and idle give a late second start the chance to show up before the checks.
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(99, activity.pbHorizontal.getProgress());
        Intent started = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes what it returns, so a second non-null result would mean
        // the screen started twice.
        assertNull("the policy screen is started once", shadowOf(activity).getNextStartedActivity());
        return started;
    }

    private static boolean logged(String tag, String message) {
        // Matches whole messages exactly, not substrings.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(message));
    }

    @Test
    public void savesStateAndCountryThenOpensPolicy() throws Exception {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        Intent started = load(activity);
        assertEquals(Policity.class.getName(), started.getComponent().getClassName());
        assertTrue(PreferencesHelper.getPrefs().getBoolean("state", false));
        // The country lookup in this setup is expected to yield RU.
        assertEquals("RU", PreferencesHelper.getPrefs().getString("country", null));
    }

    @Test
    public void withoutNetworkOpensPolicyWhenTheBarIsFull() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing both network types and the active network makes the screen see no connection at
        // all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setActiveNetworkInfo(null);
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
        // Checked right after setup and before load, so the log must come from the screen's
        // creation.
        assertTrue(logged("LoadActivity1", "No connect"));
        Intent started = load(activity);
        assertEquals(Policity.class.getName(), started.getComponent().getClassName());
        // With no lookup no country is saved, yet the policy screen still opens.
        assertFalse(PreferencesHelper.getPrefs().contains("country"));
    }

    @Test
    public void unreachableCountryServerStillOpensPolicy() throws Exception {
        List<Throwable> unhandled = new CopyOnWriteArrayList<>();
        // RxJava passes errors that reach no handler to this plugin; collecting them lets the test
        // assert that the failed lookup was handled.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        // Called inside the test so the country lookup fails during this load.
        stopStandIns();
        try {
            LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
            assertEquals(Policity.class.getName(), load(activity).getComponent().getClassName());
            assertEquals(Collections.emptyList(), unhandled);
            assertFalse(PreferencesHelper.getPrefs().contains("country"));
        } finally {
            // reset and startStandIns run in finally, so later tests get the default handler and
            // startStandIns runs again even if an assertion fails.
            RxJavaPlugins.reset();
            startStandIns();
        }
    }

    @Test
    public void leavingTheScreenStopsTheLoad() throws Exception {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Uncaught exceptions on any thread after destroy are collected here instead of ending the
        // run.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            ActivityController<LoadActivity> screen = Robolectric.buildActivity(LoadActivity.class).setup();
            screen.pause().stop().destroy();
            // Forty rounds of 100 ms give about four seconds for pending work to fire after
            // destroy.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            }
            assertEquals(Collections.emptyList(), crashes);
            // A destroyed screen must start nothing.
            assertNull(shadowOf(screen.get()).getNextStartedActivity());
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void unreadableDatabaseSavesNoState() throws Exception {
        // Points the database read at a path the test expects to be missing, so reading fails.
        System.setProperty("database.file", "stubs/missing.json");
        try {
            LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();
            // load still requires a full bar and exactly one started screen, even though the read
            // failed.
            load(activity);
            assertTrue(logged("LoadActivity", "Failed to read value."));
            assertFalse(PreferencesHelper.getPrefs().contains("state"));
        } finally {
            // Restores the default path for later tests, even if an assertion fails.
            System.setProperty("database.file", "stubs/database.json");
        }
    }

    @Test
    public void preferencesHoldTheirTypesAndRefuseOthers() throws Exception {
        PreferencesHelper.saveValue("country", "KZ");
        PreferencesHelper.saveValue("state", Boolean.TRUE);
        assertEquals("KZ", PreferencesHelper.getPrefs().getString("country", null));
        assertTrue(PreferencesHelper.getPrefs().getBoolean("state", false));
        try {
            // Date is none of the supported types, so saveValue must throw InvalidClassException.
            PreferencesHelper.saveValue("when", new java.util.Date());
            fail();
        } catch (InvalidClassException expected) {
        }
    }
}
