/*
 * Asks for a recovery code in a non-cancellable alert as soon as the activity is created, and
 * compares it with the code saved in preferences. A match opens CustomDialogClass over this
 * activity, while a mismatch shows a toast. Both a mismatch and Cancel may lock the screen before
 * closing the activity. The lock happens only when the ScreenLock preference is on,
 * MainActivityEvnolor.callStateIdle is false and LockService.lockScreenParams is true.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.LockService;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

public class DialogActivity extends Activity {

    /**
     * This field is static, so every onCreate replaces it, and the Ok listener later reads
     * whichever instance was set last.
     */
    private static PrefUtils mPrefUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_alert);

        mPrefUtils = new PrefUtils(getApplicationContext());


        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Enter Recovery Code");
        alert.setMessage("Recovery Code");

        final EditText input = new EditText(this);
        alert.setView(input);
        // Back presses and outside taps won't dismiss the prompt, so only Ok or Cancel can close
        // it.
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String value = input.getText().toString();
                String codeString = mPrefUtils.getString(R.string.pref_key_recovery_code);
                // The match is exact and case-sensitive. A null stored code never matches, since
                // equals(null) returns false, so the wrong-code path runs.
                if (value.equals(codeString)) {
                    // The activity is not finished on this path, so it stays open behind the new
                    // dialog.
                    CustomDialogClass cdd = new CustomDialogClass(DialogActivity.this);
                    cdd.show();
                } else {
                    Toast.makeText(getApplicationContext(), "Wrong Recevery Code", Toast.LENGTH_LONG).show();
                    PrefUtils prefUtils = new PrefUtils(DialogActivity.this);
                    if (prefUtils.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock)) {
                        if (!MainActivityEvnolor.callStateIdle) {
                            if (LockService.lockScreenParams) {
                                LockService.lockScreen(DialogActivity.this);
                            }
                        }
                    }

                    dialog.cancel();
                    finish();

                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                PrefUtils prefUtils = new PrefUtils(DialogActivity.this);
                if (prefUtils.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock)) {
                    if (!MainActivityEvnolor.callStateIdle) {
                        if (LockService.lockScreenParams) {
                            LockService.lockScreen(DialogActivity.this);
                        }
                    }
                }
                dialog.cancel();
                finish();

            }
        });
        alert.show();
    }
}
