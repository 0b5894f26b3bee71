/*
 * Backs a photo list with one add cell followed by one cell per image string. Position 0 inflates
 * item_photo_add, and each later position inflates item_photo and loads images[position - 1]
 * through ImageLoader. getImages hands out the live list, so edits to it appear at the next
 * getView.
 */
package tv.qualatia.habit.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.utils.ImageLoader;

class PhotoListAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    List<String> images = new ArrayList<String>();

    public PhotoListAdapter(LayoutInflater inflater) {
        this.inflater = inflater;
    }

    public List<String> getImages() {
        return images;
    }

    @Override
    public int getCount() {
        // The extra one is the add cell, so an empty list still yields a count of 1.
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The first cell is the header, the images follow it.
        return position == 0 ? 1 : 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        if (getItemViewType(position) == 1) {
            view = inflater.inflate(R.layout.item_photo_add, parent, false);
        } else {
            view = inflater.inflate(R.layout.item_photo, parent, false);
            ImageView img = (ImageView) view.findViewById(R.id.image);
            // Offset by one for the add cell: with three images, position 3 loads images.get(2).
            ImageLoader.load(images.get(position - 1), img);
        }
        return view;
    }
}
