package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class MenuActivity$6 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$6(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // The shared static mode is set before the launch, and later launches see "audio" until it
        // is reassigned.
        MainActivityGalleryLocker.type = "audio";
        this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
    }
}
