/*
 * Lets the user pick media files to move into the vault. On start, load walks external storage
 * recursively and collects every file whose extension matches the static type that the vault
 * screen set, into the static pathlist. Tapping Hide moves the file into the app's private files
 * folder and appends its old and new paths to two parallel TinyDB lists, which TattoGallery later
 * reads to list and restore them. isOfType, move and FileAdapter are also used by TattoGallery.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.zennolix.fingerprint.sensor.pattern.lock.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Lists the device's files of the chosen type and hides one into the app's private files folder.
 */
public class MainActivityGalleryLocker extends AppCompatActivity {
    /**
     * "images", "video" or "audio".
     */
    public static String type;
    /**
     * Static, so it outlives this activity; load clears it before each scan, and the list adapter
     * shows this same list object.
     */
    public static ArrayList<String> pathlist = new ArrayList<>();
    /**
     * isOfType matches these suffixes against the lowercased path, so they must stay lowercase.
     */
    private static final String[] IMAGES = {".jpg", ".jpeg", ".png", ".gif"};
    private static final String[] VIDEO = {".mp4", ".3gp", ".mkv"};
    private static final String[] AUDIO = {".mp3", ".m4a", ".wav", ".ogg"};
    private TinyDB tinyDB;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // The add button belongs to the vault layout that both screens share, and this screen is
        // itself the picker.
        findViewById(R.id.btnAdd).setVisibility(View.GONE);
        tinyDB = new TinyDB(this);
        listView = findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("images".equals(type)) {
                    // Only the "images" type opens a detail screen; request code 1 ties this to
                    // onActivityResult.
                    startActivityForResult(new Intent(MainActivityGalleryLocker.this, ImageDetail.class).putExtra("ImgUrl", position), 1);
                }
            }
        });
        // The first scan runs on creation; onActivityResult runs it again after a RESULT_OK
        // return.
        load();
    }

    private void load() {
        // Required because the list is static and still holds the previous scan's paths.
        pathlist.clear();
        // Searches the entire external storage tree on the calling thread, so the time depends on
        // how many files the device has.
        findFiles(Environment.getExternalStorageDirectory());
        // Hide buttons report their row position, which indexes into pathlist.
        listView.setAdapter(new FileAdapter(this, pathlist, "Hide") {
            @Override
            void onAction(int position) {
                hide(position);
            }
        });
    }

    private void findFiles(File dir) {
        File[] files = dir.listFiles();
        // listFiles gives null when a directory cannot be listed, and such directories are
        // skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                findFiles(file);
            } else if (isOfType(file.getPath(), type)) {
                pathlist.add(file.getAbsolutePath());
            }
        }
    }

    /**
     * Moves the file into the app's files folder and records both paths in the vault's lists.
     */
    private void hide(int position) {
        File file = new File(pathlist.get(position));
        File hidden = new File(getFilesDir(), file.getName());
        // Avoids overwriting an earlier hidden file with the same name: if photo.jpg exists the
        // next try is 1_photo.jpg, then 2_photo.jpg, until a free name turns up.
        for (int i = 1; hidden.exists(); i++) {
            hidden = new File(getFilesDir(), i + "_" + file.getName());
        }
        // When the move fails, neither list is touched, so the vault never records a file it does
        // not hold.
        if (!move(file, hidden)) {
            Toast.makeText(this, "Could not hide " + file.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        // The two lists are parallel: the entry at index i of the initial list is the original
        // path of the entry at index i of the final list. Both get one entry each to keep that
        // alignment.
        ArrayList<String> initial = tinyDB.getListString(Constants.PREF_Initail_List);
        ArrayList<String> hiddenPaths = tinyDB.getListString(Constants.PREF_Final_List);
        initial.add(file.getAbsolutePath());
        hiddenPaths.add(hidden.getAbsolutePath());
        tinyDB.putListString(Constants.PREF_Initail_List, initial);
        tinyDB.putListString(Constants.PREF_Final_List, hiddenPaths);
        // The adapter wraps pathlist itself, so removing the entry and notifying is enough to drop
        // the row.
        pathlist.remove(position);
        ((FileAdapter) listView.getAdapter()).notifyDataSetChanged();
        Toast.makeText(this, file.getName() + " is hidden", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result keeps the current list and skips a new scan.
        if (resultCode == RESULT_OK) {
            load();
        }
    }

    /**
     * "images", "image", "video" or "audio" (any other type) by the file's extension.
     */
    static boolean isOfType(String path, String type) {
        // Any type starting with "image" picks the image suffixes, "video" picks the video ones,
        // and anything else, null included, falls through to audio. For example, /sdcard/A.JPG
        // lowercases to a.jpg and matches ".jpg" for both "images" and "image".
        String[] extensions = type != null && type.startsWith("image") ? IMAGES : "video".equals(type) ? VIDEO : AUDIO;
        for (String extension : extensions) {
            if (path.toLowerCase(Locale.US).endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    static boolean move(File from, File to) {
        // Restoring can target a folder that no longer exists, so the parent is created first.
        to.getParentFile().mkdirs();
        // Renaming is the quick path within one filesystem; when it fails, the bytes are copied
        // and then the source is deleted.
        if (from.renameTo(to)) {
            return true;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            // Reads until read stops returning a positive count, which happens at end of stream,
            // and writes only the n bytes actually read.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            // When the copy fails the source remains, and the caller sees false.
            return false;
        }
        // The result comes from the delete, so a source that could not be deleted reports failure
        // even though the copy was written.
        return from.delete();
    }

    /**
     * Rows of file name, thumbnail and one action button.
     */
    abstract static class FileAdapter extends ArrayAdapter<String> {
        /**
         * The button label, "Hide" here and "Restore" in the vault.
         */
        private final String action;

        FileAdapter(Context context, List<String> paths, String action) {
            super(context, R.layout.gallery_item, paths);
            this.action = action;
        }

        /**
         * Subclasses decide what the button does with the row position.
         */
        abstract void onAction(int position);

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated only when none is given.
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.gallery_item, parent, false);
            }
            String path = getItem(position);
            ((TextView) view.findViewById(R.id.name)).setText(new File(path).getName());
            // Glide loads the file as the thumbnail.
            Glide.with(getContext()).load(new File(path)).into((ImageView) view.findViewById(R.id.thumb));
            Button button = view.findViewById(R.id.action);
            button.setText(action);
            // The listener is set again on every bind because a recycled row still carries the old
            // row's position.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAction(position);
                }
            });
            return view;
        }
    }
}
