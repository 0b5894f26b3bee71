/*
 * Shows the big-image screen: it inflates its layout, binds the toolbar through ButterKnife,
 * installs it as the action bar with an up arrow, and looks up the BigImageFragment declared in
 * that layout.
 */
package com.wechat.photopicker;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wechat.photopicker.fragment.BigImageFragment;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;

public class BigImageShowActivity extends BaseAppCompatActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    private BigImageFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_big_image_show);
        // Binding must follow setContentView so that the toolbar view exists to be found.
        ButterKnife.bind(this);

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        fragment = (BigImageFragment) getSupportFragmentManager().findFragmentById(R.id.content_fragment);
    }
}
