/*
 * Builds and fills one banner page: createView makes an image view whose minimum width is three
 * times the stored "width" value, and UpdateUI passes the page's ImgObj to loadImage, which has
 * Glide fetch its URL into that view. The view is kept in a field, so createView must run before
 * UpdateUI on the same holder.
 */
package tv.qualatia.habit.fragments;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;

import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.utils.LocalStore;

class BannerImageHolder implements Holder {

    private ImageView imageView;
    final RecordDetailsFragment fragment;

    BannerImageHolder(RecordDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void UpdateUI(Context context, int position, Object data) {
        loadImage(context, position, (ImgObj) data);
    }

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        int width = LocalStore.getInt("width", 0);
        // For example, a stored width of 360 gives a minimum of 1080, and a missing key gives 0.
        imageView.setMinimumWidth(width * 3);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setAdjustViewBounds(true);
        return imageView;
    }

    public void loadImage(Context context, int position, ImgObj data) {
        Glide.with(fragment.getActivity()).load(data.getUrl()).into(imageView);
    }
}
