/*
 * Shows a list of image URLs as square thumbnails in a RecyclerView. Each holder wraps a plain
 * ImageView built in code, sized by the harvest_image_size dimension and padded by 5dp. Binding
 * loads the URL at the position into that view through ImageLoader. A null list counts as empty.
 */
package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import tv.qualatia.habit.App;
import tv.qualatia.habit.R;
import tv.qualatia.habit.utils.DensityUtils;
import tv.qualatia.habit.utils.ImageLoader;

public class ImageStripAdapter extends RecyclerView.Adapter<ImageStripViewHolder> {

  private List<String> urls;

  public ImageStripAdapter(List<String> urls) {
    this.urls = urls;
  }

  public ImageStripViewHolder createImageHolder(
      ViewGroup viewGroup, int viewType) {
    ImageView imageView = new ImageView(viewGroup.getContext());
    // getDimensionPixelOffset rounds the dimension down to whole pixels. The same value is used
    // for width and height to make the square.
    int size =
        viewGroup.getContext().getResources().getDimensionPixelOffset(
            R.dimen.harvest_image_size);
    imageView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
    int padding = DensityUtils.dpToPx(App.getInstance().getResources(), 5.0F);
    // The padding sits inside the square, so the drawn image is the size minus twice the padding
    // on each axis.
    imageView.setPadding(padding, padding, padding, padding);
    return new ImageStripViewHolder(imageView);
  }

  public void bindImageHolder(ImageStripViewHolder holder, int position) {
    ImageLoader.load(urls.get(position), holder.imageView);
  }

  @Override
  public int getItemCount() {
    // A null list gives zero items, so no bind is ever asked for.
    return (urls == null) ? 0 : urls.size();
  }

  @Override
  public void onBindViewHolder(ImageStripViewHolder holder, int position) {
    bindImageHolder(holder, position);
  }

  @Override
  public ImageStripViewHolder onCreateViewHolder(
      ViewGroup parent, int viewType) {
    return createImageHolder(parent, viewType);
  }
}
