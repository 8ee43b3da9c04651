/*
 * Lists online themes as preview cards and, on a tap, downloads that theme's background and
 * keyboard images through the system DownloadManager into a themes folder on external storage. The
 * click handler shows the progress dialog and calls downloadTheme. downloadTheme deletes any old
 * copies, queues each file through download, and then registers onComplete; download records each
 * download id in pendingDownloads. onComplete removes each finished id. A failed file clears the
 * list and stops the theme, while the last successful one stores "online" design preferences, may
 * switch the lock type and posts a notification. A separate AsyncTask path fetches bitmaps with
 * HttpURLConnection and writes them as numbered files.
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
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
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

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AdaptarPassword extends RecyclerView.Adapter<AdaptarPassword.ViewHolder> {
    LayoutInflater mInflate;
    ArrayList<Images_Model> list;
    Context context;
    private AsyncTask mMyTask;
    public LockPreferences options;
    ProgressDialog mProgressDialog;
    int j;
    /**
     * Holds the ids that have been queued but not yet reported complete; when a removal leaves it
     * empty, the receiver takes the theme as finished.
     */
    ArrayList<Long> pendingDownloads=new ArrayList<>();
    /**
     * Holds only the id most recently returned by enqueue; each call to download overwrites it.
     */
    long refid;
    DownloadManager mgr;

    public AdaptarPassword(Context context, ArrayList<Images_Model> list) {
        this.context = context;
        this.list = list;
        mInflate = LayoutInflater.from(context);
        options = new LockPreferences(context);
        // One dialog is built per adapter and reused by every tap and by DownloadTask; because it
        // is not cancelable, only the receiver's dismiss calls close it after a theme download.
        mProgressDialog = new ProgressDialog(context);
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setTitle("Theme is Downloading");
        mProgressDialog.setMessage("Please wait, we are downloading your Theme files...");
        mProgressDialog.setCancelable(false);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflate.inflate(R.layout.online_theme_card, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final Images_Model model_user = list.get(position);
        // The card previews the password image URL, but a tap downloads the bg and keyboard URLs
        // instead.
        Glide.with(context).load(model_user.getPassword()).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is shown before any download is queued, so it covers the whole
                // two-file download.
                mProgressDialog.show();
                ArrayList<Images_Model> list1 = new ArrayList<>();
                // The two-argument constructor copies only bg and keyboard; every other field of
                // the copy stays null.
                Images_Model model_obj = new Images_Model(model_user.getBg(), model_user.getKeyboard());
                list1.add(model_obj);
                downloadTheme(list1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.CardBack);

        }
    }

    /**
     * Only list.get(0) is read, on every pass. The loop runs twice: index 0 fetches bg and index 1
     * fetches keyboard, which leaves two ids in pendingDownloads.
     */
    public void downloadTheme(ArrayList<Images_Model> list) {
        j=0;
        for (int i = 0; i <2 ; i++) {
            j=i;
            final Images_Model model_user = list.get(0);
            if(i==1){
                // Any earlier copy is deleted before a download to the same file name is queued;
                // both branches then queue the same download.
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/keyboard.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getKeyboard(),"keyboard.png");
                } else {
                    download(model_user.getKeyboard(),"keyboard.png");
                }
            }else if(i==0){
                File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes/bg.png");
                if (file.exists()) {
                    file.delete();
                    download(model_user.getBg(),"bg.png");
                } else {
                    download(model_user.getBg(),"bg.png");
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
        // The manager is looked up again on each call; the receiver gets its own manager from the
        // context it is handed.
        DownloadManager mgr = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        Uri Download_Uri = Uri.parse(ur);
        DownloadManager.Request request = new DownloadManager.Request(Download_Uri);

        //Restrict the types of networks over which this download may proceed.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
        //Set whether this download may proceed over a roaming connection.
        request.setAllowedOverRoaming(false);
        //Set the title of this download, to be displayed in notifications (if enabled).
        request.setTitle("GadgetSaint Downloading " + name);
        //Set a description of this download, to be displayed in notifications (if enabled)
        request.setDescription("Downloading " + name);
        request.setVisibleInDownloadsUi(true);
        // The destination is relative to the public external storage root, which matches the paths
        // deleted in downloadTheme().
        request.setDestinationInExternalPublicDir("/EvnoLor Themes/", name);
        // The id is recorded before the receiver is registered, so a completion broadcast for it
        // finds it in pendingDownloads.
        refid = mgr.enqueue(request);
        pendingDownloads.add(refid);

        // One toast is shown per file, so a single tap shows two.
        Toast.makeText(context, "Downloading Start...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs once for each completion broadcast. Ids that are not in pendingDownloads skip the
     * failure branch and only reach the isEmpty check.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {
        @Override
        public void onReceive(Context ctxt, Intent intent) {

            // -1 is returned when the broadcast carries no id, and -1 matches nothing in pendingDownloads.
            long referenceId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            Cursor status = ((DownloadManager) ctxt.getSystemService(Context.DOWNLOAD_SERVICE)).query(new DownloadManager.Query().setFilterById(referenceId));
            // failed is true only when the query finds a row whose status is not successful; a
            // missing row counts as not failed.
            boolean failed = status.moveToFirst() && status.getInt(status.getColumnIndex(DownloadManager.COLUMN_STATUS)) != DownloadManager.STATUS_SUCCESSFUL;
            status.close();
            // referenceId is a primitive long, so the call boxes it and resolves to
            // remove(Object), which returns whether the id was present, not to remove(int index).
            // For example, with ids 11 and 12 pending, a failed broadcast for 11 removes it,
            // clears 12 and stops the theme.
            if (pendingDownloads.remove(referenceId) && failed) {
                // A file that did not download stops the theme: nothing is applied.
                pendingDownloads.clear();
                mProgressDialog.dismiss();
                context.unregisterReceiver(this);
                Toast.makeText(context, "Theme download failed", Toast.LENGTH_SHORT).show();
            } else if (pendingDownloads.isEmpty()) {

                mProgressDialog.dismiss();
                // This pairs with the registerReceiver call in downloadTheme, so each tap's
                // registration ends here or in the failure branch.
                context.unregisterReceiver(this);
                DesignPrefference.setDesignBackground(context, "online");
                DesignPrefference.setKeyboard(context,"online");
                DesignPrefference.setColor(context, Color.WHITE);
                DesignPrefference.setCross(context,"online");
                DesignPrefference.setTick(context,"online");
                // When the stored lock type is not 1, showCreate is called with 1. Any exception
                // is printed and ignored, so the toast still reports the theme as selected.
                if (options.type != 1) {
                    try {
                        LockService.showCreate(context, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(context, "Theme Selected", Toast.LENGTH_SHORT).show();
                Log.e("INSIDE", "" + referenceId);
                NotificationCompat.Builder mBuilder =
                        new NotificationCompat.Builder(context)
                                .setSmallIcon(R.mipmap.ic_launcher)
                                .setContentTitle("GadgetSaint")
                                .setContentText("All Download completed");
                NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notifying with the fixed id 455 replaces the previous notification with that id
            // instead of adding another; AdaptarPattern uses the same id.
            notificationManager.notify(455, mBuilder.build());

            }
        }
    };
    /**
     * Writes the bitmap as "bg" plus j plus ".png" in the themes folder, encoded as JPEG at
     * quality 100. On an IOException the trace is printed and the Uri is still returned. The Uri
     * is parsed from a bare absolute path, so it has no scheme.
     */
    protected Uri saveImageToInternalStorage(Bitmap bitmap, int j) {
        File file = new File(Environment.getExternalStorageDirectory() + "/EvnoLor Themes");
        if (!file.exists())
            file.mkdirs();
        File file1 = new File(file, "bg" + j + ".png");
        try {

            OutputStream loutStream = new FileOutputStream(file1);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, loutStream);
            loutStream.flush();
            loutStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return Uri.parse(file1.getAbsolutePath());
    }

    /**
     * Returns null after printing the trace when the string is not a valid URL, so any caller must
     * handle null.
     */
    protected URL stringToURL(String urlString) {
        try {
            return new URL(urlString);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Downloads the given URLs one after another on a background thread, decodes each into a
     * Bitmap, and reports progress to the shared dialog.
     */
    private class DownloadTask extends AsyncTask<URL, Integer, List<Bitmap>> {

        protected void onPreExecute() {
            mProgressDialog.show();
            mProgressDialog.setProgress(0);
        }

        protected List<Bitmap> doInBackground(URL... urls) {
            int count = urls.length;
            HttpURLConnection connection = null;
            List<Bitmap> bitmaps = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                URL url = urls[i];

                try {
                    // Do all the downloading
                    connection = (HttpURLConnection) url.openConnection();
                    connection.connect();
                    InputStream inputStream = connection.getInputStream();
                    BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                    // decodeStream returns null when the data cannot be decoded as an image, and
                    // that null is still added to the list.
                    Bitmap bmp = BitmapFactory.decodeStream(bufferedInputStream);
                    bitmaps.add(bmp);

                    // The float division keeps the progress from rounding down to 0. With 2 URLs,
                    // (1/2f)*100 gives 50 after the first and 100 after the second.
                    publishProgress((int) (((i + 1) / (float) count) * 100));
                    // Escape early if cancel() is called
                    if (isCancelled()) break;
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    connection.disconnect();
                }
            }
            return bitmaps;
        }


        protected void onProgressUpdate(Integer... progress) {
            mProgressDialog.setProgress(progress[0]);
        }

        protected void onCancelled() {
            Toast.makeText(context, "Canceled", Toast.LENGTH_SHORT).show();
        }

        /**
         * Saves each bitmap under its index in result, giving bg0.png, bg1.png and so on; the
         * dialog is not dismissed here.
         */
        protected void onPostExecute(List<Bitmap> result) {

            for (int i = 0; i < result.size(); i++) {
                Bitmap bitmap = result.get(i);
                saveImageToInternalStorage(bitmap, i);
            }
        }
    }
}
