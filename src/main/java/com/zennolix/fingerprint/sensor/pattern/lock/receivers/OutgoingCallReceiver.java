/*
 * Watches outgoing calls. When the dialed number is #12345, it cancels the call and texts the
 * saved recovery code to the saved recovery number. The context of the latest broadcast is kept in
 * a field so that sendSMS can show toasts.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

 public class OutgoingCallReceiver extends BroadcastReceiver
{
    Context context;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        this.context = context;
        if (intent.getAction().equals("android.intent.action.NEW_OUTGOING_CALL")) {

            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);

            // Outgoing-call broadcasts carry no EXTRA_STATE, so a null state selects the
            // dialed-number path; the ringing branch only logs.
            if ( state == null) {
                String number = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
                Log.i("tag", "Outgoing number : " + number);
                PrefUtils prefs = new PrefUtils(context);
                String code=prefs.getString(R.string.pref_key_recovery_code);
                String savedNumber=prefs.getString(R.string.pref_key_recovery_number);
                if(number!=null){
                    if(number.equals("#12345")){
                        Toast.makeText(context,"Recovery code is sent to you via sms on your saved Number",Toast.LENGTH_LONG).show();
                        // Null result data cancels the outgoing call, and abortBroadcast keeps
                        // lower-priority receivers of this ordered broadcast from seeing it.
                        setResultData(null);
                        abortBroadcast();
                        sendSMS(savedNumber,"your Recovery Code is "+code);
                    }
                }
            }

            else if (state.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
                String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
                Log.i("tag", "Incoming number : " + number);

            }
        }
    }
    private void sendSMS(String phoneNo, String msg) {
        try {
            SmsManager smsManager = SmsManager.getDefault();
            // No sent or delivery intents are passed, so the Message Sent toast only means the
            // request reached SmsManager; an exception thrown here is shown as a toast with its
            // message.
            smsManager.sendTextMessage(phoneNo, null, msg, null, null);
            Toast.makeText(context, "Message Sent",
                    Toast.LENGTH_LONG).show();
        } catch (Exception ex) {
            Toast.makeText(context,ex.getMessage(),
                    Toast.LENGTH_LONG).show();
            ex.printStackTrace();
        }
    }

}
