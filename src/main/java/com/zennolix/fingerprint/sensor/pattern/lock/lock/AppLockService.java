/*
 * A long-running service that polls usage events on the main thread every half second to see which
 * app most recently came to the front. When that app changes and it is in the locked set, it
 * starts the lock overlay. A screen-off receiver starts the same overlay when screen lock is on.
 * Both paths call LockService.lockScreen, and the set of locked packages is loaded from PrefUtils
 * when the service is created.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.lock;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

import java.util.HashMap;

/**
 * While app lock is on, covers a locked app with the lock screen when it comes to the front;
 * while screen lock is on, locks the screen when it goes off.
 */
public class AppLockService extends Service {
    public static final String BROADCAST_SERVICE_STARTED = "com.evnolor.fingerprint.intent.action.service_started";
    public static final String BROADCAST_SERVICE_STOPPED = "com.evnolor.fingerprint.intent.action.service_stopped";
    /**
     * Poll period in milliseconds; a locked app stays visible for up to this long before the
     * overlay appears.
     */
    private static final long CHECK_INTERVAL = 500;

    /**
     * Static, so it outlives a single service instance; only entries mapped to true cause a lock.
     */
    public static HashMap<String, Boolean> mLockedPackages = new HashMap<>();

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private PrefUtils mPrefUtils;
    /**
     * The package seen in front at the previous poll, kept so that a locked app locks once each
     * time it comes forward, not on every poll.
     */
    private String mFrontPackage;

    private final Runnable mCheckFront = new Runnable() {
        @Override
        public void run() {
            checkFrontPackage();
            // Reschedules itself on every run, so polling goes on until onDestroy removes the
            // callback, even while app lock is off.
            mHandler.postDelayed(this, CHECK_INTERVAL);
        }
    };

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checked when the broadcast arrives, so toggling screen lock takes effect with no
            // restart.
            if (mPrefUtils.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock)) {
                LockService.lockScreen(context);
            }
        }
    };

    public static void start(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mPrefUtils = new PrefUtils(this);
        // Cleared first so that a recreated service does not keep packages left over from an
        // earlier instance in the same process.
        mLockedPackages.clear();
        for (String packageName : PrefUtils.getLockedApps(this)) {
            mLockedPackages.put(packageName, true);
        }
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
        mHandler.post(mCheckFront);
        sendBroadcast(new Intent(BROADCAST_SERVICE_STARTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate and reloads the locked packages.
        return START_STICKY;
    }

    /**
     * Reads which app came to the front last and locks it once when it is a locked one.
     */
    private void checkFrontPackage() {
        // With app lock off the poll does no work, and the front package is not updated either.
        if (!mPrefUtils.getBoolean(R.string.pref_key_EvnoLor, R.bool.pref_def_EvnoLor)) {
            return;
        }
        long now = System.currentTimeMillis();
        // Looks at the last minute of events; the last move-to-foreground event in that window
        // becomes the front app.
        UsageEvents events = ((UsageStatsManager) getSystemService(USAGE_STATS_SERVICE)).queryEvents(now - 60 * 1000, now);
        UsageEvents.Event event = new UsageEvents.Event();
        // Starts from the previous front app, so a window with no foreground events leaves it
        // unchanged.
        String front = mFrontPackage;
        while (events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                front = event.getPackageName();
            }
        }
        // Locks only when the front app changes: opening locked X locks once, later polls with X
        // still in front do nothing, and switching to Y and back to X locks again.
        if (front != null && !front.equals(mFrontPackage)) {
            mFrontPackage = front;
            if (Boolean.TRUE.equals(mLockedPackages.get(front))) {
                LockService.lockScreen(this);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Stops the poll and the receiver before announcing that the service stopped, so no check
        // runs after the broadcast.
        mHandler.removeCallbacks(mCheckFront);
        unregisterReceiver(mScreenOffReceiver);
        sendBroadcast(new Intent(BROADCAST_SERVICE_STOPPED));
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
