/*
 * Reacts to package broadcasts. For install, add and remove events it scans a storage root for
 * leftover APK files whose names contain the package name, and offers to delete each match. For an
 * added package it may also warn about this app's own install source and ask whether to lock the
 * new app. Lock choices go through a shared editor field into the apps preferences, and the
 * locked-package map in AppLockService is then rebuilt from them. Dialogs are shown as system
 * alert windows because a receiver has no activity to host them.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.receivers;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import com.zennolix.fingerprint.sensor.pattern.lock.GettingStarted;
import com.zennolix.fingerprint.sensor.pattern.lock.MyNotificationManager;
import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.appselect.AppListElement;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.AppLockService;
import com.zennolix.fingerprint.sensor.pattern.lock.util.PrefUtils;

import java.io.File;
import java.util.Set;

/**
 * The instance fields mEditor and alertdialog are shared by onReceive, setLocked and the dialog
 * callbacks, so setLocked only works after onReceive has created mEditor.
 */
public class AppListener extends BroadcastReceiver {
    private static PrefUtils mPrefUtils;
    private AlertDialog alertdialog;
    private SharedPreferences.Editor mEditor;
    @Override
    public void onReceive(final Context context, Intent intent) {
        // A new PrefUtils is built on every broadcast and stored in the static field, so the
        // context of the latest broadcast is the one in use.
        mPrefUtils= new PrefUtils(context);
        Log.d("AppListenerReceiver","AppListenerReceiver recevied");
        // Every branch reads the package name from the scheme-specific part of the intent data,
        // e.g. the data URI package:com.example.app yields com.example.app.
        if(intent.getAction().equals("android.intent.action.PACKAGE_INSTALL")){


            // The external storage root is scanned only when it is mounted; otherwise the app's
            // private files directory is scanned instead.
            boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            if (sdCardExist) //if there is a SDcard
            {
                //Find the available SD

               File dir = new File(Environment.getExternalStorageDirectory().toString());
               checkDeletedAppAPK(context, dir, intent.getData().getSchemeSpecificPart());

            }else//if no SDcard, check internal memory
            {
                //Find internal memory
                File dir = new File(context.getFilesDir().toString());
                checkDeletedAppAPK(context, dir, intent.getData().getSchemeSpecificPart());

            }
        }else
            if(intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {

                // isStoreVersion checks this app's own installer, not the newly added package, so
                // the warning appears on every add broadcast while no installer is recorded for
                // this app.
                if(!isStoreVersion(context)){
                    MyNotificationManager mynotifications = new MyNotificationManager(context);
                    Intent intentStarted = new Intent(context, GettingStarted.class);
                    mynotifications.showSmallNotification("Warning ! \n App is installed from unauthorized Source.", "", intentStarted);
                }
                // The lock prompt is offered only when the new-app alert preference is on, with
                // its default taken from a boolean resource.
                if(mPrefUtils.getBoolean(R.string.pref_key_new_apps_lock_alert, R.bool.pref_def_new_apps_lock_alert)) {
                    //Start Dialog Screen Asking User if He want to lock The App Asap

                    PackageManager pm = context.getApplicationContext().getPackageManager();
                    ApplicationInfo ai;
                    // A package that cannot be resolved falls back to the label (unknown) rather
                    // than stopping the prompt.
                    try {
                        ai = pm.getApplicationInfo( intent.getData().getSchemeSpecificPart(), 0);
                    } catch (final PackageManager.NameNotFoundException e) {
                        ai = null;
                    }
                    final String applicationName = (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
                    final AppListElement item = new AppListElement(applicationName, intent.getData().getSchemeSpecificPart(), 1);
                    // The editor is kept in a field because the dialog callbacks, which run later,
                    // write through setLocked and then apply it.
                    mEditor = PrefUtils.appsPrefs(context).edit();

                    final Set<String> apps = PrefUtils.getLockedApps(context);
                    // Packages already in the locked set get no dialog.
                    if (!apps.contains(item.packageName)) {
                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, R.style.Theme_AppCompat_Light_Dialog);
                        alertDialog.setTitle(context.getString(R.string.app_name));
                        alertDialog.setMessage("do you want to lock this App?\n" + applicationName);
                        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertdialog, int which) {
                                // Yes stores the item's current locked flag and applies it. It
                                // then clears the service's map and refills it from every locked
                                // package in preferences, using each package's stored boolean, or
                                // false if absent, so the running service sees the change.
                                if (item.isApp()) {
                                    setLocked(item.locked, item.packageName);
                                    PrefUtils.apply(mEditor);
                                    Set<String> lockedApps = PrefUtils.getLockedApps(context);
                                    if (!AppLockService.mLockedPackages.isEmpty()) {
                                        AppLockService.mLockedPackages.clear();
                                    }
                                    for (String packageName : lockedApps) {
                                        AppLockService.mLockedPackages.put(packageName, PrefUtils.appsPrefs(context).getBoolean(packageName, false));
                                    }
                                }
                                alertdialog.dismiss();
                            }
                        });
                        alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface alertdialog, int which) {
                                if (item.isApp()) {
                                    // Unlike Yes, the flag is inverted before it is written, so
                                    // setLocked gets the opposite value: a true flag leads to a
                                    // remove, and a false flag leads to a true entry.
                                    item.locked = !item.locked;
                                    setLocked(item.locked, item.packageName);
                                    PrefUtils.apply(mEditor);
                                }
                                alertdialog.cancel();
                            }
                        });
                        alertDialog.setIcon(R.mipmap.ic_launcher);
                        alertdialog = alertDialog.create();
                        // TYPE_SYSTEM_ALERT lets the dialog appear from a receiver context that
                        // has no activity window; without the system alert window permission,
                        // show() fails.
                        alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                        alertdialog.show();
                    }
                }
                // now look for a leftover APK file of the app in the phone
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist) //if there is a SDcard
                {
                    //Find the available SD

                    File dir = new File(Environment.getExternalStorageDirectory().toString());
                    checkDeletedAppAPK(context, dir, intent.getData().getSchemeSpecificPart());

                }else//if no SDcard, check internal memory
                {
                    //Find internal memory
                    File dir = new File(context.getFilesDir().toString());
                    checkDeletedAppAPK(context,dir, intent.getData().getSchemeSpecificPart());

                }
            }else
            if(intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
                // Removal runs the same scan, matching APK file names against the removed
                // package's name.
                boolean sdCardExist //if there is a SDcard
                        = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                if (sdCardExist ) {
                    File dir = new File(Environment.getExternalStorageDirectory().toString());
                    checkDeletedAppAPK(context, dir, intent.getData().getSchemeSpecificPart());
                }else {
                    File dir = new File(context.getFilesDir().toString());
                    checkDeletedAppAPK(context, dir, intent.getData().getSchemeSpecificPart());
                }
            }else
            if (intent.getAction().equals("android.intent.action.PACKAGE_CHANGED")) {
            }else
            if (intent.getAction().equals("android.intent.action.PACKAGE_RESTARTED")) {
            }

    }

    /**
     * Puts true for each package when lock is set and removes the key otherwise, so an unlocked
     * package has no entry rather than a false one; the changes stay in mEditor until the caller
     * applies it.
     */
    public void setLocked(boolean lock, String... packageNames) {
        Log.d("","setLocked");

        for (String packageName : packageNames) {
            if (lock) {
                mEditor.putBoolean(packageName, true);
            } else {
                mEditor.remove(packageName);
            }
        }
    }
    /**
     * Checks files directly in srcDir and files one directory level below it, no deeper. Every
     * file ending in .apk whose name contains pkgName gets its own confirmation dialog, so several
     * matches open several dialogs. Matching is a substring test: with pkgName com.example.app, a
     * file named com.example.app-1.apk matches.
     */
    public void checkDeletedAppAPK(final Context cntx, final File srcDir, String pkgName){



        // listFiles returns null when srcDir is not a readable directory, and the scan then does
        // nothing.
        File listFile[] = srcDir.listFiles();
        if (listFile != null) {
            for (int i = 0; i < listFile.length; i++) {
                if (listFile[i].isDirectory()) {
                    final File listFiles[]  = listFile[i].listFiles();

                    if (listFiles != null) {
                        for (int j = 0; j < listFiles.length; j++) {

                            if (!listFiles[j].isDirectory()) {
                                if (listFiles[j].isFile()) {
                                    if(listFiles[j].getName().endsWith(".apk")){
                                        if(listFiles[j].getName().contains(pkgName)){
                                                    // The loop index is copied into a final local so
                                                    // that the click listener, created now but run
                                                    // later, can reach the matching file.
                                                    final int finalJ = j;
                                            final AlertDialog.Builder alertDialog = new AlertDialog.Builder(cntx, R.style.Theme_AppCompat_Light_Dialog);
                                            alertDialog.setTitle(cntx.getString(R.string.app_name));
                                            alertDialog.setMessage("App is Removed but its file still exists in device\n Do you want to remove its apk file from device?");
                                            alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface alertdialog, int which) {

                                                    try {
                                                        // The file is deleted only after the user confirms;
                                                        // any exception from delete is printed, and the
                                                        // dialog still closes.
                                                        listFiles[finalJ].getAbsoluteFile().delete();
                                                    }catch (Exception E){
                                                        E.printStackTrace();
                                                    }


                                                    alertdialog.dismiss();
                                                }
                                            });

                                            alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface alertdialog, int which) {

                                                    alertdialog.cancel();
                                                }
                                            });
                                            alertDialog.setIcon(R.mipmap.ic_launcher);
                                            // Each new dialog overwrites the alertdialog field, so
                                            // the field holds only the most recently created
                                            // dialog.
                                            alertdialog = alertDialog.create();
                                            alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                            alertdialog.show();
                                        }
                                    }
                                }
                            }

                        }
                    }
                }else {
                        // Files directly in srcDir get the same checks and dialog as files one
                        // level down.
                        if(listFile[i].isFile()){
                            if(listFile[i].getName().endsWith(".apk")){
                                if(listFile[i].getName().contains(pkgName)){
                                    final int finalI = i;
                                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(cntx, R.style.Theme_AppCompat_Light_Dialog);
                                    alertDialog.setTitle(cntx.getString(R.string.app_name));
                                    alertDialog.setMessage("App is Removed but its file still exists in device\n Do you want to remove its apk file from device?");
                                    alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface alertdialog, int which) {
                                            try {
                                                listFile[finalI].getAbsoluteFile().delete();
                                            }catch (Exception E){
                                                E.printStackTrace();
                                            }

                                            alertdialog.dismiss();
                                        }
                                    });

                                    alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface alertdialog, int which) {

                                            alertdialog.cancel();
                                        }
                                    });
                                    alertDialog.setIcon(R.mipmap.ic_launcher);
                                    alertdialog = alertDialog.create();
                                    alertdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                                    alertdialog.show();
                                }
                            }
                        }

                }
            }
        }
    }

    /**
     * Returns true when the platform records any installer package for this app, meaning a name
     * that is neither null nor empty. It returns false when none is recorded or when the lookup
     * throws.
     */
    public static boolean isStoreVersion(Context context) {
               try {
            String installerPackageName = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());

            return !TextUtils.isEmpty(installerPackageName);
        } catch (Throwable e) {
            return false;
        }
    }


    /**
     * Returns the percentage of total RAM in use, truncated to an int. Memory is first reduced to
     * whole megabytes by integer division by 1048576. Example: 4096 MB total and 1024 MB available
     * give 3072 MB used and a result of 75.
     */
    private int getCurrentRAM_Memory(Context cntx){
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) cntx.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        int availableMegs = (int) (mi.availMem / 1048576L);
        double availableGigs = (availableMegs/1024);
        double usedMegs = (mi.totalMem - mi.availMem) / 1048576L;
        double total = mi.totalMem / 1048576L;
        int totalGigs = (int)(total/1024);
        int usedGigs = (int)(usedMegs/1024);
        double percentUse = (100*usedMegs)/total;



        return (int)percentUse;

    }
}
