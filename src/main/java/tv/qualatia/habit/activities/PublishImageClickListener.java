package tv.qualatia.habit.activities;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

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
  }
}
