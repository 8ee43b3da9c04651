/*
 * Lists online themes as pattern preview cards and, on a tap, downloads five images for that theme
 * (background, select, unselect, cancel icon and keyboard) through the system DownloadManager into
 * a themes folder on external storage. downloadTheme deletes old copies, queues each file through
 * download, which records its id in pendingDownloads, and then registers onComplete. The receiver
 * clears the list and stops on the first failed file. When the last id succeeds, it stores
 * "online" pattern design preferences, may switch the lock type to 2 and posts a notification. The
 * progress dialog spans from the tap until one of those two outcomes.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.OnlineThemes;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.DesignPrefference;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.LockPreferences;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.LockService;
import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class AdaptarPattern extends RecyclerView.Adapter<AdaptarPattern.ViewHolder> {
    LayoutInflater mInflate;
    ArrayList<Images_Model> list;
    Context context;
    ProgressDialog progressDialog;
    int j;
    /**
     * Holds the ids that are queued but not yet reported; five are added per tap, and the theme is
     * applied only once a removal empties the list.
     */
    ArrayList<Long> pendingDownloads=new ArrayList<>();
    /**
     * Holds only the id most recently returned by enqueue.
     */
    long refid;
    DownloadManager mgr;
    public LockPreferences options;

    public AdaptarPattern(Context context, ArrayList<Images_Model> list) {
        this.context = context;
        // The receiver queries this cached manager, while download looks up its own manager for
        // enqueueing.
        mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        progressDialog=new ProgressDialog(context);
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("Theme is Downloading");
        progressDialog.setMessage("Please wait, we are downloading your Theme files...");
        progressDialog.setCancelable(false);
        this.list = list;
        mInflate = LayoutInflater.from(context);
        options = new LockPreferences(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflate.inflate(R.layout.online_theme_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Images_Model model_user = list.get(position);
        // The card previews the pattern image URL; the tap downloads five other URLs.
        Glide.with(context).load(model_user.getPattern()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<Images_Model> list1 = new ArrayList<>();
                // Copies only the five URLs that downloadTheme() downloads. pattern and password stay
                // null.
                Images_Model model_obj = new Images_Model(model_user.getBg(), model_user.getSelect(),model_user.getUnselect(),model_user.getCancle(),model_user.getKeyboard());
                list1.add(model_obj);
                downloadTheme(list1);
                // The dialog is shown after the downloads are queued, and it stays up until the
                // receiver empties pendingDownloads.
                progressDialog.show();
            }
        });
    }


    /**
     * Only list.get(0) is read, on every pass.
     */
    public void downloadTheme( ArrayList<Images_Model> list) {
        j=0;
        // i maps to bg, select, unselect, cancle and keyboard in that order, giving five files and
        // five ids in pendingDownloads.
        for (int i = 0; i <5 ; i++) {
            j=i;
            final Images_Model model_user = list.get(0);
            if(i==0){
                // Each branch deletes any earlier copy before queuing a download to the same name,
                // and then queues it the same way as the other branch.
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/bg.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getBg(),"bg.png");
                } else {
                    download(model_user.getBg(),"bg.png");
                }
            }else if(i==1){
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/select.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getSelect(),"select.png");
                } else {
                    download(model_user.getSelect(),"select.png");
                }
            }else if(i==2){
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/unselect.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getUnselect(),"unselect.png");
                } else {
                    download(model_user.getUnselect(),"unselect.png");
                }
            }else if(i==3){
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/cancle.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getCancle(),"cancle.png");
                } else {
                    download(model_user.getCancle(),"cancle.png");
                }
            }else if(i==4){
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/keyboard.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getKeyboard(),"keyboard.png");
                } else {
                    download(model_user.getKeyboard(),"keyboard.png");
                }
            }
        }
        // Registered once per tap; the receiver unregisters itself when the theme is done.
        context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    // ********************download*******************************
    private void download(String ur,String name) {
        // Creates the themes folder when it is missing; the result of mkdirs is not checked.
        File direct = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");

        if (!direct.exists()) {
            direct.mkdirs();
        }
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(ur);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Restrict the types of networks over which this download may proceed.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //Set whether this download may proceed over a roaming connection.
        request.setAllowedOverRoaming(false);
        //Set the title of this download, to be displayed in notifications (if enabled).
        request.setTitle("Theme Downloading " + name);
        //Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription("Downloading " + name);
        request.setVisibleInDownloadsUi(true);
        // The path relative to the public external root must match the paths deleted in downloadTheme().
        request.setDestinationInExternalPublicDir("/EvnoLor Themes/", name);
        refid = mgr.enqueue(request);
        pendingDownloads.add(refid);

        // One toast is shown per file, so a single tap shows five.
        Toast.makeText(context, "Downloading Start...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs once for each completion broadcast. Ids that are not in pendingDownloads skip the
     * failure branch and only reach the isEmpty check.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Uses the manager cached in the constructor rather than the context passed to
            // onReceive.
            Cursor status = mgr.query(new DownloadManager.Query().setFilterById(referenceId));
            // failed is true only when a row exists and its status is not successful; a missing
            // row counts as not failed.
            boolean failed = status.moveToFirst() && status.getInt(status.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL;
            status.close();
            // The long is boxed, so this calls remove(Object) and returns whether the id was
            // pending. For example, with five ids pending, a failure on the second clears the
            // other four and stops.
            if (pendingDownloads.remove(referenceId) && failed) {
                // A file that did not download stops the theme: nothing is applied.
                pendingDownloads.clear();
                progressDialog.dismiss();
                context.unregisterReceiver(this);
                Toast.makeText(context, "Theme download failed", Toast.LENGTH_SHORT).show();
            } else if (pendingDownloads.isEmpty()) {
                progressDialog.dismiss();
                // This pairs with the registerReceiver call in downloadTheme.
                context.unregisterReceiver(this);
                DesignPrefference.setDesignBackground(context, "online");
                DesignPrefference.setDesignName(context,"online");
                DesignPrefference.setUnpress(context, "online");
                DesignPrefference.setPatternPress(context,"online");
                DesignPrefference.setpatternCancel(context,"online");
                // When the stored lock type is not 2, showCreate is called with 2. Any exception
                // is printed and ignored, and the theme is still reported as selected.
                if (options.type != 2 ) {
                    try {
                        LockService.showCreate(context, 2);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(context, "Theme Selected", Toast.LENGTH_SHORT).show();
                Log.e("INSIDE", "" + referenceId);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("Theme")
                                .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // The id 455 is shared with AdaptarPassword, so each new notification replaces the
                // previous one from either adapter.
                notificationManager.notify(455, mBuilder.build());

            }
        }
    };

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // Binds the card's CardBack image, which gets both the preview and the click listener.
            image = itemView.findViewById(R.id.CardBack);
        }
    }
}
