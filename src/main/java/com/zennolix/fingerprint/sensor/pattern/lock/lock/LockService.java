/*
 * Draws the lock screen as a full-screen system overlay window, in one of two modes chosen by the
 * start intent. In create mode, showCreate passes a lock type, and the user enters a code twice
 * before it is saved to LockPreferences. In unlock mode, lockScreen shows the stored type, and the
 * overlay stays until the entered code matches the stored one. Keypad taps, knock taps and
 * patterns all end in onCode, and each start rebuilds the overlay from DesignPrefference images.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.receivers.TimeAndDateSetter;
import com.zennolix.fingerprint.sensor.pattern.lock.ui.DialogActivity;

/**
 * Shows the lock as a full-screen overlay window: the screen that creates a lock of a given type
 * (the code is entered twice), or the unlock screen of the stored lock.
 */
public class LockService extends Service implements View.OnClickListener, PatternView.OnPatternListener {
    private static final String ACTION_CREATE = "create";
    private static final String EXTRA_TYPE = "type";
    /**
     * The position in this array plus one is the digit a knock on that zone appends to the code.
     */
    private static final int[] KNOCK_ZONES = {R.id.knock1, R.id.knock2, R.id.knock3, R.id.knock4};

    /**
     * True from lockScreen until the right code is given.
     */
    public static boolean lockScreenParams;

    private View mView;
    private TextView mMessage;
    private EditText mCode;
    private PatternView mPattern;
    private int mType;
    private boolean mCreating;
    /**
     * In create mode, the first entry waiting for confirmation; null while the first entry is
     * still expected.
     */
    private String mFirstCode;

    public static void showCreate(Context context, int type) {
        context.startService(new Intent(context, LockService.class).setAction(ACTION_CREATE).putExtra(EXTRA_TYPE, type));
    }

    public static void lockScreen(Context context) {
        context.startService(new Intent(context, LockService.class));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as after a restart, or any action other than create, is handled as an
        // unlock.
        mCreating = intent != null && ACTION_CREATE.equals(intent.getAction());
        if (mCreating) {
            mType = intent.getIntExtra(EXTRA_TYPE, 0);
        } else {
            // Type 1 is password, 2 pattern, 4 knock; 0 means no lock is stored.
            mType = new LockPreferences(this).type;
            if (mType == 0) {
                // No lock was created yet, so there is no code to unlock with.
                return START_NOT_STICKY;
            }
            // Set before the overlay is shown, and cleared only by a correct code in onCode.
            lockScreenParams = true;
        }
        // Each start begins a new create sequence, discarding a first entry left unconfirmed.
        mFirstCode = null;
        show();
        return START_NOT_STICKY;
    }

