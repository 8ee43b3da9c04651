/*
 * Shows a short-duration toast whose view is inflated from a custom layout, with a caller-supplied
 * image and text placed into it.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;

public class MyToast {
    @SuppressLint({"InflateParams"})
    public static void RedToast(Context context, LayoutInflater layoutinflater, int imgResID, String text) {
        View customToastroot;
        // Inflated with no parent because the view is handed to the Toast rather than attached to
        // a hierarchy; the layout must contain imageView1 and textView1, or the lookups below
        // return null.
        customToastroot = layoutinflater.inflate(R.layout.blue_toast, null);



        ImageView iv = customToastroot.findViewById(R.id.imageView1);
        iv.setImageResource(imgResID);

        TextView tv = customToastroot.findViewById(R.id.textView1);

        tv.setText(text);

        Toast customtoast = new Toast(context);

        customtoast.setView(customToastroot);
        customtoast.setDuration(Toast.LENGTH_SHORT);
        customtoast.show();
    }

}
