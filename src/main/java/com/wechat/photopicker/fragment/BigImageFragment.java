/*
 * Full-screen image pager: it reads a list of images and a start index from the hosting activity's
 * intent and shows one page per entry in a ViewPager. Each page is a plain ImageView that Glide
 * fills, and the activity title always shows the current page number over the total.
 */
package com.wechat.photopicker.fragment;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;

/**
 * Pages through the images of the activity's "PHOTOS" extra (urls or file paths), starting at
 * "CURRENT_POSITION". The title shows "n/total".
 */
public class BigImageFragment extends BaseFragment {
    /**
     * Set in onCreateView and read by the adapter and showTitle, so it must be set before either
     * of them runs.
     */
    private ArrayList<String> photos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_big_image, container, false);
        // Read from the activity's intent rather than from fragment arguments; a missing extra
        // becomes an empty list, so the adapter counts zero pages.
        photos = getActivity().getIntent().getStringArrayListExtra("PHOTOS");
        if (photos == null) {
            photos = new ArrayList<>();
        }
        ViewPager vpImages = (ViewPager) v.findViewById(R.id.vp_images);
        vpImages.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the page view itself as the key, so comparing identity
                // is enough here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(container.getContext());
                Glide.with(BigImageFragment.this).load(photos.get(position)).fitCenter().into(imageView);
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        vpImages.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTitle(position);
            }
        });
        int current = getActivity().getIntent().getIntExtra("CURRENT_POSITION", 0);
        vpImages.setCurrentItem(current);
        // Called directly because setCurrentItem to the page that is already current, such as 0,
        // fires no onPageSelected.
        showTitle(current);
        return v;
    }

    private void showTitle(int position) {
        // Positions count from 0 and the title counts from 1: position 2 of 5 shows "3/5".
        getActivity().setTitle((position + 1) + "/" + photos.size());
    }
}
