package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class MenuActivity$2 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$2(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // The mode lives in a static field, so it must be set before startActivity and stays set
        // for later launches.
        MainActivityGalleryLocker.type = "images";
        this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
    }
}
