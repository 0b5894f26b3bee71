/*
 * Lets the user write text and collect images for a new record. Photo paths picked in the photo
 * picker arrive in onActivityResult and are appended to selectedImages, the list given to the grid
 * adapter. The grid and the add-image frame swap visibility depending on whether any image is
 * selected. clickReviewImg and clickDelImg read the item position from the tapped view's tag.
 * onPostSuccess and onPostError handle the outcome of posting; on success the image URLs are
 * handed to ActivityRecordFragment.uploadRecord and the screen closes.
 */
package tv.qualatia.habit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.github.rayboot.widget.ratioview.RatioFrameLayout;
import com.wechat.photopicker.PickerPhotoActivity;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.adapters.SelImgAdapter;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.MyUploadFileObj;
import tv.qualatia.habit.fragments.ActivityRecordFragment;
import tv.qualatia.habit.views.NoScrollGridView;

public class PublishActivity extends BaseAppCompatActivity {


    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.selected_image)
    NoScrollGridView gvImage;
    @Bind(R.id.et_content)
    EditText etContent;
    @Bind(R.id.scrollView)
    NestedScrollView svContent;
    @Bind(R.id.fab)
    FloatingActionButton fab;
    @Bind(R.id.fl_add_image)
    RatioFrameLayout flAdd;
    /**
     * Request code for the photo picker; onActivityResult only handles case 1, so the two must
     * stay in step.
     */
    private final int requestCode = 1;

    SelImgAdapter imgAdapter;
    /**
     * 9 is only the initial capacity of the list; nothing here caps the number of images.
     */
    List<MyUploadFileObj> selectedImages = new ArrayList<MyUploadFileObj>(9);

    int fromTypeId = 0;
    int fromType = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_publish);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        // Both extras default to 0 when absent.
        fromType = getIntent().getIntExtra("from_type", 0);
        fromTypeId = getIntent().getIntExtra("from_type_id", 0);

        // With the list still empty at creation, the add frame shows and the grid is hidden.
        gvImage.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.GONE);
        flAdd.setVisibility(selectedImages.size() > 0 ? View.GONE : View.VISIBLE);
        fab.setOnClickListener(new PublishImageClickListener(this));
        imgAdapter = new SelImgAdapter(this, (List) selectedImages);
        gvImage.setAdapter(imgAdapter);
    }

    /**
     * Opens the photo picker with request code 1 and the current image count; the picked paths
     * come back through onActivityResult.
     */
    public void clickAddImg(View v) {
        Intent intent = new Intent(this, PickerPhotoActivity.class);
        intent.putExtra("SELECTED_PHOTO_SIZE", selectedImages.size());
        startActivityForResult(intent, requestCode);
    }

    public void clickReviewImg(View v) {
        int pos = (int) v.getTag(R.string.view_holder);
        // The position equal to the list size is the slot after the last image, which acts as an
        // add button. With 3 images, tag 3 opens the picker and tags 0 to 2 do nothing here.
        if (pos == selectedImages.size()) {
            clickAddImg(v);
        }
    }

    public void clickDelImg(View v) {
        int pos = (int) v.getTag(R.string.view_holder);
        // pos is an int, so this calls List.remove(int) and removes by index, not by value.
        selectedImages.remove(pos);
        imgAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker returns without touching the list.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // New paths are appended after the existing ones, so repeated picks
                    // accumulate.
                    for (String path : paths) {
                        selectedImages.add(new MyUploadFileObj(path));
                    }
                    imgAdapter.notifyDataSetChanged();
                    gvImage.setVisibility(selectedImages.size() > 0 ? View.VISIBLE : View.GONE);
                    flAdd.setVisibility(selectedImages.size() > 0 ? View.GONE : View.VISIBLE);
                    break;
                default:
                    Log.e(TAG,"onActivityResult requestCode no found!");
                    break;
            }
        }
    }

    /**
     * Shows a success Toast, turns the returned images into their URL strings, hands them over for
     * upload, then closes the activity; an empty image list passes an empty path list.
     */
    void onPostSuccess(BaseResponse response, List<ImgObj> images) {
        Toast.makeText(this, "记录成功", Toast.LENGTH_SHORT).show();
        List<String> paths = new ArrayList<>();
        for (ImgObj image : images) {
            paths.add(image.getUrl());
        }
        // response.getInfo() is the record id that the images are uploaded under.
        ActivityRecordFragment.uploadRecord(this, response.getInfo(), paths);
        finish();
    }

    /**
     * Only logs the failure; the screen stays open and the user sees no message.
     */
    void onPostError(Throwable throwable) {
        Log.e(TAG, "postRecord: ", throwable);
    }
}
