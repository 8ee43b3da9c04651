package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

class MenuActivity$3 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$3(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        // Passes "video" as the "type" extra; unlike the other handlers, the dialog is dismissed
        // after launching.
        this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "video"));
        this.dialog.dismiss();
    }
}
