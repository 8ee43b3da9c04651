package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Dialog button handler that closes the menu dialog and opens TattoGallery for images.
 */
class MenuActivity$1 implements View.OnClickListener {
    final MenuActivity activity;
    final AlertDialog dialog;

    MenuActivity$1(MenuActivity menuActivity, AlertDialog alertDialog) {
        this.activity = menuActivity;
        this.dialog = alertDialog;
    }

    public void onClick(View view) {
        this.dialog.dismiss();
        // The mode travels as the "type" extra with value "image", not through a static field.
        this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "image"));
    }
}
