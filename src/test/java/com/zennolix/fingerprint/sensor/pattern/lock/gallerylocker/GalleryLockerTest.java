/*
 * Tests the gallery locker under Robolectric with three small files written to emulated external
 * storage before each test. openMenu walks through the splash and disclosure screens to the menu.
 * From there the tests add files from the device list (MainActivityGalleryLocker) to the vault
 * list (TattoGallery) by tapping a row's action, check that the file leaves its public path, view
 * it, and restore it. The static fields MainActivityGalleryLocker.type and pathlist are read and
 * set directly by the tests.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.google.android.gms.ads.AdView;
import com.zennolix.fingerprint.sensor.pattern.lock.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class GalleryLockerTest {
    /**
     * Fields are rebuilt for each test, with paths under Robolectric's emulated external storage.
     */
    private final File storage = Environment.getExternalStorageDirectory();
    private final File image = new File(storage, "DCIM/Camera/beach.jpg");
    private final File video = new File(storage, "Movies/trip.mp4");
    private final File audio = new File(storage, "Music/song.mp3");

    @Before
    public void makeMediaFiles() throws IOException {
        // Storage must report mounted before the screens list it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        for (File file : new File[] {image, video, audio}) {
            file.getParentFile().mkdirs();
            // Each file holds its own name as bytes, so the files are non-empty and differ from
            // one another.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(file.getName().getBytes());
            }
        }
    }

    /**
     * Asserts that the next started activity targets the given class, then builds that activity
     * from the same intent; a null intent throws.
     */
    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void tapRow(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        list.performItemClick(null, row, row);
    }

    private static void tapRowAction(Activity screen, int row) {
        ListView list = screen.findViewById(R.id.list);
        // Asks the adapter for the row's view and clicks its action button, so the row doesn't
        // need to be laid out in the list.
        list.getAdapter().getView(row, null, list).findViewById(R.id.action).performClick();
    }

    private static int rows(Activity screen) {
        return ((ListView) screen.findViewById(R.id.list)).getAdapter().getCount();
    }

    private MenuActivity openMenu() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // On the first run the splash opens the disclosure, and OK finishes it.
        DisclosureGalleryLocker disclosure = next(splash, DisclosureGalleryLocker.class);
        disclosure.findViewById(R.id.btnOk).performClick();
        assertTrue(disclosure.isFinishing());
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // A second run shows the disclosure again, and Never is chosen this time.
        next(splash, DisclosureGalleryLocker.class).findViewById(R.id.btnNever).performClick();
        splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // After Never, the third splash starts nothing by itself; only its start button leads on
        // to the menu.
        assertNull("not shown after Never", shadowOf(splash).getNextStartedActivity());
        splash.findViewById(R.id.btnStart).performClick();
        return next(splash, MenuActivity.class);
    }

    @Test
    public void imageIsHiddenViewedAndRestored() {
        MenuActivity menu = openMenu();
        assertTrue(((android.view.ViewGroup) menu.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
        menu.findViewById(R.id.btnImage).performClick();
        ActivityController<TattoGallery> vaultScreen = Robolectric.buildActivity(TattoGallery.class, shadowOf(menu).getNextStartedActivity()).setup();
        TattoGallery vault = vaultScreen.get();
        // The vault starts empty in a fresh test.
        assertEquals(0, rows(vault));
        vault.findViewById(R.id.btnAdd).performClick();
        MainActivityGalleryLocker device = next(vault, MainActivityGalleryLocker.class);
        // Choosing the image button led to the device list with its static type set to "images".
        assertEquals("images", MainActivityGalleryLocker.type);
        // Only beach.jpg is an image, so the device list has one row.
        assertEquals(1, rows(device));
        tapRow(device, 0);
        ImageDetail viewer = next(device, ImageDetail.class);
        assertEquals(1, ((ViewPager) viewer.findViewById(R.id.viewPager)).getAdapter().getCount());

        // Hiding moves the file away from its public path and drops its row.
        tapRowAction(device, 0);
        assertFalse(image.exists());
        assertEquals(0, rows(device));
        // Pausing and resuming the vault makes it list again, now with the hidden file.
        vaultScreen.pause().resume();
        assertEquals(1, rows(vault));
        tapRow(vault, 0);
        Intent hiddenView = shadowOf(vault).getNextStartedActivity();
        assertTrue(new File(hiddenView.getStringExtra("path")).exists());
        // The hidden copy exists, but outside the external storage root.
        assertFalse(hiddenView.getStringExtra("path").startsWith(storage.getPath()));
        Robolectric.buildActivity(ImageDetail.class, hiddenView).setup();

        // Restoring puts the file back at its original path and empties the vault.
        tapRowAction(vault, 0);
        assertTrue(image.exists());
        assertEquals(0, rows(vault));
    }

    @Test
    public void videoAndAudioAreHiddenAndRestored() {
        MenuActivity menu = openMenu();
        int[] buttons = {R.id.btnVideo, R.id.btnAudio};
        File[] files = {video, audio};
        // Video and audio go through the same flow, one after the other.
        for (int i = 0; i < 2; i++) {
            menu.findViewById(buttons[i]).performClick();
            ActivityController<TattoGallery> vaultScreen = Robolectric.buildActivity(TattoGallery.class, shadowOf(menu).getNextStartedActivity()).setup();
            vaultScreen.get().findViewById(R.id.btnAdd).performClick();
            MainActivityGalleryLocker device = next(vaultScreen.get(), MainActivityGalleryLocker.class);
            // The device list's first path is the original file.
            assertEquals(files[i].getPath(), MainActivityGalleryLocker.pathlist.get(0));
            assertEquals(1, rows(device));
            tapRow(device, 0);
            // Tapping a video or audio row starts no viewer.
            assertNull("no viewer", shadowOf(device).getNextStartedActivity());
            tapRowAction(device, 0);
            assertFalse(files[i].exists());
            vaultScreen.pause().resume();
            assertEquals(1, rows(vaultScreen.get()));
            tapRowAction(vaultScreen.get(), 0);
            assertTrue(files[i].exists());
        }
    }

    @Test
    public void viewerRefusesToShareOfflineAndDeletesAfterConfirmation() {
        // Sets the static type directly instead of going through the menu.
        MainActivityGalleryLocker.type = "images";
        ActivityController<MainActivityGalleryLocker> device = Robolectric.buildActivity(MainActivityGalleryLocker.class).setup();
        tapRow(device.get(), 0);
        Intent view = shadowOf(device.get()).getNextStartedActivity();
        ImageDetail viewer = Robolectric.buildActivity(ImageDetail.class, view).setup().get();
        // No active network makes sharing stop with a toast.
        shadowOf(viewer.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        viewer.findViewById(R.id.btnShare).performClick();
        assertEquals("No Network Connection", ShadowToast.getTextOfLatestToast());

        viewer.findViewById(R.id.deleteBtn).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The file stays until the dialog is confirmed.
        assertTrue(image.exists());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(image.exists());
        // The viewer reports RESULT_OK, and handing that result back to the device list makes it
        // drop the deleted row.
        assertEquals(Activity.RESULT_OK, shadowOf(viewer).getResultCode());
        shadowOf(device.get()).receiveResult(view, Activity.RESULT_OK, null);
        assertEquals(0, rows(device.get()));
    }

    @Test
    public void viewerSharesAndDeletesThePageOnScreen() throws IOException {
        // A second image in the same folder gives the viewer two pages.
        File second = new File(image.getParentFile(), "sunset.jpg");
        try (FileOutputStream out = new FileOutputStream(second)) {
            out.write(second.getName().getBytes());
        }
        MainActivityGalleryLocker.type = "images";
        MainActivityGalleryLocker device = Robolectric.buildActivity(MainActivityGalleryLocker.class).setup().get();
        tapRow(device, 0);
        ImageDetail viewer = next(device, ImageDetail.class);
        ((ViewPager) viewer.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The path at index 1 is taken as the page on screen after setCurrentItem(1).
        File shown = new File(MainActivityGalleryLocker.pathlist.get(1));

        viewer.findViewById(R.id.btnShare).performClick();
        // Sharing starts a chooser that wraps the send intent in EXTRA_INTENT.
        Intent send = shadowOf(viewer).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared stream's URI resolves to a row whose display name is the shown file's name.
        try (Cursor file = viewer.getContentResolver().query(send.getParcelableExtra(Intent.EXTRA_STREAM), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(shown.getName(), file.getString(file.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
        viewer.findViewById(R.id.deleteBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Only the page on screen is deleted; the other image remains.
        assertFalse(shown.exists());
        assertTrue(new File(MainActivityGalleryLocker.pathlist.get(0)).exists());
    }
}
