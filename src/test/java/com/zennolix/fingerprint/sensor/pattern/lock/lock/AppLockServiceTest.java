/*
 * Tests AppLockService starting LockService when a locked app comes to the front or the screen
 * turns off. Each switch is written to the default preferences, locked apps go into
 * PrefUtils.appsPrefs, and the service is created afterwards. Usage events are added to the
 * UsageStatsManager shadow, and the main looper is advanced so the service notices them.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AppLockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void setting(int key, boolean on) {
        // commit writes synchronously, so the value is in place before the service is created.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(key), on).commit();
    }

    /** The system's part: the app comes to the front, then half a second passes. */
    private String bringToFront(String packageName) {
        // The event is stamped 100 ms in the past, and idling 600 ms runs whatever the service has
        // scheduled in that time; the name of the next started service, or null, is returned.
        shadowOf(app.getSystemService(UsageStatsManager.class)).addEvent(packageName, System.currentTimeMillis() - 100,
                UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Intent started = shadowOf(app).getNextStartedService();
        return started == null ? null : started.getComponent().getClassName();
    }

    @Test
    public void lockedAppComingToTheFrontIsCoveredOnce() {
        setting(R.string.pref_key_EvnoLor, true);
        PrefUtils.appsPrefs(app).edit().putBoolean("com.example.bank", true).commit();
        Robolectric.buildService(AppLockService.class).create();
        // Creating the service loads the locked app into its static map.
        assertEquals(Boolean.TRUE, AppLockService.mLockedPackages.get("com.example.bank"));
        assertNull(bringToFront("com.example.notes"));
        assertEquals(LockService.class.getName(), bringToFront("com.example.bank"));
        // A second foreground event for the app already covered starts nothing.
        assertNull("not again while it stays in front", bringToFront("com.example.bank"));
    }

    @Test
    public void nothingIsCoveredWhileAppLockIsOff() {
        // The app-lock switch is left unset here.
        PrefUtils.appsPrefs(app).edit().putBoolean("com.example.bank", true).commit();
        Robolectric.buildService(AppLockService.class).create();
        assertNull(bringToFront("com.example.bank"));
    }

    @Test
    public void screenOffLocksOnlyWhileScreenLockIsOn() {
        Robolectric.buildService(AppLockService.class).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        // With screen lock unset, screen-off starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        setting(R.string.pref_key_ScreenLock, true);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
