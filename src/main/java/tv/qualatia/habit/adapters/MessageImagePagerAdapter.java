/*
 * Pages through a list of ImgObj images, creating one ImageView per page on demand. Each view is
 * added to the container and returned as the page key. That is why isViewFromObject compares by
 * identity and destroyItem removes the key as a view. Glide loads each image URL center-cropped.
 */
package tv.qualatia.habit.adapters;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.List;

import tv.qualatia.habit.api.models.objs.ImgObj;

public class MessageImagePagerAdapter extends PagerAdapter {
    List<ImgObj> images;
    Context context;

    public MessageImagePagerAdapter(Context context, List<ImgObj> images) {
        this.context = context;
        this.images = images;
    }

    public int getCount() {
        // The list must not be null, since its size is read directly.
        return images.size();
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
        Glide.with(context).load(images.get(position).getUrl()).centerCrop().into(imageView);
        return imageView;
    }
}
