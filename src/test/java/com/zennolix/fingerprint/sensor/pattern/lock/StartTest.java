/*
 * Robolectric tests of the app's start and its main settings screen. The first follows the
 * launcher intent into GettingStarted, builds the activity it starts and checks that the first
 * screen finishes. The second taps preference rows by title through click, then reads the
 * resulting values back through PrefUtils or checks the service, dialog or activity each row
 * opens.
 */
package com.zennolix.fingerprint.sensor.pattern.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.SwitchPreference;
import android.widget.ListView;

import com.zennolix.fingerprint.sensor.pattern.lock.lock.AppLockService;
import com.zennolix.fingerprint.sensor.pattern.lock.ui.CustomDialogClass;
import com.zennolix.fingerprint.sensor.pattern.lock.ui.MainActivityEvnolor;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The app's start, from its launcher: README's start command runs this test. */
    @Test
    public void launcherOpensTheMainScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves the launcher activity the manifest declares for this package.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        GettingStarted start = Robolectric.buildActivity(GettingStarted.class, launch).setup().get();
        // GettingStarted forwards to the next screen in its setup; that intent is built into the
        // activity below.
        Intent next = shadowOf(start).getNextStartedActivity();
        MainActivityEvnolor main = Robolectric.buildActivity(MainActivityEvnolor.class, next).setup().get();
        // Printed so a run from the command line shows which screens were reached.
        System.out.println("Started " + start.getClass().getSimpleName() + ", reached screen: " + main.getClass().getName());
        assertEquals(MainActivityEvnolor.class.getName(), next.getComponent().getClassName());
        assertTrue(start.isFinishing());
    }

    @Test
    public void settingsAreReadByPrefUtilsAndEntriesOpenTheirScreens() {
        MainActivityEvnolor main = Robolectric.buildActivity(MainActivityEvnolor.class).setup().get();
        PrefUtils prefs = new PrefUtils(main);
        Application app = RuntimeEnvironment.getApplication();
        ListView list = main.getListView();
        // After tapping, the switch reads true; PrefUtils falls back to the resource default only
        // while the key is unset.
        click(list, "App lock");
        assertTrue(prefs.getBoolean(R.string.pref_key_EvnoLor, R.bool.pref_def_EvnoLor));
        // Turning app lock on starts AppLockService.
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        click(list, "Screen lock");
        assertTrue(prefs.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock));
        click(list, "Ask to lock new apps");
        // Unlike the two switches above, this one must read false after its tap.
        assertEquals(false, prefs.getBoolean(R.string.pref_key_new_apps_lock_alert, R.bool.pref_def_new_apps_lock_alert));
        ((EditTextPreference) main.findPreference(main.getString(R.string.pref_key_recovery_code))).setText("4321");
        ((EditTextPreference) main.findPreference(main.getString(R.string.pref_key_recovery_number))).setText("5550100");
        // EditTextPreference.setText persists the value under its key, so PrefUtils reads back
        // exactly the text set.
        assertEquals("4321", prefs.getString(R.string.pref_key_recovery_code));
        assertEquals("5550100", prefs.getString(R.string.pref_key_recovery_number));

        click(list, "Lock type");
        // "Lock type" opens the lock chooser dialog rather than a new activity.
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);
        click(list, "Online themes");
        // Compared as strings, so the test names the target class without referring to it as a
        // type.
        assertEquals("com.zennolix.fingerprint.sensor.pattern.lock.OnlineThemes.OnlineThemes",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        click(list, "Gallery locker");
        assertEquals("com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker.SplashActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Taps the row of the preference with that title, as the user does. */
    static void click(ListView list, String title) {
        // Walks the adapter positions and clicks the first preference whose title matches, passing
        // the position as both position and id; the view argument is null.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Preference && title.equals(((Preference) item).getTitle().toString())) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A title that no row carries fails the test.
        throw new AssertionError("no preference " + title);
    }
}
