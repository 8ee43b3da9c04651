/*
 * The vault screen for one media type. Each time it resumes it reads the two parallel TinyDB
 * lists, prunes entries whose hidden file is gone, and shows the hidden files of its type with
 * Restore buttons. Restoring moves a file back to its recorded original path and reloads. The add
 * button hands the typeTwo extra to the picker through its static field.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The vault of one media type ("type" extra): lists its hidden files, opens a hidden image,
 * restores a file to its first path, and adds files of the "typeTwo" extra's type.
 */
public class TattoGallery extends AppCompatActivity {
    private TinyDB tinyDB;
    private String type;
    private ListView listView;
    /**
     * Paths of this type only, a subset of the final list in the same order; row positions index
     * this list and not the stored lists.
     */
    private final ArrayList<String> hidden = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        tinyDB = new TinyDB(this);
        // Compared with "image" for taps and passed to isOfType, where any value starting with
        // "image" selects image suffixes.
        type = getIntent().getStringExtra("type");
        listView = findViewById(R.id.list);
        listView.setEmptyView(findViewById(R.id.empty));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if ("image".equals(type)) {
                    // Gives the detail screen the tapped path, the full list and the position, so
                    // it can page through every hidden image.
                    startActivity(new Intent(TattoGallery.this, ImageDetail.class).putExtra("path", hidden.get(position))
                            .putExtra("photo", hidden).putExtra("pos", position));
                }
            }
        });
        findViewById(R.id.btnAdd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker reads its type from a static field, so the field is set before the
                // picker starts.
                MainActivityGalleryLocker.type = getIntent().getStringExtra("typeTwo");
                startActivity(new Intent(TattoGallery.this, MainActivityGalleryLocker.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume shows files just hidden in the picker and drops those deleted
        // outside the app.
        load();
    }

    /**
     * Reads the vault's lists again, dropping the entries whose hidden file was deleted.
     */
    private void load() {
        ArrayList<String> initial = tinyDB.getListString(Constants.PREF_Initail_List);
        ArrayList<String> hiddenPaths = tinyDB.getListString(Constants.PREF_Final_List);
        hidden.clear();
        // Walks backwards so that removing index i does not shift the indexes still to be visited,
        // and removes the same index from both lists to keep them aligned.
        for (int i = hiddenPaths.size() - 1; i >= 0; i--) {
            if (!new File(hiddenPaths.get(i)).exists()) {
                initial.remove(i);
                hiddenPaths.remove(i);
            } else if (MainActivityGalleryLocker.isOfType(hiddenPaths.get(i), type)) {
                // Inserting at the front undoes the backwards walk: for final list [a.jpg, b.mp4,
                // c.jpg] and type image it visits c, b, a and ends with [a.jpg, c.jpg].
                hidden.add(0, hiddenPaths.get(i));
            }
        }
        // Writes the pruned lists back so stale entries do not come back next time.
        tinyDB.putListString(Constants.PREF_Initail_List, initial);
        tinyDB.putListString(Constants.PREF_Final_List, hiddenPaths);
        listView.setAdapter(new MainActivityGalleryLocker.FileAdapter(this, hidden, "Restore") {
            @Override
            void onAction(int position) {
                restore(position);
            }
        });
    }

    /**
     * Moves the file back; load() then drops its entry, whose hidden file is gone.
     */
    private void restore(int position) {
        ArrayList<String> initial = tinyDB.getListString(Constants.PREF_Initail_List);
        ArrayList<String> hiddenPaths = tinyDB.getListString(Constants.PREF_Final_List);
        // Turns the row position into an index into the stored lists by looking up the path; the
        // same index then gives the original path.
        int i = hiddenPaths.indexOf(hidden.get(position));
        File original = new File(initial.get(i));
        if (!MainActivityGalleryLocker.move(new File(hiddenPaths.get(i)), original)) {
            Toast.makeText(this, "Could not restore " + original.getName(), Toast.LENGTH_SHORT).show();
            return;
        }
        Toast.makeText(this, original.getName() + " is restored", Toast.LENGTH_SHORT).show();
        // The hidden file is now gone, so the pruning in load removes its entry from both stored
        // lists.
        load();
    }
}
