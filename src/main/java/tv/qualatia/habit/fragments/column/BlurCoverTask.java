/*
 * Blurs the first given bitmap off the main thread, then shows the result in a
 * TeacherInfoFragment's cover view on the main thread.
 */
package tv.qualatia.habit.fragments.column;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import tv.qualatia.habit.utils.BlurUtils;

class BlurCoverTask extends AsyncTask<Bitmap, Object, Bitmap> {

    final TeacherInfoFragment fragment;

    BlurCoverTask(TeacherInfoFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Bitmap doInBackground(Bitmap... origins) {
        return blurBitmap(origins);
    }

    @Override
    protected void onPostExecute(Bitmap afterBlurred) {
        showCover(afterBlurred);
    }

    // 模糊处理图片
    protected Bitmap blurBitmap(Bitmap... origins) {
        // Only origins[0] is read, so execute must be given at least one bitmap; any extra bitmaps
        // are ignored.
        return BlurUtils.blur(origins[0], 5, false);
    }

    protected void showCover(Bitmap bitmap) {
        // The binder's unbind nulls ivCover when the fragment's view is destroyed, so a blur that
        // finishes later drops its result.
        if (fragment.ivCover != null) {
            fragment.ivCover.setImageBitmap(bitmap);
        }
    }
}
