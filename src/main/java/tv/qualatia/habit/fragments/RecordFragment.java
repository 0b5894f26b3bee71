/*
 * Lets the user write a record for one habit, with text and optional photos, and send it. The
 * habit arrives through the fragment arguments. Picked photo paths collect in selectedPhotos and
 * are copied into the grid adapter, whose first cell opens the picker. The post menu action checks
 * that something was entered and sends the record. Only after the server replies with the new
 * record's id are the photos compressed and handed to a background upload tagged with that id, and
 * then the host activity closes.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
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
import java.util.HashSet;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.App;
import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.MyUploadFileObj;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.oss.uploadservice.UploadFileObj;
import tv.qualatia.habit.oss.uploadservice.UploadNotificationConfig;
import tv.qualatia.habit.oss.uploadservice.UploadService;
import tv.qualatia.habit.oss.uploadservice.UploadTask;
import tv.qualatia.habit.utils.ImageCompressor;
import tv.qualatia.habit.views.NoScrollGridView;

/**
 * 发新纪录
 */
public class RecordFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Grid adapter whose image list is rebuilt from selectedPhotos after each pick; grid position
     * n shows image n-1, because position 0 opens the picker.
     */
    private PhotoGridAdapter adapter;

    /**
     * Paths of picked photos. Because this is a set, a photo picked twice is kept once, and the
     * set's iteration order, not pick order, decides grid order and upload order.
     */
    private HashSet<String> selectedPhotos = new HashSet<>();
    @Bind(R.id.et_content) EditText etContent;
    @Bind(R.id.ll_add_photo) LinearLayout llAddPhoto;
    @Bind(R.id.gridView) NoScrollGridView gvGridView;
    private HabitObj habit;

    /**
     * The habit travels as a Serializable argument, which Android restores with the fragment, so
     * onCreate can read it again after recreation.
     */
    public static Fragment newInstance(HabitObj habit) {
        Fragment fragment = new RecordFragment();
        Bundle args = new Bundle();
        args.putSerializable("habit", habit);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Needs the arguments set by newInstance; a fragment built any other way has no arguments
        // here.
        habit = (HabitObj) getArguments().getSerializable("habit");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_record, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_post:
                postRecord();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_record, container, false);
        ButterKnife.bind(this, v);
        // INVISIBLE keeps the grid's space in the layout while nothing is picked; onActivityResult
        // later shows it and removes the add-photo row.
        gvGridView.setVisibility(View.INVISIBLE);
        llAddPhoto.setOnClickListener(this);
        adapter = new PhotoGridAdapter(inflater);
        gvGridView.setNumColumns(4);
        gvGridView.setAdapter(adapter);
        gvGridView.setOnItemClickListener(RecordItemClickListener.create(this));
        return v;
    }

    /**
     * Position 0 opens the picker and any other position removes one photo; tapping position 3,
     * for example, removes the image at index 2.
     */
    final void onGridItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position == 0) {
            openPhotoPicker();
        } else {
            int index = position - 1;
            // The path is taken out of the set before the list entry is removed, because after
            // removal the index would point at the next image.
            selectedPhotos.remove(adapter.getImages().get(index));
            adapter.getImages().remove(index);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ll_add_photo) {
            openPhotoPicker();
        }
    }

    private void openPhotoPicker() {
        startActivityForResult(new Intent(getActivity(), PickerPhotoActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with the picker's request code changes anything; a cancelled pick
        // keeps the current photos.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // New picks merge with earlier ones and repeats collapse: with {a, b} already chosen,
            // picking [b, c] leaves {a, b, c}.
            for (String photo : photos) {
                selectedPhotos.add(photo);
            }
            if (selectedPhotos.size() > 0) {
                llAddPhoto.setVisibility(View.GONE);
                gvGridView.setVisibility(View.VISIBLE);
                // The adapter list is rebuilt from the whole set rather than appended to, so it
                // stays in step with selectedPhotos.
                adapter.getImages().clear();
                adapter.getImages().addAll(selectedPhotos);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * 上传图片
     */
    private void uploadPhotos(String objId) {
        if(selectedPhotos.size()==0) return;
        ArrayList<UploadFileObj> uploadFileObjs = new ArrayList<>();
        ArrayList<ImgObj> imgObjs = new ArrayList<>();
        for(String photo:selectedPhotos) {
            // Each compressed copy is named after the current millisecond clock and stored under
            // /picture in the app's storage folder.
            String tempOut = System.currentTimeMillis()+".jpg";
            File outDir = new File(ImageCompressor.getStorageDir(App.getInstance()) + "/picture");
            if(!outDir.exists()) {
                outDir.mkdirs();
            }
            File results = new File(outDir,tempOut);
            try {
                // A failed compression is only logged; the loop still adds the output path to the
                // upload list.
                ImageCompressor.getInstance().compress(photo,results.toString(),100,false);
            } catch (IOException e) {
                Log.e(TAG,"IOException:");
            }

            MyUploadFileObj uploadFileObj = new MyUploadFileObj(results.toString());
            ImgObj imgObj = new ImgObj(uploadFileObj);
            imgObjs.add(imgObj);
            uploadFileObjs.add(uploadFileObj);
        }

        // The upload id is objId, the id the server returned for the new record, which ties the
        // files to that record.
        String title = "记录习惯";
        String message = "正在上传图片";
        UploadTask uploadReq = new UploadTask(objId,title,uploadFileObjs,new UploadNotificationConfig(
                R.mipmap.ic_launcher,title,
                message,
                "完成",
                "操作失败",true
        ));
        // The application context is used because onPostSuccess finishes the activity right after
        // this call.
        uploadReq.setContext(App.getInstance());
        UploadService.startUpload(uploadReq);
    }

    private void postRecord() {
        String content = etContent.getText().toString();
        // Posting needs text or at least one photo: empty text with no photos only shows a toast,
        // while empty text with one photo is sent.
        if (content.length() < 1 && selectedPhotos.size() < 1) {
            Toast.makeText(getActivity(), "发点文字或图片吧", Toast.LENGTH_SHORT).show();
        } else {
            // Photos are uploaded only after the server accepts the record, because the upload
            // needs the id from its response. The request outlives the screen, so a record sent
            // just before the user leaves still gets its photos.
            apiService.postRecord(content, 0L, 0L, 0, habit.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(RecordSuccessAction.create(this), RecordErrorAction.create(this));
        }
    }

    /**
     * Passes the response's info, the new record's id, to uploadPhotos, then confirms with a toast
     * on the application context so it can still show after the activity finishes.
     */
    private void onPostSuccess(BaseResponse res) {
        Log.d(TAG, "postRecord: post ok");
        uploadPhotos(res.getInfo());
        Toast.makeText(App.getInstance(), "记录成功", Toast.LENGTH_SHORT).show();
        // getActivity is null once the fragment is detached, which can happen while the request is
        // in flight.
        if (getActivity() != null) getActivity().finish();
    }

    /**
     * Static bridges that take the fragment as a parameter and forward to its private handlers.
     */
    static void handleRecordSuccess(RecordFragment fragment, BaseResponse res) { fragment.onPostSuccess(res); }

    static void handleRecordError(RecordFragment fragment, Throwable e) { fragment.onPostError(e); }

    private void onPostError(Throwable e) {
        // A failed post is only logged: the screen stays open with its text and photos, so the
        // user can post again.
        Log.e(TAG, "postRecord: ", e);
    }

}
