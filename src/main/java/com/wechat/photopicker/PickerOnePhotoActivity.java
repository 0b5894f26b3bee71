/*
 * Hosts a photo picker that allows a single photo. onCreate requests read access to storage, works
 * out how many more photos may be picked from the caller's SELECTED_PHOTO_SIZE extra, and takes
 * the selector and preview button from the layout's PickerPhotoFragment. It then registers a
 * SelectionChangeHandler, which reads this activity's fields to update the preview controls.
 * Choosing the preview menu action returns the selector's selected list to the caller as
 * SELECTED_PHOTOS with RESULT_OK.
 */
package com.wechat.photopicker;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.Toast;

import com.wechat.photopicker.selector.PhotoSelector;
import com.wechat.photopicker.fragment.PickerPhotoFragment;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;

public class PickerOnePhotoActivity extends BaseAppCompatActivity{

    int optionalPhotoSize;

    PhotoSelector photoSelector;

    MenuItem previewMenuItem;
    Button previewButton;

    private boolean menuInflated = false;

    protected PickerPhotoFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picker);

        // 请求读取存储卡权限
        requestStoragePermission();

        // The remaining quota is one minus the photos already chosen. With no extra it is 1, and
        // with an extra of 1 it is 0.
        optionalPhotoSize = 1-getIntent().getIntExtra("SELECTED_PHOTO_SIZE", 0);
        Log.d("PickerPhotoActivity", "optionalPhotoSize---"+optionalPhotoSize);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();

        assert actionBar != null;
        actionBar.setTitle(R.string.picked_photos);
        actionBar.setDisplayHomeAsUpEnabled(true);

        if (savedInstanceState != null) {
            // A restored value replaces the one derived from the intent. The unboxing cast relies
            // on the key written in onSaveInstanceState.
            optionalPhotoSize = (Integer) savedInstanceState.get("OPTIONAL_PICTURE_SIZE");
        }

        fragment = (PickerPhotoFragment) getSupportFragmentManager().findFragmentById(R.id.picker_fragment);
        photoSelector = fragment.getPhotoSelector();
        // The fragment's view must already exist at this point, because the preview button is read
        // from it.
        previewButton = (Button) fragment.getView().findViewById(R.id.btPreview);

        // The handler reads previewMenuItem, previewButton, photoSelector and optionalPhotoSize
        // directly from this activity.
        photoSelector.setSelectionListener(new SelectionChangeHandler(this));

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("OPTIONAL_PICTURE_SIZE", optionalPhotoSize);
    }

    private void requestStoragePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int hasReadStoragePermission = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
            if (hasReadStoragePermission != PackageManager.PERMISSION_GRANTED) {
                // Request code 50 is matched in handlePermissionResult. The request is
                // asynchronous, so onCreate carries on without waiting for the answer.
                ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"},50);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        handlePermissionResult(requestCode,grantResults);
    }

    private void handlePermissionResult(int requestCode, int[] grantResults) {
        // Only a denial of the first permission shows the toast. An empty results array, as from a
        // cancelled request, is ignored.
        if((requestCode == 50) && grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "您拒绝了选择照片的权限", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated only on the first call. Later calls return false, which keeps the
        // options menu from being shown.
        if (!menuInflated) {
            getMenuInflater().inflate(R.menu.picker_menu, menu);
            previewMenuItem = menu.findItem(R.id.action_preview);
            menuInflated = true;
            return true;
        }
        return false;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            super.onBackPressed();
        } else if (id == R.id.action_preview) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SELECTED_PHOTOS", photoSelector.getSelectedPhotos());
            setResult(RESULT_OK, intent);
            finish();
        }

        // Both handled items still fall through to the superclass call.
        return super.onOptionsItemSelected(item);
    }
}
