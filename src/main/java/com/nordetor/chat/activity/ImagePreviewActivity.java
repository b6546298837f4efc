package com.nordetor.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.nordetor.chat.R;
import com.nordetor.chat.base.BaseActivity;
import com.nordetor.chat.fragment.BigImageFragment;

import java.util.ArrayList;

/**
 * 图片预览
 * <p>
 * One BigImageFragment page per image, opened at the tapped image, with an "n/m" counter. A tap on
 * a photo closes the screen (BigImageFragment calls onBackPressed).
 */
public class ImagePreviewActivity extends BaseActivity {

    private static final String EXTRA_IMAGES = "images";
    private static final String EXTRA_INDEX = "index";
    /**
     * ImageAdapter shows at most this many cells; its add tile only exists below it.
     */
    private static final int MAX_GRID = 4;

    private ArrayList<String> images;
    private TextView tv_index;

    /**
     * @param urls  server paths (starting with ".") or local file paths
     * @param index index of the image to show first
     */
    public static void start(Context context, ArrayList<String> urls, int index) {
        Intent intent = new Intent(context, ImagePreviewActivity.class);
        intent.putStringArrayListExtra(EXTRA_IMAGES, urls);
        intent.putExtra(EXTRA_INDEX, index);
        context.startActivity(intent);
    }

    /**
     * Called with an adapter position. offset -1 means an add tile precedes the images (while the
     * grid is not full), so the image index is pos - 1; offset 1 means the tile, if any, comes last
     * and pos already is the image index.
     */
    public static void start(Context context, ArrayList<String> paths, int pos, int offset) {
        int index = pos;
        if (offset < 0 && paths != null && paths.size() < MAX_GRID) {
            index = pos + offset;
        }
        start(context, paths, index);
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_image_preview;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        images = getIntent().getStringArrayListExtra(EXTRA_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        if (index < 0 || index >= images.size()) {
            index = 0;
        }

        tv_index = $(R.id.tv_index);
        ViewPager vp_image = $(R.id.vp_image);
        vp_image.setAdapter(new ImagePagerAdapter(getSupportFragmentManager()));
        vp_image.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        vp_image.setCurrentItem(index, false);
        showIndex(index);
    }

    private void showIndex(int position) {
        tv_index.setText(images.isEmpty() ? "0/0" : (position + 1) + "/" + images.size());
    }

    private class ImagePagerAdapter extends FragmentStatePagerAdapter {

        ImagePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            BigImageFragment fragment = new BigImageFragment();
            Bundle args = new Bundle();
            args.putString(BigImageFragment.IMG_URL, images.get(position));
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return images.size();
        }
    }
}
