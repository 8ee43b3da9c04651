/*
 * Drives the online themes screen under Robolectric against a local HTTPS theme server, with the
 * test itself playing DownloadManager's part. Each test starts the server from a resources folder
 * with serve, then opens the screen and idles the main looper until the progress dialog closes.
 * The download tests then tap a theme card, and completeDownloads copies each queued file into its
 * destination and broadcasts its completion. The stored design, toasts, notification and started
 * service are checked afterwards. The completed counter carries over between calls in one test, so
 * a second batch continues the numbering of the first; stopServer runs after each test.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.OnlineThemes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.sun.net.httpserver.HttpsServer;
import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.DesignPrefference;
import com.zennolix.fingerprint.sensor.pattern.lock.lock.LockPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import themes.ThemeServer;

/**
 * Registering the shadow for the whole class lets every theme file be queued to an arbitrary
 * external-storage folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = OnlineThemesTest.LegacyStorageRequest.class)
public class OnlineThemesTest {
    /**
     * Android's DownloadManager for an app that targets SDK 25 (legacy storage): any folder of
     * external storage is a destination, made when missing. Robolectric's shadow holds the rule
     * of SDK 29+ targets, which refuses folders other than the standard ones.
     */
    @Implements(DownloadManager.Request.class)
    public static class LegacyStorageRequest extends ShadowDownloadManager.ShadowRequest {
        @Implementation
        @Override
        protected DownloadManager.Request setDestinationInExternalPublicDir(String dirType, String subPath) throws Exception {
            // dirType is used as a folder name directly under the external storage root, e.g. a
            // request for ("Themes", "bg.png") writes to <storage>/Themes/bg.png.
            File folder = new File(Environment.getExternalStorageDirectory(), dirType);
            // Creating the folder here means the copy in completeDownloads finds its parent
            // directory already in place.
            folder.mkdirs();
            // The parent hands back the request; its destination then becomes the folder asked for.
            return super.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, subPath)
                    .setDestinationUri(Uri.withAppendedPath(Uri.fromFile(folder), subPath));
        }
    }

    /**
     * Every system service, broadcast and shadow lookup in this class goes through this
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Set by serve; the refused-connection test nulls it after stopping the server itself, which
     * makes stopServer skip it.
     */
    private HttpsServer server;
    /**
     * Count of requests already completed in this test; completeDownloads uses it both as the
     * index into the shadow's request list and as the EXTRA_DOWNLOAD_ID it broadcasts.
     */
    private long completed;

    @After
    public void stopServer() {
        // Null when the test never started a server or already stopped it.
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(String folder) throws Exception {
        // The folder is relative to the module directory ("themes" or "broken-themes"), the
        // keystore path comes from the themes.keystore system property, and the server listens on
        // 443.
        server = ThemeServer.start(new File("src/test/resources/" + folder), new File(System.getProperty("themes.keystore")), 443);
    }

    /** Opens the screen and waits until the theme list request has been answered. */
    private OnlineThemes open() throws InterruptedException {
        OnlineThemes screen = Robolectric.buildActivity(OnlineThemes.class).setup().get();
        // Polls for up to 20 seconds, sleeping so the network thread can answer and then idling
        // the main looper so the response callback runs; it stops as soon as the dialog is gone.
        // On timeout the screen is returned anyway and the test's later assertions fail.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end && screen.progressDialog.isShowing(); ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    private static RecyclerView list(OnlineThemes screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * The host's part: DownloadManager fetches each newly queued file (the failed one fails), sets its
     * status, then says it is complete.
     */
    private void completeDownloads(int queued, long failed) throws Exception {
        ShadowDownloadManager downloads = Shadow.extract(app.getSystemService(DownloadManager.class));
        // Exactly queued new requests must have arrived since the last call, e.g. after a 5-file
        // batch completed is 5, so a following 2-file batch expects 7 in total.
        assertEquals(completed + queued, downloads.getRequestCount());
        for (; completed < downloads.getRequestCount(); completed++) {
            ShadowDownloadManager.ShadowRequest request = Shadow.extract(downloads.getRequest(completed));
            // failed is a download id; -1 never matches, so every file succeeds. In
            // aFailedFileAppliesNoTheme, 0 fails the first file of the first batch and 6 the
            // second file of the second batch (ids 5 and 6).
            if (completed == failed) {
                request.setStatus(DownloadManager.STATUS_FAILED);
            } else {
                // Fetches from the local server the URL the app queued and overwrites the
                // destination path that LegacyStorageRequest chose.
                try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                    Files.copy(in, new File(request.getDestination().getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
                request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            }
            // Idling after each broadcast lets the screen handle each completion before the next
            // file is finished.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, completed));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Another download completing later (not the theme's) applies and shows nothing again. */
    private void assertLaterDownloadIgnored() {
        // Clearing the toasts first means only a toast caused by the broadcast below can be
        // counted.
        ShadowToast.reset();
        // 99 matches no request queued in these tests.
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 99L));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    private static void assertImage(String file, Bitmap shown) {
        // Compares the pixels of the served resource with the bitmap the app stored, and names the
        // file in the failure message.
        assertTrue(file, BitmapFactory.decodeFile("src/test/resources/themes/aurora/" + file).sameAs(shown));
    }

    private void tapFirstCard(RecyclerView list) {
        // Assumes the card at position 0 is laid out; a missing view holder throws here.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void patternThemeIsDownloadedAndApplied() throws Exception {
        serve("themes");
        OnlineThemes screen = open();
        // The served list gives two pattern themes and two password themes.
        assertEquals(2, list(screen, R.id.RecyclerPattern).getAdapter().getItemCount());
        assertEquals(2, list(screen, R.id.RecyclerPassword).getAdapter().getItemCount());
        tapFirstCard(list(screen, R.id.RecyclerPattern));
        // The first pattern card queues five files, and all of them succeed.
        completeDownloads(5, -1);
        assertEquals("online", DesignPrefference.getDesignName(app));
        assertImage("theme_bg.png", DesignPrefference.getDesignBackground(app));
        assertImage("select_icon.png", DesignPrefference.getPatternPress(app));
        assertImage("unselect_icon.png", DesignPrefference.getUnpress(app));
        assertImage("error_icon.png", DesignPrefference.getpatternCancel(app));
        // The pattern theme starts a service whose "type" extra is 2; 0 is only the default read
        // when the extra is absent.
        Intent create = shadowOf(app).getNextStartedService();
        assertEquals(2, create.getIntExtra("type", 0));
        assertEquals("Theme Selected", ShadowToast.getTextOfLatestToast());
        // Notification id 455 carries the completion text.
        assertEquals("All Download completed", shadowOf(shadowOf(app.getSystemService(NotificationManager.class))
                .getNotification(455)).getContentText());
        assertLaterDownloadIgnored();
    }

    @Test
    public void passwordThemeIsAppliedWithoutNewLockWhenTypeIsPassword() throws Exception {
        // A password lock (type 1) is saved first; with it in place the password theme starts no
        // service, as checked below.
        LockPreferences lock = new LockPreferences(app);
        lock.type = 1;
        lock.code = "1234";
        lock.save();
        serve("themes");
        OnlineThemes screen = open();
        tapFirstCard(list(screen, R.id.RecyclerPassword));
        completeDownloads(2, -1);
        assertImage("theme_bg.png", DesignPrefference.getDesignBackground(app));
        assertImage("keyboard.png", DesignPrefference.getKeyboard(app));
        assertNull(shadowOf(app).getNextStartedService());
        assertEquals("Theme Selected", ShadowToast.getTextOfLatestToast());
        assertLaterDownloadIgnored();
    }

    @Test
    public void aFailedFileAppliesNoTheme() throws Exception {
        serve("themes");
        OnlineThemes screen = open();
        tapFirstCard(list(screen, R.id.RecyclerPattern));
        completeDownloads(5, 0);
        // After a failed file the progress dialog is closed, not left showing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        tapFirstCard(list(screen, R.id.RecyclerPassword));
        completeDownloads(2, 6);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Neither failed batch changed the design name, notification or lock service.
        assertEquals("default", DesignPrefference.getDesignName(app));
        assertEquals("Theme download failed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedService());
        assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(455));
    }

    @Test
    public void anAnswerAfterTheScreenIsClosedIsDropped() throws Exception {
        serve("themes");
        // The activity is created and destroyed before the list request can be answered.
        OnlineThemes screen = Robolectric.buildActivity(OnlineThemes.class).create().destroy().get();
        // There is no dialog to watch here, so the loop idles for the full three seconds.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The late answer never set an adapter on the destroyed screen.
        assertNull(list(screen, R.id.RecyclerPattern).getAdapter());
    }

    @Test
    public void badAnswersAndRefusedConnectionShowTheErrorAndNoList() throws Exception {
        serve("broken-themes");
        OnlineThemes screen = open();
        // The broken list lacks the key theme_patteren, and the toast shows the exception's text.
        assertEquals("org.json.JSONException: No value for theme_patteren", ShadowToast.getTextOfLatestToast());
        assertNull(list(screen, R.id.RecyclerPattern).getAdapter());

        server.removeContext(ThemeServer.LIST_PATH);
        // Replaces the list handler with one answering "{}", whose length of 2 bytes matches the
        // declared content length.
        server.createContext(ThemeServer.LIST_PATH, exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        screen = open();
        // With the pattern key also missing, the error named is "Themes wallpaper".
        assertEquals("org.json.JSONException: No value for Themes wallpaper", ShadowToast.getTextOfLatestToast());
        assertNull(list(screen, R.id.RecyclerPassword).getAdapter());

        // Stopping the server makes the next request fail to connect, and nulling the field keeps
        // stopServer from stopping it again.
        server.stop(0);
        server = null;
        screen = open();
        // The toast text is passed as the message so a failure shows what was reported.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("com.android.volley.NoConnectionError"));
        assertNull(list(screen, R.id.RecyclerPattern).getAdapter());
    }
}
