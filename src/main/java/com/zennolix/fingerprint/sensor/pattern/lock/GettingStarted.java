/*
 * Opens the main settings screen and closes itself at once, so this launcher entry never stays on
 * the back stack.
 */
package com.zennolix.fingerprint.sensor.pattern.lock;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.zennolix.fingerprint.sensor.pattern.lock.ui.MainActivityEvnolor;

/**
 * The launcher: opens the main screen.
 */
public class GettingStarted extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivityEvnolor.class));
        // Finishing right after starting means pressing back on the main screen leaves the app
        // instead of returning here.
        finish();
    }
}
