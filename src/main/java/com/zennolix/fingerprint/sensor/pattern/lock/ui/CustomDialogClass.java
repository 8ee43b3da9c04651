/*
 * Shows a title-less dialog with three buttons. Each button asks LockService to open a create
 * screen with its own numeric argument, then closes the dialog. The context passed to the
 * constructor is kept and reused for those LockService calls. The buttons are only looked up in
 * onCreate, so they stay null until the dialog is first shown.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.LockService;

public class CustomDialogClass extends Dialog implements
        View.OnClickListener {

    public Context context;
    public Dialog d;
    public Button btn_password, btn_pattern;
    public Button btn_KnockLock;

    public CustomDialogClass(Context cntxt) {
        super(cntxt);
        this.context = cntxt;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window feature requests
        // once content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        btn_password = findViewById(R.id.btn_password);
        btn_pattern = findViewById(R.id.btn_pattern);
        btn_KnockLock = findViewById(R.id.btn_KnockLock);

        btn_password.setOnClickListener(this);
        btn_pattern.setOnClickListener(this);
        btn_KnockLock.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Each button maps to one argument: password 1, pattern 2, KnockLock 4. A failing call is
        // only printed, and the dialog still closes below.
        switch (v.getId()) {
            case R.id.btn_password:

                try {
                    LockService.showCreate(context, 1);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_pattern:

                try {
                    LockService.showCreate(context, 2);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.btn_KnockLock:
                try {
                    LockService.showCreate(context, 4);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
        dismiss();
    }
}
