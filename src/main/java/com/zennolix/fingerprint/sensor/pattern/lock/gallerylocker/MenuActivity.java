/*
 * Shows a menu screen with a banner ad and starts the gallery screen for images, audio or video.
 * onCreate builds the ad view in code, adds it to the ad layout and requests an ad, then shows or
 * hides that layout by connectivity. onMenuClick sends the chosen media kind to TattoGallery as
 * two extras. The six nested listeners each keep the activity and a dialog: the Show ones open
 * TattoGallery with only the type extra, while the Hide ones set the static
 * MainActivityGalleryLocker.type and open MainActivityGalleryLocker.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MenuActivity extends AppCompatActivity {

    private AdView adview;
    private LinearLayout adLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before content is set, so this runs before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getSupportActionBar().hide();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);

        // An ad view made in code needs its size and unit id set before loadAd; the unit id comes
        // from the adMobBannerId string resource.
        adview = new AdView(this);
        adview.setAdSize(AdSize.SMART_BANNER);
        adview.setAdUnitId(getString(R.string.adMobBannerId));
        adLayout = findViewById(R.id.adLayout);
        adLayout.addView(adview);
        AdRequest adrequest = new AdRequest.Builder().build();
        adview.loadAd(adrequest);
        // The ad is requested either way; connectivity at creation time only decides whether its
        // layout is shown, and the check is not repeated later.
        if (isOnline()) {
            // In online
            adLayout.setVisibility(View.VISIBLE);

        } else {
            // not online
            adLayout.setVisibility(View.GONE);
        }
    }

    private boolean isOnline() {
        ConnectivityManager cm =
                (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    private void requestNewInterstitial() {


    }

    /**
     * Each button sends a singular type and a typeTwo value, for example btnImage sends image and
     * images, while audio and video send the same word twice.
     */
    public void onMenuClick(View v) {
        switch (v.getId()) {
            case R.id.btnImage:

                startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type", "image").putExtra("typeTwo", "images"));

                break;
            case R.id.btnAudio:

                startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type", "audio").putExtra("typeTwo", "audio"));


                break;
            case R.id.btnVideo:

                startActivity(new Intent(MenuActivity.this, TattoGallery.class).putExtra("type", "video").putExtra("typeTwo", "video"));


                break;
        }
    }

    /**
     * Dismisses the dialog, then opens TattoGallery for images with only the type extra, whereas
     * onMenuClick also sends typeTwo.
     */
    static class ShowHiddenImages implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        ShowHiddenImages(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "image"));
        }
    }

    static class HideImages implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        HideImages(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            // The static is set before startActivity, so the value is already in place when
            // MainActivityGalleryLocker is created; the Hide listeners use the same strings that
            // onMenuClick sends as typeTwo.
            MainActivityGalleryLocker.type = "images";
            this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
        }
    }

    static class ShowHiddenVideos implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        ShowHiddenVideos(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            // Starts the activity before dismissing the dialog, the reverse order of the other
            // listeners.
            this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "video"));
            this.dialog.dismiss();
        }
    }

    static class HideVideos implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        HideVideos(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            MainActivityGalleryLocker.type = "video";
            this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
        }
    }

    static class ShowHiddenAudio implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        ShowHiddenAudio(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            this.activity.startActivity(new Intent(this.activity, TattoGallery.class).putExtra("type", "audio"));
        }
    }

    static class HideAudio implements View.OnClickListener {
        final MenuActivity activity;
        final AlertDialog dialog;

        HideAudio(MenuActivity menuActivity, AlertDialog alertDialog) {
            this.activity = menuActivity;
            this.dialog = alertDialog;
        }

        public void onClick(View view) {
            this.dialog.dismiss();
            MainActivityGalleryLocker.type = "audio";
            this.activity.startActivity(new Intent(this.activity, MainActivityGalleryLocker.class));
        }
    }
}
