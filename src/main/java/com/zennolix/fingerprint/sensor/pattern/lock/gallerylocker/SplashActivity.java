/*
 * Shows the splash screen, first launching the disclosure screen while Preferences.getShow returns
 * false, and moves on to MenuActivity when the start button is pressed.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;

import com.zennolix.fingerprint.sensor.pattern.lock.R;

public class SplashActivity extends AppCompatActivity {
    TinyDB tinyDB;
    boolean enablelock;
    private static final int REQUEST_CODE_ENABLE = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The disclosure is started from onCreate, so it opens on top of the splash, and the
        // splash shows again once it finishes.
        if(!Preferences.getShow(this)){
            startActivity(new Intent(this, DisclosureGalleryLocker.class));
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        tinyDB = new TinyDB(this);

    }

    public void onSplashClick(View view) {
        switch (view.getId()) {

            case R.id.btnStart:
                // finish only marks this activity to close, so the following startActivity still
                // runs and the splash does not stay on the back stack.
                finish();

                startActivity(new Intent(this, MenuActivity.class));
                break;

            case R.id.lockbtn:
                LayoutInflater inflater;

                inflater = (LayoutInflater) this
                        .getSystemService(LAYOUT_INFLATER_SERVICE);
                break;
        }
    }
}
