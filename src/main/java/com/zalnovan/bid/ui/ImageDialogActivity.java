/*
 * Reads the image list from the extras into the field urls, then points a ViewPager at an inner
 * adapter that reads that same field for its page count and for each page's image. Each page is a
 * zoomable PhotoView made when the pager asks for it and taken off the container when the pager
 * lets it go. The tap listener on every page ends the activity.
 */
package com.zalnovan.bid.ui;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.zalnovan.bid.R;
import com.zalnovan.bid.base.BaseActivity;
import com.zalnovan.bid.utils.imageloader.ImageLoadManager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen image viewer. Extras: "URL", a serialized list of image addresses or file paths,
 * and "position", the page to open on. Pages can be zoomed; a tap closes the screen.
 */
public class ImageDialogActivity extends BaseActivity {
    private static final String EXTRA_URL = "URL";
    private static final String EXTRA_POSITION = "position";

    private List<String> urls;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_dialog);
        Bundle bundle = getIntent().getExtras();
        // The extras bundle and the list must both be present, and urls must be set before the
        // pager first asks the adapter for its count.
        urls = (List<String>) bundle.getSerializable(EXTRA_URL);
        int position = bundle.getInt(EXTRA_POSITION, 0);

        ViewPager pager = findViewById(R.id.image_dialog_pager);
        pager.setAdapter(new ImagePagerAdapter());
        // The false jumps to the page without a scroll animation. This works only after
        // setAdapter, since the pager can only move to pages its adapter has.
        pager.setCurrentItem(position, false);
    }

    private class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key object is the PhotoView itself, as returned by instantiateItem.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    finish();
                }
            });
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The page's position picks its own address, so page 2 shows urls.get(2).
            ImageLoadManager.Companion.getInstance().loadImage(urls.get(position), photoView);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing each dropped page keeps only the pages the pager holds alive in the
            // container.
            container.removeView((View) object);
        }
    }
}
