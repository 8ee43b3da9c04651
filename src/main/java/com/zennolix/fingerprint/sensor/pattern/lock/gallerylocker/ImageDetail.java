/*
 * Shows images full screen in a ViewPager and lets the user share or delete the image on screen.
 * onCreate takes the image list either from intent extras, when a path extra is given, or from
 * MainActivityGalleryLocker.pathlist, and records which one in the static fullPath. A page
 * listener keeps imageUri on the current page, and both the share and the delete handler turn that
 * file URI back into a file path. A successful delete returns RESULT_OK and closes the screen.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageDetail extends Activity {
    /**
     * Start page of the pager; static, so one value is shared by every instance.
     */
    public static int pos;
    public static boolean deleted = false;
    /**
     * True when the pages come from the photo extra, false when they come from pathlist; the page
     * listener reads it to pick the list.
     */
    public static Boolean fullPath;
    public static ImageView mainImageView;
    public List<String> list = new ArrayList<>();
    String imageUri;
    int position;
    String path;
    Uri shareimageUri;
    String activityName;
    String abcExtra;
    ImageLoader imageLoader;
    ImageView btEdit;
    HorizontalScrollView scrollView;
    Bitmap bitmap;
    private List<String> photo = new ArrayList<>();
    private Button deleteBtn;
    private String imgUrl = null;
    private LinearLayout adLayout;
    LinearLayout footer;
    private String url = null;


    public void onBackPressed() {

        super.onBackPressed();

    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_image_detail);
        // Index into pathlist, used only when no path extra is given; that branch needs this
        // extra, since the default of -1 is no valid index.
        position = getIntent().getIntExtra("ImgUrl", -1);
        path = getIntent().getStringExtra("path");
        activityName = getIntent().getStringExtra("Activity");
        abcExtra = getIntent().getStringExtra("abc");
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
        footer = findViewById(R.id.footer);
        scrollView = findViewById(R.id.scrollView);
        url = getIntent().getStringExtra("picked_img_url");
        if (path != null) {
            imageUri = path;
            fullPath = true;
            scrollView.setVisibility(View.GONE);
            // The photo extra supplies the pages and the pos extra the start page, 0 if absent.
            photo = getIntent().getStringArrayListExtra("photo");
            pos = getIntent().getIntExtra("pos", 0);
            PagerAdapter adapter = new PagerAdapter(ImageDetail.this, photo);

            ViewPager pager = findViewById(R.id.viewPager);

            pager.setAdapter(adapter);

            pager.setCurrentItem(pos);
        } else {
            fullPath = false;
            imageUri = "file://" + MainActivityGalleryLocker.pathlist.get(position);

            // list now refers to the same object as pathlist, so the page listener reads
            // pathlist's current contents.
            list = MainActivityGalleryLocker.pathlist;
            pos = position;
            PagerAdapter adapter = new PagerAdapter(ImageDetail.this, list);

            ViewPager pager = findViewById(R.id.viewPager);

            pager.setAdapter(adapter);

            pager.setCurrentItem(pos);
        }
        // Share and Delete act on the page on screen.
        ((ViewPager) findViewById(R.id.viewPager)).addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int page) {
                // Added after setCurrentItem, so it is not told of that first page; until the user
                // swipes, imageUri keeps the value set in onCreate.
                imageUri = "file://" + (fullPath ? photo : list).get(page);
            }
        });
    }

    private void requestNewInterstitial() {


    }

    /**
     * Same test as isconnected: true only for an active network that is connected or connecting,
     * false when there is no active network.
     */
    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Returns path/sub, creating that directory if missing; the result is returned whether or not
     * mkdir succeeded.
     */
    private static File checkPath(File path, String sub) {
        File tempPath = new File(path, sub);
        if (!tempPath.exists()) {
            tempPath.mkdir();
        }
        return tempPath;
    }

    private boolean isconnected() {
        ConnectivityManager connectivity = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * True only when the external storage state is MEDIA_MOUNTED, meaning mounted with read and
     * write access.
     */
    public static boolean isSdPresent() {
        return android.os.Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED);
    }

    public void onClickedd(View arg0) {
        switch (arg0.getId()) {

            case R.id.btnShare:
                // Without an active network a toast is shown and nothing is shared.
                if (!isconnected()) {
                    Toast.makeText(this, "No Network Connection",
                            Toast.LENGTH_LONG).show();
                } else {
                    // The file goes into EXTRA_STREAM as a content URI that the receiver may read.
                    File sharedFile = new File(Uri.parse(imageUri).getPath());
                    // getUriForFile throws IllegalArgumentException unless a provider with
                    // authority package name plus .fileprovider has a configured path that covers
                    // this file.
                    shareimageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", sharedFile);
                    Intent intent5 = new Intent();
                    intent5.setAction(Intent.ACTION_SEND);
                    intent5.setType("image/*");

                    intent5.putExtra(Intent.EXTRA_TITLE, "Media Lock");

                    intent5.putExtra(Intent.EXTRA_SUBJECT, "Edited Image");
                    intent5.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent5.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    intent5.putExtra(Intent.EXTRA_STREAM, shareimageUri);
                    startActivity(Intent.createChooser(intent5,
                            "Share image via :"));
                }
                break;

            case R.id.deleteBtn:
                deleted();
                break;
        }

    }

    /**
     * Builds a Yes/Cancel dialog; the file is deleted only after Yes, and Cancel just closes the
     * dialog.
     */
    private void deleted() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("remove");
        builder.setMessage("Removed");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        File objFileDelete = new File(Uri.parse(imageUri)
                                .getPath());
                        boolean removed = objFileDelete.delete();
                        if (removed) {
                            // RESULT_OK reaches the launching activity if it started this one for
                            // a result; a failed delete shows a toast and keeps the screen open.
                            setResult(RESULT_OK);
                            finish();

                        } else {
                            Toast.makeText(getApplicationContext(), "Error",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    /**
     * Looks up the named package; NameNotFoundException means it is not installed, giving false.
     */
    private boolean checkFbInstalled() {
        PackageManager pm = getPackageManager();
        boolean app_installed = false;
        try {
            pm.getApplicationInfo("com.facebook.katana", 0);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {

            app_installed = false;
        }
        return app_installed;
    }

}
