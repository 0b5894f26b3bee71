/*
 * Receives a loaded avatar bitmap from Glide and pushes it into TeacherInfoFragment. The bitmap is
 * set on the fragment's ivAvatar view and then passed to showCover.
 */
package tv.qualatia.habit.fragments.column;

import android.graphics.Bitmap;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;

class AvatarImageTarget extends SimpleTarget<Bitmap> {
  final TeacherInfoFragment fragment;

  AvatarImageTarget(TeacherInfoFragment fragment) {
    this.fragment = fragment;
  }

  /**
   * Glide hands the resource in unchecked, so a non-Bitmap resource throws
   * ClassCastException here.
   */
  @Override
  public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> animation) {
    showAvatar(resource, animation);
  }

  /**
   * The animation argument is ignored, so the bitmap appears at once, before showCover receives
   * it.
   */
  public void showAvatar(Bitmap avatar, GlideAnimation<? super Bitmap> animation) {
    this.fragment.ivAvatar.setImageBitmap(avatar);
    this.fragment.showCover(avatar);
  }
}
