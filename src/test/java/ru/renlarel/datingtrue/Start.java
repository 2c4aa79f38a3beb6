/*
 * Launches the app in Robolectric from its launch intent and follows each activity that the
 * current screen starts, until one starts none within about five seconds. It then prints the saved
 * "state" and "country" preferences. Before the test, a local CountryServer and a database file
 * path are placed in system properties for the screens to read, and the server is stopped
 * afterwards.
 */
package ru.renlarel.datingtrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.file.Paths;
import java.time.Duration;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import countryapi.CountryServer;
import ru.renlarel.datingtrue.model.PreferencesHelper;

/** The host's part of a start (mvn -q test -Dtest=Start): the stand-ins, then the screens that the app opens. */
@RunWith(RobolectricTestRunner.class)
public class Start {
    private static CountryServer countries;

    @BeforeClass
    public static void startStandIns() throws Exception {
        // Port 0 makes the server pick a free port, so the URL is only known from url() after
        // construction.
        countries = new CountryServer(Paths.get("stubs/countries.txt"), 0);
        System.setProperty("country.api.url", countries.url());
        System.setProperty("database.file", "stubs/database.json");
    }

    @AfterClass
    public static void stopStandIns() {
        countries.stop();
    }

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent intent = App.getInstance().getPackageManager().getLaunchIntentForPackage(App.getInstance().getPackageName());
        while (intent != null) {
            System.out.println("Screen: " + intent.getComponent().getShortClassName());
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            // Cleared so that the outer loop ends when this screen starts no other.
            intent = null;
            // A screen that starts none within 5 s waits for the user.
            for (int i = 0; i < 50 && intent == null; i++) {
                Thread.sleep(100);
                // The real sleep lets other threads finish, and idleFor runs delayed main-looper
                // posts, so a 300 ms database reply arrives by the third round.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                intent = shadowOf(screen).getNextStartedActivity();
            }
        }
        // Either value prints as null when no screen saved it.
        System.out.println("Saved: state=" + PreferencesHelper.getPrefs().getAll().get("state")
                + ", country=" + PreferencesHelper.getPrefs().getAll().get("country"));
    }
}
