/*
 * Listens for the lock service's own started and stopped broadcasts. After a stop, it restarts the
 * service when either the screen lock or the EvnoLor preference is on; both events also show a
 * toast.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.AppLockService;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

public class ServiceStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.d("ServiceStateReceiver","ServiceStateReceiver onReceive Called");

        Log.d("ServiceStateReceiver", "Received Broadcast (action=" + intent.getAction());
        // The constant is compared on the left, so a null action matches nothing instead of
        // throwing.
        if(AppLockService.BROADCAST_SERVICE_STOPPED.equals(intent.getAction())){
            Toast.makeText(context,"ServiceStateReceiver BROADCAST_SERVICE_STOPPED",Toast.LENGTH_LONG).show();

            PrefUtils evnoLorOrScreenLockPref = new PrefUtils(context);

            // Each flag falls back to its boolean resource default when unset; if both are off,
            // the stop stands and the service stays down.
            boolean screenlockOn = evnoLorOrScreenLockPref.getBoolean(R.string.pref_key_ScreenLock, R.bool.pref_def_ScreenLock);
            boolean evnolorOn = evnoLorOrScreenLockPref.getBoolean(R.string.pref_key_EvnoLor, R.bool.pref_def_EvnoLor);
            if(screenlockOn ||  evnolorOn){
                Log.d("ServiceStateReceiver","Starting service from ServiceStateReceiver");
                AppLockService.start(context);
            }
        }
        else if(AppLockService.BROADCAST_SERVICE_STARTED.equals(intent.getAction())){
            Toast.makeText(context,"ServiceStateReceiver BROADCAST_SERVICE_STARTED",Toast.LENGTH_LONG).show();
        }

    }

}
