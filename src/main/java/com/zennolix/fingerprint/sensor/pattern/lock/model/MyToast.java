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
        ImageView image = new ImageView(context);
        TextView textMessage = new TextView(context);
        customToastroot = layoutinflater.inflate(R.layout.blue_toast, null);



        ImageView iv = (ImageView)customToastroot.findViewById(R.id.imageView1);
        iv.setImageResource(imgResID);

        TextView tv = (TextView)customToastroot.findViewById(R.id.textView1);

        tv.setText(text);

        Toast customtoast = new Toast(context);

        customtoast.setView(customToastroot);
        customtoast.setDuration(0);
        customtoast.show();
    }

}
