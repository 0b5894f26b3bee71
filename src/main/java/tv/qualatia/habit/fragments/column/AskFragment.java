/*
 * Lets the user write a question with a title, a description and an optional photo, and posts it
 * through the API service. Tapping the add-photo area or the shown photo opens a picker;
 * onActivityResult compresses each picked path into a picture folder, uploads the copy on a
 * background thread and shows the first pick. Each finished upload appends its key to imageUrls,
 * which the submit menu action sends with the text. submitQuestion checks both texts and whether
 * the latest upload thread is still running before posting, and a successful post finishes the
 * hosting activity.
 */
package tv.qualatia.habit.fragments.column;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.wechat.photopicker.PickerOnePhotoActivity;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.oss.OssClient;
import tv.qualatia.habit.utils.ImageCompressor;
import tv.qualatia.habit.views.NoScrollGridView;

public class AskFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Every path picked so far, kept across picks; it is read only to decide whether the photo
     * replaces the add-photo area.
     */
    private HashSet<String> addedPhotoPaths = new HashSet<String>();
    /**
     * The latest pick; its first entry is the image shown in imageView.
     */
    private List<String> selectedPhotos;
    private ImageListAdapter imageListAdapter;

    @Bind(R.id.ll_add_photo)
    LinearLayout llAddPhoto;
    @Bind(R.id.gv_grid_view)
    NoScrollGridView gvGridView;
    @Bind(R.id.et_title)
    EditText etTitle;
    @Bind(R.id.et_desc)
    EditText etDesc;
    @Bind(R.id.iv_photo)
    ImageView imageView;

    /**
     * Comma-joined upload keys of the latest pick, in the order uploads finish. For example, "k1"
     * becomes "k1,k2" after a second upload; a new pick starts again from "".
     */
    String imageUrls = "";
    /**
     * The latest upload; a question is not sent while it is still running.
     */
    Thread uploadThread;

    public static Fragment newInstance() {
        return new AskFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is not called and the submit action never appears.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_ask, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_submit_question:
                submitQuestion();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ask_question_ak, container, false);
        ButterKnife.bind(this, v);

        // Both start hidden, so only the add-photo area shows until a pick succeeds.
        gvGridView.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);

        imageView.setOnClickListener(this);
        llAddPhoto.setOnClickListener(this);
        imageListAdapter = new ImageListAdapter(inflater);

        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_add_photo:
                openPhotoPicker();
                break;
            case R.id.iv_photo:
                openPhotoPicker();
                break;
        }
    }


    private void openPhotoPicker() {
        // Request code 1 is what onActivityResult checks to recognise this result.
        startActivityForResult(new Intent(getActivity(), PickerOnePhotoActivity.class), 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel, data may be null, so the extra is read only on success.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            this.selectedPhotos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            // The new pick replaces the photo shown, so the keys of the earlier one are dropped.
            imageUrls = "";

            for (String path : this.selectedPhotos) {
                this.addedPhotoPaths.add(path);

                // compress into the picture folder, then upload the copy
                String filename = System.currentTimeMillis() + ".jpg";
                File imageDir = new File(ImageCompressor.getStorageDir(getActivity()) + "/picture");
                // mkdirs also creates missing parent folders; its result is not checked.
                if(!imageDir.exists()){
                    imageDir.mkdirs();
                }
                File file = new File(imageDir, filename);
                try {
                    // Compression runs on the main thread; if it throws, only a log line is
                    // written and uploadPhoto is still called with the target path.
                    ImageCompressor.getInstance().compress(path, file.toString(), 100, false);

                } catch (IOException e) {
                    Log.e(TAG, "IOException:");
                }
                // Each path starts its own upload thread, and uploadThread ends up holding the
                // last one started.
                uploadPhoto(file.toString());

            }


            if(addedPhotoPaths.size() > 0){

                // The photo takes the place of the add-photo area and stays tappable, so tapping
                // it picks again.
                llAddPhoto.setVisibility(View.GONE);

                imageView.setVisibility(View.VISIBLE);
                // Glide shows the original picked file, not the compressed copy.
                Glide.with(getActivity())
                        .load(selectedPhotos.get(0))
                        .into(imageView);
            }
        }

    }

    private void uploadPhoto(String path){
        // An empty path starts no thread and leaves uploadThread as it was.
        if(!TextUtils.isEmpty(path)){

           // Both references are taken before the thread starts, and the worker uses them rather
           // than calling getActivity.
           OssClient client = OssClient.getInstance(getActivity());
           Activity activity = getActivity();

            //子线程
            Thread thread = new Thread(){

                @Override
                public void run() {
                    String key = null;
                    try {
                        key = client.uploadFile("question/", path);
                        // A comma goes in front only when imageUrls already holds a key, so the
                        // first key has no separator.
                        if (!TextUtils.isEmpty(imageUrls)) {
                            imageUrls += ",";
                        }

                        imageUrls += key;

                    } catch (Exception e) {
                        e.printStackTrace();
                        // No key is added on failure; the toast is posted to the UI thread, which
                        // Toast requires.
                        activity.runOnUiThread(() -> Toast.makeText(activity, "图片上传失败，请重新选择", Toast.LENGTH_SHORT).show());
                    }
                }
            };
            uploadThread = thread;
            thread.start();

        }
    }

    /**
     * Description is checked before title, so only one toast shows. Length checks do not trim, so
     * text of only spaces passes. While the photo is still uploading, the question is not sent.
     */
    private void submitQuestion(){
        String desc = etDesc.getText().toString();
        String title = etTitle.getText().toString();

        if(desc.length() < 1){
            Toast.makeText(getActivity(), "内容不能为空", Toast.LENGTH_SHORT).show();
        }else if(title.length() < 1){
            Toast.makeText(getActivity(), "标题不能为空", Toast.LENGTH_SHORT).show();
        }else if(uploadThread != null && uploadThread.isAlive()){
            Toast.makeText(getActivity(), "图片正在上传，请稍后提交", Toast.LENGTH_SHORT).show();
        }else {
            // imageUrls is sent as is: empty when no photo was picked or every upload failed.
            addSubscription(apiService.postQuestion(desc, imageUrls, title)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(this::onPostSuccess, this::onPostError));
        }

    }

    private void onPostSuccess(BaseResponse response) {
        Log.d(TAG, "postRecord: post ok");
        Toast.makeText(getActivity(), "提问成功", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    private void onPostError(Throwable error) {
        // Only a log line is written; the screen stays open with the input kept, so the user can
        // submit again.
        Log.e(TAG, "postRecord: ", error);

    }
}
