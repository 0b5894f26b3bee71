/*
 * RecyclerView adapter that lays out header views first, data rows in the middle and footer views
 * last in one positional list. Subclasses only create, bind, type and animate data rows, always in
 * data indices; this class converts adapter positions by subtracting the header count. Header and
 * footer rows all share empty FrameLayout holders that are refilled with the right view at each
 * bind.
 */
package tv.qualatia.habit.adapters.base;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Placed at the bottom of the int range to stay clear of subclass view types; a subclass
     * returning either value would have its rows treated as headers or footers.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected Context context;
    protected LayoutInflater inflater;
    /**
     * Shared with the caller by reference; unlike header and footer edits, changes to it need the
     * caller to notify.
     */
    private List<T> data;
    private List<View> headers = new ArrayList<>();
    private List<View> footers = new ArrayList<>();

    public HeaderFooterAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    public abstract RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position);

    public abstract int getDataViewType(int position);

    protected abstract Animator[] createItemAnimators(View view);

    public List<T> getData() {
        return data;
    }

    public List<T> getItems() {
        return data;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    /**
     * Each header or footer change calls notifyDataSetChanged, which rebinds every row.
     */
    public void addHeader(View view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void removeHeader(View view) {
        headers.remove(view);
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        footers.remove(view);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Example: 1 header, 3 items and 2 footers give 6 positions: 0 is the header, 1 to 3 are
        // data, 4 and 5 are footers.
        return headers.size() + data.size() + footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER;
        }
        // With 1 header and 3 items, positions 4 and up are footers, while position 2 falls
        // through and asks the subclass about data index 1.
        if (position >= headers.size() + data.size()) {
            return TYPE_FOOTER;
        }
        return getDataViewType(position - headers.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // A fresh wrapper frame, not the header view itself, because RecyclerView may create
            // several holders of one type and reuse any of them for any header or footer.
            FrameLayout frame = new FrameLayout(parent.getContext());
            frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(frame) {
            };
        }
        return onCreateDataViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            // Footer index: with 1 header and 3 items, position 5 maps to footers.get(1).
            View view = viewType == TYPE_HEADER ? headers.get(position)
                    : footers.get(position - headers.size() - data.size());
            FrameLayout frame = (FrameLayout) holder.itemView;
            frame.removeAllViews();
            // A header view can still sit in another recycled frame; it is detached from that
            // frame first, because adding a view that already has a parent throws.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view);
            return;
        }
        onBindDataViewHolder(holder, position - headers.size());
        // Animators are created and started on every bind of a data row, including rebinds while
        // scrolling.
        for (Animator animator : createItemAnimators(holder.itemView)) {
            animator.start();
        }
    }
}