    private void show() {
        // Removing the old window first keeps repeated starts from stacking overlays.
        removeOverlay();
        mView = LayoutInflater.from(this).inflate(R.layout.lock_screen, null);
        ((ImageView) mView.findViewById(R.id.lockBackground)).setImageBitmap(DesignPrefference.getDesignBackground(this));
        new TimeAndDateSetter(mView.findViewById(R.id.tvTime), mView.findViewById(R.id.tvDate)).setTimeAndDate();
        mMessage = mView.findViewById(R.id.tvMessage);
        mMessage.setText(mCreating ? "Enter the new code" : "Enter your code to unlock");
        mCode = mView.findViewById(R.id.etCode);
        mPattern = mView.findViewById(R.id.patternView);
        // Type 2 shows only the pattern grid; every other type shows the keypad panel with tick
        // and cross.
        if (mType == 2) {
            mPattern.setVisibility(View.VISIBLE);
            mPattern.setOnPatternListener(this);
        } else {
            View panel = mView.findViewById(R.id.inputPanel);
            panel.setVisibility(View.VISIBLE);
            panel.setBackgroundDrawable(new BitmapDrawable(getResources(), DesignPrefference.getKeyboard(this)));
            ImageButton tick = mView.findViewById(R.id.btnTick);
            ImageButton cross = mView.findViewById(R.id.btnCross);
            tick.setImageBitmap(DesignPrefference.getTick(this));
            cross.setImageBitmap(DesignPrefference.getCross(this));
            tick.setOnClickListener(this);
            cross.setOnClickListener(this);
            if (mType == 4) {
                // For knock locks the text field cannot take focus, so the code can only be built
                // from knock zone taps.
                mCode.setFocusable(false);
                mView.findViewById(R.id.knockPanel).setVisibility(View.VISIBLE);
                for (int zone : KNOCK_ZONES) {
                    mView.findViewById(zone).setOnClickListener(this);
                }
            }
        }
        View forgot = mView.findViewById(R.id.btnForgot);
        // The forgot button is hidden in create mode because no stored code exists to recover.
        forgot.setVisibility(mCreating ? View.GONE : View.VISIBLE);
        forgot.setOnClickListener(this);
        // A system alert window draws above other apps and needs the overlay permission; it fills
        // the screen, and its translucent format lets the background image blend.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT,
                WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT);
        ((WindowManager) getSystemService(WINDOW_SERVICE)).addView(mView, params);
    }

    private void removeOverlay() {
        if (mView != null) {
            ((WindowManager) getSystemService(WINDOW_SERVICE)).removeView(mView);
            mView = null;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnTick) {
            onCode(mCode.getText().toString());
        } else if (id == R.id.btnCross) {
            mCode.setText("");
        } else if (id == R.id.btnForgot) {
            // The overlay is removed before the activity opens, since it would otherwise cover it;
            // NEW_TASK is needed to start an activity from a service.
            removeOverlay();
            startActivity(new Intent(this, DialogActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } else {
            // Knocks on the second and then the fourth zone append "2" and "4", giving the code
            // "24".
            for (int zone = 0; zone < KNOCK_ZONES.length; zone++) {
                if (id == KNOCK_ZONES[zone]) {
                    mCode.append(String.valueOf(zone + 1));
                }
            }
        }
    }

    @Override
    public void onPattern(String code) {
        onCode(code);
    }

    private void onCode(String code) {
        // Rejects an empty entry, including a pattern released without touching any dot.
        if (code.isEmpty()) {
            Toast.makeText(this, "Enter a code first", Toast.LENGTH_SHORT).show();
            return;
        }
        // Read fresh on each entry, so a lock saved in create mode is what the next unlock
        // compares against.
        LockPreferences lock = new LockPreferences(this);
        // The first entry in create mode is remembered and the inputs cleared for confirmation.
        if (mCreating && mFirstCode == null) {
            mFirstCode = code;
            mMessage.setText("Enter the same code again");
            clearEntry();
        } else if (mCreating && mFirstCode.equals(code)) {
            lock.type = mType;
            lock.code = code;
            lock.save();
            Toast.makeText(this, "Lock saved", Toast.LENGTH_SHORT).show();
            removeOverlay();
        } else if (mCreating) {
            mFirstCode = null;
            Toast.makeText(this, "The codes do not match, enter the new code again", Toast.LENGTH_SHORT).show();
            mMessage.setText("Enter the new code");
            clearEntry();
        } else if (code.equals(lock.code)) {
            lockScreenParams = false;
            removeOverlay();
        } else if (mType == 2) {
            // A wrong pattern stays on screen with error images until the next touch clears it.
            mPattern.setError();
        } else {
            Toast.makeText(this, "Wrong code", Toast.LENGTH_SHORT).show();
            mCode.setText("");
        }
    }

    private void clearEntry() {
        // The pattern view and the text field are both in the layout whatever the type, so
        // clearing both is harmless.
        mPattern.clear();
        mCode.setText("");
    }

    @Override
    public void onDestroy() {
        // Removes the window so the overlay does not outlive the service.
        removeOverlay();
        super.onDestroy();
    }
}
