/*
 * Composes a record for an activity: text plus photos chosen in a gallery picker and shown in a
 * four-column grid. Picker results collect in a set that feeds the grid adapter, and tapping a
 * photo removes it from both. The done menu item posts the text. On success the returned id is
 * used to compress the chosen photos and hand them to the upload service, and then the hosting
 * activity is closed.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wechat.photopicker.PickerPhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.App;
import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.MyUploadFileObj;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.oss.uploadservice.UploadFileObj;
import tv.qualatia.habit.oss.uploadservice.UploadNotificationConfig;
import tv.qualatia.habit.oss.uploadservice.UploadService;
import tv.qualatia.habit.oss.uploadservice.UploadTask;
import tv.qualatia.habit.utils.ImageCompressor;
import tv.qualatia.habit.views.NoScrollGridView;

public class ActivityRecordFragment extends BaseFragment implements View.OnClickListener
{
    @Bind(R.id.tv_record)
    EditText etContent;

    @Bind(R.id.ll_add_photo)
    LinearLayout llAddPhoto;

    @Bind(R.id.picture)
    NoScrollGridView gvGridView;

    private PhotoListAdapter photoAdapter;
    private ActivityObj activity;
    /**
     * Chosen paths without duplicates, so a path picked twice appears once; as a HashSet its
     * iteration order, and so the grid order, need not match the pick order.
     */
    private HashSet<String> selectedPhotos = new HashSet<>();

    public static Fragment newInstance()
    {
        return new ActivityRecordFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);

        // Read once here; submitRecord later needs its id, so the arguments must hold an
        // ActivityObj under this key.
        activity = (ActivityObj) getArguments().getSerializable("activity");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        inflater.inflate(R.menu.menu_do_sth, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.action_done:
                submitRecord();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        View rootView = inflater.inflate(R.layout.fragment_post_record, container, false);
        ButterKnife.bind(this, rootView);

        llAddPhoto.setOnClickListener(this);
        photoAdapter = new PhotoListAdapter(inflater);
        gvGridView.setNumColumns(4);
        gvGridView.setAdapter(photoAdapter);

        gvGridView.setOnItemClickListener(this::onPhotoItemClick);

        return rootView;
    }

    final void onPhotoItemClick(AdapterView parent, View view, int position, long id)
    {
        // Position 0 is the add cell and opens the picker.
        if (position == 0)
        {
            openPhotoPicker();
        }
        else
        {
            position--; //removed cuz + icon.

            // Grid position 3 becomes image index 2. The path also leaves selectedPhotos, because
            // onActivityResult rebuilds the grid from that set and would otherwise bring it back.
            selectedPhotos.remove(photoAdapter.getImages().get(position));
            photoAdapter.getImages().remove(position);
            photoAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.ll_add_photo)
        {
            openPhotoPicker();
        }
    }

    private void openPhotoPicker()
    {
        // Request code 1 is the value onActivityResult checks to recognise the picker's reply.
        startActivityForResult(new Intent(getActivity(), PickerPhotoActivity.class),
                1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == Activity.RESULT_OK)
        {
            // Adding the returned paths to the set merges them with earlier picks instead of
            // replacing them.
            ArrayList<String> extra = data.getStringArrayListExtra("SELECTED_PHOTOS");
            for (String path : extra)
            {
                selectedPhotos.add(path);
            }
            // Once any photo is chosen the separate add row is hidden, and the adapter list is
            // cleared and refilled from the whole set so old and new picks each show once.
            if (selectedPhotos.size() > 0)
            {
                llAddPhoto.setVisibility(View.GONE);
                photoAdapter.getImages().clear();
                photoAdapter.getImages().addAll(selectedPhotos);
                photoAdapter.notifyDataSetChanged();
            }
        }
    }

    private void uploadRecord(String recordId)
    {
        // Uses the application context, which stays valid after this fragment's activity finishes;
        // onPostSuccess finishes it right after this call.
        uploadRecord(App.getInstance(), recordId, selectedPhotos);
    }

    /**
     * Compresses each photo and uploads them all under the record id. PublishActivity posts
     * through it too.
     */
    public static void uploadRecord(Context context, String recordId, Collection<String> paths)
    {
        // With no photos no upload task is created at all.
        if (paths.size() == 0)
        {
            return; //do noting.
        }

        ArrayList<UploadFileObj> uploadFiles = new ArrayList<>();
        ArrayList<ImgObj> images = new ArrayList<>();
        for (String path : paths)
        {
            String newName = System.currentTimeMillis() + ".jpg";
            File directory = new File(ImageCompressor.getStorageDir(context) + "/picture");
            if (!directory.exists())
            {
                directory.mkdirs();
            }
            File compressFile = new File(directory, newName);
            try
            {
                ImageCompressor.getInstance().compress(path, compressFile.toString(), 100, false);
            }
            catch (IOException e)
            {
                // A failed compression is only logged; the loop goes on and still queues
                // compressFile below.
                Log.e("ActivityRecordFragment", "IOException:");
            }

            MyUploadFileObj fileObj = new MyUploadFileObj(compressFile.toString());

            images.add(new ImgObj(fileObj));
            uploadFiles.add(fileObj);
        }

        // A single task carries every file under the record id, and the notification config
        // supplies the launcher icon and the notification texts.
        UploadTask mUploadTask = new UploadTask(recordId, "添加内容", uploadFiles,
                new UploadNotificationConfig(R.mipmap.ic_launcher, "添加内容",
                        "正在上传图片", "完成", "操作失败", true));
        mUploadTask.setContext(context);
        UploadService.startUpload(mUploadTask);


    }

    /**
     * Posts the text for the current activity with the fixed values 0, 0 and 1. The photos are not
     * part of this request; they follow in onPostSuccess once the server answers.
     */
    private void submitRecord()
    {
        String content = etContent.getText().toString();
        // A record needs text or at least one photo; when both are empty only a toast is shown and
        // nothing is sent.
        if (content.length() < 1 && selectedPhotos.size() < 1)
        {
            Toast.makeText(getActivity(), "发点文字或图片吧", Toast.LENGTH_SHORT).show();
            return;
        }

        // The request runs on the io scheduler, and its result is delivered on the main thread.
        // It outlives the screen, so a record sent just before the user leaves still gets its photos.
        apiService.postRecord(content, 0L, 0L, 1, activity.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onPostSuccess, this::onPostError);
    }

    /**
     * The response info serves as the new record's id for the photo upload. The toast uses the
     * application context and finish is guarded by getActivity, because the fragment may be
     * detached by the time the reply arrives.
     */
    private void onPostSuccess(BaseResponse response)
    {
        Log.d(TAG, "postRecord: post ok");

        Toast.makeText(App.getInstance(), "记录成功", Toast.LENGTH_SHORT).show();
        uploadRecord(response.getInfo());

        if (getActivity() != null) getActivity().finish();
    }

    /**
     * Failures are only logged: no toast is shown, and the screen stays open with its text and
     * photos.
     */
    private void onPostError(Throwable throwable)
    {
        Log.e(TAG, "postRecord: ", throwable);
    }
}
