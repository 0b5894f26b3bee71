/*
 * Minimal ListView adapter over a caller-supplied list: the count and the items come straight from
 * that list, item ids are the positions, and subclasses use the stored inflater to build their row
 * views.
 */
package tv.qualatia.habit.adapters.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Stored by reference, so edits made through getData show once the caller calls
     * notifyDataSetChanged.
     */
    private List<T> data;

    public BaseListAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public List<T> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
