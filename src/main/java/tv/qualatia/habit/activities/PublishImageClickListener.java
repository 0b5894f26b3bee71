package tv.qualatia.habit.activities;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.MyUploadFileObj;

class PublishImageClickListener implements View.OnClickListener {
  final PublishActivity activity;

  PublishImageClickListener(PublishActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {

      // Wraps each selected upload in an ImgObj. Capacity 9 only presizes the list, and more
      // entries still fit.
      List<ImgObj> selImgs = new ArrayList<>(9);
      for (MyUploadFileObj img : activity.selectedImages) {
          selImgs.add(new ImgObj(img));
      }
      String content = activity.etContent.getText().toString();
      // Needs text or at least one image, as the other post screens do.
      if (content.length() < 1 && selImgs.size() < 1) {
          Toast.makeText(activity, "发点文字或图片吧", Toast.LENGTH_SHORT).show();
          return;
      }
      // A record of what opened the screen; its images are uploaded once the server answers.
      activity.addSubscription(PublishActivity.apiService.postRecord(content, 0L, 0L, activity.fromType, activity.fromTypeId)
              .observeOn(AndroidSchedulers.mainThread())
              .subscribeOn(Schedulers.io())
              .subscribe(response -> activity.onPostSuccess(response, selImgs), activity::onPostError));
  }
}
