/*
 * Tests the overlay LockService: creating each lock type through the chooser, locking and
 * unlocking, empty and mismatched entries, recovery, and distinct theme images. Each test gets one
 * service controller. runStartedServices delivers to it the LockService intents the app started,
 * and overlay finds the window view holding lockBackground. enter drives the input of each lock
 * type. The static lockScreenParams flag is reset before each test because it outlives a single
 * test.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.ui.CustomDialogClass;
import com.zennolix.fingerprint.sensor.pattern.lock.ui.DialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadow.api.Shadow;


@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * JUnit makes a new instance per test, so each test gets a freshly created service.
     */
    private final ServiceController<LockService> service = Robolectric.buildService(LockService.class).create();

    @Before
    public void unlocked() {
        LockService.lockScreenParams = false;
    }

    /** Android's part: hands each startService intent to the running LockService. */
    private void runStartedServices() {
        // Drains every started service but delivers only LockService intents, always with startId
        // 1.
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            if (intent.getComponent().getClassName().equals(LockService.class.getName())) {
                service.withIntent(intent).startCommand(0, 1);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View overlay() {
        View shown = null;
        // Returns the last attached window view that contains lockBackground, or null if none
        // does.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(service.get().getSystemService(WindowManager.class))).getViews()) {
            shown = view.findViewById(R.id.lockBackground) != null ? view : shown;
        }
        return shown;
    }

    /** Enters a code the way the lock type takes it: dots drawn, digits typed or zones knocked. */
    private void enter(int type, String code) {
        View overlay = overlay();
        if (type == 2) {
            PatternView pattern = overlay.findViewById(R.id.patternView);
            assertEquals(View.VISIBLE, pattern.getVisibility());
            for (int i = 0; i < code.length(); i++) {
                int dot = code.charAt(i) - '0';
                // Digits 0–8 map row by row onto a 3×3 grid at cell centres; e.g. dot 5 gives x =
                // 2.5·w/3 and y = 1.5·h/3, the middle of the right column.
                float x = (dot % 3 + 0.5f) * pattern.getWidth() / 3, y = (dot / 3 + 0.5f) * pattern.getHeight() / 3;
                // The first dot is pressed down, later dots are moved through, and the finger
                // lifts on the last one.
                int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                pattern.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
                if (i == code.length() - 1) {
                    pattern.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
                }
            }
            return;
        }
        EditText field = overlay.findViewById(R.id.etCode);
        // The knock panel shows only for type 4; the password type types into the text field
        // instead.
        assertEquals(type == 4 ? View.VISIBLE : View.GONE, overlay.findViewById(R.id.knockPanel).getVisibility());
        if (type == 4) {
            int[] zones = {R.id.knock1, R.id.knock2, R.id.knock3, R.id.knock4};
            for (char zone : code.toCharArray()) {
                // Characters '1' to '4' select knock1 to knock4.
                overlay.findViewById(zones[zone - '1']).performClick();
            }
        } else {
            field.setText(code);
        }
        overlay.findViewById(R.id.btnTick).performClick();
    }

    private void create(int button, int type, String code) {
        CustomDialogClass chooser = new CustomDialogClass(Robolectric.setupActivity(android.app.Activity.class));
        chooser.show();
        chooser.findViewById(button).performClick();
        runStartedServices();
        // The same code is entered twice, first as the new code and then as its confirmation.
        enter(type, code);
        enter(type, code);
        assertEquals("Lock saved", ShadowToast.getTextOfLatestToast());
        assertNull(overlay());
        LockPreferences stored = new LockPreferences(app);
        // The stored type and code match what was entered.
        assertEquals(type, stored.type);
        assertEquals(code, stored.code);
    }

    private void lockAndUnlock(int type, String wrong, String right) {
        LockService.lockScreen(app);
        runStartedServices();
        assertTrue(LockService.lockScreenParams);
        // A wrong code leaves the overlay up and the flag set.
        enter(type, wrong);
        assertTrue(overlay() != null && LockService.lockScreenParams);
        enter(type, right);
        assertNull(overlay());
        assertFalse(LockService.lockScreenParams);
    }

    @Test
    public void patternLockIsCreatedAndUnlocks() {
        // "01258" runs along the top row, then down the right column.
        create(R.id.btn_pattern, 2, "01258");
        lockAndUnlock(2, "036", "01258");
    }

    @Test
    public void passwordLockIsCreatedAndUnlocks() {
        create(R.id.btn_password, 1, "2468");
        lockAndUnlock(1, "1111", "2468");
        // The wrong password was reported with a toast.
        assertEquals("Wrong code", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void knockLockIsCreatedAndUnlocks() {
        create(R.id.btn_KnockLock, 4, "1423");
        lockAndUnlock(4, "1234", "1423");
    }

    @Test
    public void emptyOrMismatchedConfirmationStartsOver() {
        LockService.showCreate(app, 1);
        runStartedServices();
        // An empty first entry is refused with a toast.
        enter(1, "");
        assertEquals("Enter a code first", ShadowToast.getTextOfLatestToast());
        enter(1, "1111");
        // A mismatched confirmation restarts creation and saves nothing, so the stored type stays
        // 0.
        enter(1, "2222");
        assertEquals("The codes do not match, enter the new code again", ShadowToast.getTextOfLatestToast());
        assertEquals(0, new LockPreferences(app).type);
        enter(1, "2222");
        enter(1, "2222");
        assertEquals("2222", new LockPreferences(app).code);
    }

    @Test
    public void noLockCreatedShowsNothing() {
        // Without a saved lock, locking shows no overlay and leaves the flag clear.
        LockService.lockScreen(app);
        runStartedServices();
        assertNull(overlay());
        assertFalse(LockService.lockScreenParams);
    }

    @Test
    public void forgotOpensRecoveryWhereTheRightCodeOpensTheChooserAndAWrongOneLocksAgain() {
        create(R.id.btn_password, 1, "2468");
        // Sets the recovery code and turns screen lock on.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(app.getString(R.string.pref_key_recovery_code), "777")
                .putBoolean(app.getString(R.string.pref_key_ScreenLock), true).commit();
        LockService.lockScreen(app);
        runStartedServices();
        // Forgot removes the overlay but keeps the flag set and opens DialogActivity.
        overlay().findViewById(R.id.btnForgot).performClick();
        assertNull(overlay());
        assertTrue(LockService.lockScreenParams);
        Intent recovery = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), recovery.getComponent().getClassName());

        // The right recovery code opens the lock chooser.
        answerRecovery(recovery, "777");
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialogClass);

        // A wrong code shows a toast and starts LockService again, so the overlay returns.
        answerRecovery(recovery, "000");
        assertEquals("Wrong Recevery Code", ShadowToast.getTextOfLatestToast());
        runStartedServices();
        assertTrue(overlay() != null);
    }

    @Test
    public void crossAndUnpressedDotImagesDifferFromEveryTickAndThePressedDot() {
        // The empty name is checked too, across all 121 cross/tick pairs.
        String[] themes = {"", "flower", "car", "lamp", "firefly", "ghost", "fire", "pumpkin", "online", "santa", "baloon"};
        for (String cross : themes) {
            DesignPrefference.setCross(app, cross);
            for (String tick : themes) {
                DesignPrefference.setTick(app, tick);
                assertFalse(cross + " cross, " + tick + " tick", DesignPrefference.getCross(app).sameAs(DesignPrefference.getTick(app)));
            }
        }
        assertFalse(DesignPrefference.getUnpress(app).sameAs(DesignPrefference.getPatternPress(app)));
    }

    private void answerRecovery(Intent recovery, String code) {
        // Building the activity shows the recovery prompt, whose view is the text field.
        Robolectric.buildActivity(DialogActivity.class, recovery).setup();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(prompt).getView()).setText(code);
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
