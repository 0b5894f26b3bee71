/*
 * Lists a header row followed by one row per image URL. Position 0 inflates the header layout.
 * Each later position inflates the common layout and loads imageUrls[position - 1] into its cover
 * ImageView.
 */
package tv.qualatia.habit.fragments.column;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.utils.ImageLoader;

class ImageListAdapter extends BaseAdapter {
	List<String> imageUrls = new ArrayList<>();
	private LayoutInflater inflater;

	public ImageListAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		// One extra row for the header. For example, three URLs give a count of 4, and position 3
		// loads URL index 2.
		return imageUrls.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, while getItemId gives 0 for every row.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * @param position 0为头部
	 */
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? 1 : 2;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is not reused, so every call inflates a new row.
		if (getItemViewType(position) == 1) {
			view = inflater.inflate(R.layout.image_list_item_pv, parent, false);

		} else {
			view = inflater.inflate(R.layout.image_list_item_common, parent, false);
			ImageView iv = (ImageView) view.findViewById(R.id.iv_cover);
			ImageLoader.loadImage(imageUrls.get(position - 1), iv);
		}

		return view;
	}
}
