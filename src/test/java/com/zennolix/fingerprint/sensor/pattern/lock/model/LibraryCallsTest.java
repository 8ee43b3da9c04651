/*
 * Robolectric tests for two helpers. One checks that MyToast.RedToast builds a short toast whose
 * custom view carries the given text and drawable. The other checks that constructing a
 * FileDirector runs the process step of the builder it is given.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.model;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennolix.fingerprint.sensor.pattern.lock.R;
import com.zennolix.fingerprint.sensor.pattern.lock.webservice.downloader.FileDirector;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LibraryCallsTest {
    @Test
    public void redToastShowsItsTextAndImage() {
        Application app = RuntimeEnvironment.getApplication();
        MyToast.RedToast(app, LayoutInflater.from(app), R.drawable.ic_action_accept, "Lock saved");
        // ShadowToast only records toasts that were shown, so this lookup also proves that
        // RedToast called show.
        View shown = ShadowToast.getLatestToast().getView();
        assertEquals("Lock saved", ((TextView) shown.findViewById(R.id.textView1)).getText().toString());
        // Drawables can't be compared by equality, so the test compares the resource id that the
        // shadow records as the image's source.
        assertEquals(R.drawable.ic_action_accept, shadowOf(((ImageView) shown.findViewById(R.id.imageView1)).getDrawable()).getCreatedFromResId());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());
    }

    @Test
    public void fileDirectorRunsTheProcessStepOfItsBuilder() {
        List<String> steps = new ArrayList<>();
        // The lambda stands in for the builder, and nothing is called after the constructor, so
        // the step must run during construction and exactly once.
        new FileDirector(() -> steps.add("processed"));
        assertEquals(List.of("processed"), steps);
    }
}
