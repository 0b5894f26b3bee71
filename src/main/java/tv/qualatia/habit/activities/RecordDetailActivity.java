/*
 * Shows one record in detail: the author profile with the record time, its text, and a pager of
 * its images. start puts the RecordObj into the intent, and onCreate reads it back and fills the
 * bound views.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.rayboot.widget.ratioview.RatioViewPager;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.adapters.MessageImagePagerAdapter;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.views.ItemProfileView;

public class RecordDetailActivity extends BaseAppCompatActivity {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.aty_record_detail_profile)
    ItemProfileView vProfile;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.swipe_refresh_layout)
    NestedScrollView scrollView;
    @Bind(R.id.aty_famous_recommend_viewpager)
    RatioViewPager vpImage;

    RecordObj record;
    int recordId = 0;


    /**
     * The record travels as an extra under "record_info", which onCreate reads back with
     * getSerializableExtra.
     */
    public static void start(Context context, RecordObj record) {
        Intent intent = new Intent(context, RecordDetailActivity.class);
        intent.putExtra("record_info", record);
        context.startActivity(intent);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_record_detail);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        // start puts no record_id, so a launch through start leaves recordId at 0.
        recordId = getIntent().getIntExtra("record_id", 0);
        // The intent must carry record_info, because the next line dereferences record directly.
        record = (RecordObj) getIntent().getSerializableExtra("record_info");
        vProfile.setProfile(record.getUserInfo(), "", record.getTime());
        tvContent.setText(record.getContent());
        // A null or empty image list hides the pager; the adapter is still created and set below
        // with that same list.
        if (record.getImgObjList() == null || record.getImgObjList().size() == 0) {
            vpImage.setVisibility(View.GONE);
        }
        MessageImagePagerAdapter adapter = new MessageImagePagerAdapter(this, record.getImgObjList());
        vpImage.setAdapter(adapter);
    }
}
