package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class MenuActivity$4 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$4(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // The static mode is assigned before the launch and remains "video" until another handler
        // overwrites it.
        MainActivityGalleryLocker.type = "video";
        this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
    }
}
