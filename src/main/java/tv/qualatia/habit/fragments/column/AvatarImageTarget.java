package tv.qualatia.habit.fragments.column;

import android.graphics.Bitmap;

import com.bumptech.glide.f.a.d_2;
import com.bumptech.glide.f.b.g;

class AvatarImageTarget extends g {
  final TeacherInfoFragment fragment;

  AvatarImageTarget(TeacherInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * The resource is cast to Bitmap without a check, so a non-Bitmap resource throws
   * ClassCastException here.
   */
  @Override
  public void onResourceReady(Object obj, d_2 animation) {
    showAvatar((Bitmap) obj, animation);
  }

  /**
   * The avatar is set before showCover runs. The animation argument is not used.
   */
  public void showAvatar(Bitmap avatar, d_2<? super Bitmap> animation) {
    this.fragment.ivAvatar.setImageBitmap(avatar);
    this.fragment.showCover(avatar);
  }
}
