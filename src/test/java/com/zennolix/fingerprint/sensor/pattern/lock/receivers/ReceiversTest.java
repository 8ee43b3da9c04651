/*
 * Robolectric tests that fire the app's package-added, package-removed, outgoing-call and
 * service-stopped broadcasts and check what follows: dialogs, notifications, preferences, texts
 * and service starts. broadcastPackage delivers a package broadcast, runs the main looper and
 * hands back the question dialog, if one is showing. answer clicks a button on that dialog and
 * runs the looper again. Tests set up their cases through the default SharedPreferences and read
 * results from PrefUtils, AppLockService.mLockedPackages and Robolectric's shadows.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.telephony.SmsManager;

import com.zennolix.fingerprint.sensor.pattern.lock.GettingStarted;
import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.AppLockService;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest {
    /**
     * Every package broadcast carries this package name, and the leftover-APK test uses it to name
     * its file.
     */
    private static final String PACKAGE = "com.example.notes";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void mountStorage() {
        // Storage is marked mounted before each test, so files under the external storage
        // directory can be created and found.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * Android's part: it resolves the manifest's receivers by their filters, data scheme included,
     * which Robolectric's broadcasts leave out, and delivers the broadcast to each.
     */
    private AlertDialog broadcastPackage(String action) {
        Intent intent = new Intent(action, Uri.parse("package:" + PACKAGE));
        for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(intent, 0)) {
            // Each receiver gets its own copy of the intent with an explicit class, which leaves
            // the queried intent unchanged while the loop runs.
            app.sendBroadcast(new Intent(intent).setClassName(app, receiver.activityInfo.name));
        }
        // Broadcasts are handled on the main looper, so idling it runs onReceive and any dialog it
        // shows before the dialog is read.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The isShowing check keeps an earlier, dismissed dialog from being returned, so null
        // always means that this broadcast asked nothing.
        return dialog instanceof AlertDialog && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private void answer(AlertDialog dialog, int button) {
        // The looper is idled after the click so the button's handler finishes before the test
        // makes its assertions.
        dialog.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newAppIsLockedOnYes() {
        answer(broadcastPackage(Intent.ACTION_PACKAGE_ADDED), DialogInterface.BUTTON_POSITIVE);
        assertTrue(PrefUtils.getLockedApps(app).contains(PACKAGE));
        assertEquals(Boolean.TRUE, AppLockService.mLockedPackages.get(PACKAGE));
        // A second install broadcast for a package already in the locked list must not ask again.
        assertNull("a locked app is not asked again", broadcastPackage(Intent.ACTION_PACKAGE_ADDED));
    }

    @Test
    public void newAppStaysUnlockedOnNoOrWhenAskingIsOff() {
        answer(broadcastPackage(Intent.ACTION_PACKAGE_ADDED), DialogInterface.BUTTON_NEGATIVE);
        assertFalse(PrefUtils.getLockedApps(app).contains(PACKAGE));
        // Reset drops the dismissed dialog from the first broadcast, so the next null comes only
        // from the preference being off.
        ShadowDialog.reset();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_new_apps_lock_alert), false).commit();
        assertNull(broadcastPackage(Intent.ACTION_PACKAGE_ADDED));
    }

    @Test
    public void installWarningOpensGettingStarted() {
        broadcastPackage(Intent.ACTION_PACKAGE_ADDED);
        // The install broadcast is expected to post this warning as its first notification.
        Notification warning = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Warning ! \n App is installed from unauthorized Source.", shadowOf(warning).getContentTitle());
        assertEquals(GettingStarted.class.getName(),
                shadowOf(warning.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void leftoverApkIsDeletedOnYes() throws Exception {
        File apk = new File(Environment.getExternalStorageDirectory(), "Download/" + PACKAGE + ".apk");
        apk.getParentFile().mkdirs();
        assertTrue(apk.createNewFile());
        AlertDialog offer = broadcastPackage(Intent.ACTION_PACKAGE_REMOVED);
        // Answering No keeps the file, so a second remove broadcast is needed to offer the
        // deletion again.
        answer(offer, DialogInterface.BUTTON_NEGATIVE);
        assertTrue(apk.exists());
        answer(broadcastPackage(Intent.ACTION_PACKAGE_REMOVED), DialogInterface.BUTTON_POSITIVE);
        assertFalse(apk.exists());
    }

    private void dial(String number) {
        Intent call = new Intent(Intent.ACTION_NEW_OUTGOING_CALL).putExtra(Intent.EXTRA_PHONE_NUMBER, number);
        // The outgoing-call broadcast is ordered on Android, so the test sends it ordered too.
        app.sendOrderedBroadcast(call, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void dialingTheCodeTextsTheRecoveryCodeToTheSavedNumber() {
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(app.getString(R.string.pref_key_recovery_code), "4321")
                .putString(app.getString(R.string.pref_key_recovery_number), "5550100").commit();
        // A number other than the code must send no text.
        dial("5550199");
        assertNull(shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams());
        dial("#12345");
        // The text goes to the saved recovery number, not to the dialled code.
        assertEquals("5550100", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getDestinationAddress());
        assertEquals("your Recovery Code is 4321", shadowOf(SmsManager.getDefault()).getLastSentTextMessageParams().getText());
    }

    @Test
    public void stoppedServiceRestartsOnlyWhileALockIsOn() {
        Intent stopped = new Intent(AppLockService.BROADCAST_SERVICE_STOPPED);
        app.sendBroadcast(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        // With the screen-lock preference unset, a stop broadcast starts nothing.
        assertNull(shadowOf(app).getNextStartedService());
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(app.getString(R.string.pref_key_ScreenLock), true).commit();
        app.sendBroadcast(stopped);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AppLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
