/*
 * Supplies a ViewPager with one ImageView page per file path. Each page loads its image through
 * the universal image loader singleton, which must already be set up elsewhere.
 */
package com.zennolix.fingerprint.sensor.pattern.lock.gallerylocker;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * One page per image file.
 */
public class PagerAdapter extends android.support.v4.view.PagerAdapter {
    private final Context context;
    /**
     * Positions index this list, so its order is the page order.
     */
    private final List<String> paths;

    public PagerAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        ImageLoader.getInstance().displayImage("file://" + paths.get(position), imageView);
        // The pager expects the page view added to the container and returned as the page key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key is the ImageView itself, so removing it frees the page.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the view as its own key.
        return view == object;
    }
}
