/*
 * Loads images into views through Glide with a single stored application context, so init must run
 * before any load. load and display just call loadImage.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ImageLoader {

    private static Context context;

    public static void init(Context context) {
        // The application context is kept, so requests are not tied to one activity's lifecycle.
        ImageLoader.context = context.getApplicationContext();
    }

    public static void loadImage(String url, ImageView imageView) {
        // dontAnimate shows the image directly, without Glide's crossfade.
        Glide.with(context).load(url).dontAnimate().into(imageView);
    }

    public static void load(String url, ImageView imageView) {
        loadImage(url, imageView);
    }

    public static void display(String url, ImageView imageView) {
        loadImage(url, imageView);
    }
}
