package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class MenuActivity$5 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$5(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // Passes "audio" as the "type" extra once the dialog is dismissed.
        this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "audio"));
    }
}
