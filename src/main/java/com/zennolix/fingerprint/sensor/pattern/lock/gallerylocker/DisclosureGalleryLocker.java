/*
 * Shows the disclosure layout and closes on either button; SplashActivity opens it only while
 * Preferences.getShow returns false.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.zennolix.fingerprint.sensor.pattern.lock.R;

public class DisclosureGalleryLocker extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclosure_gallery_locker);
    }

            /**
             * Dispatches by view id: btnNever passes true to Preferences.setShow before closing,
             * btnOk only closes, and any other id does nothing.
             */
            public void onBtnClick(View v) {
                switch (v.getId()) {
                    case R.id.btnNever:
                        Preferences.setShow(this, true);
                        finish();
                        break;
                    case R.id.btnOk:
                        finish();
                        break;
                }
            }

    }
