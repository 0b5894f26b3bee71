/*
 * Holder whose item view is the ImageView itself, kept in a field so binding can load into it
 * without looking it up.
 */
package tv.qualatia.habit.adapters;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

class ImageStripViewHolder extends RecyclerView.ViewHolder {

  ImageView imageView;

  public ImageStripViewHolder(ImageView itemView) {
    super(itemView);
    this.imageView = itemView;
  }
}
