/*
 * Pages through drawable resource ids, creating one ImageView per page on demand and adding it to
 * the container. The view doubles as the page key, so isViewFromObject tests identity and
 * destroyItem removes it as a view. Glide loads each resource into its view.
 */
package tv.qualatia.habit.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ResourceImagePagerAdapter extends PagerAdapter {
    int[] imageResIds;
    Context context;

    public ResourceImagePagerAdapter(Context context, int[] imageResIds) {
        this.context = context;
        this.imageResIds = imageResIds;
    }

    public int getCount() {
        return imageResIds.length;
    }

    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        container.addView(imageView);
        // CENTER draws the image at its own size without scaling. A larger image is cropped at the
        // view's edges.
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        Glide.with(context).load(imageResIds[position]).into(imageView);
        return imageView;
    }
}
