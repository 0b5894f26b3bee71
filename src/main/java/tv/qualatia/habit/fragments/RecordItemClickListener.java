/*
 * Forwards item clicks from an AdapterView, with the same four arguments, to the bound
 * RecordFragment's onGridItemClick. create builds a new listener on each call, so each listener
 * stays tied to one fragment.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.AdapterView;

final class RecordItemClickListener implements AdapterView.OnItemClickListener {

    private final RecordFragment fragment;

    private RecordItemClickListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    public static AdapterView.OnItemClickListener create(RecordFragment fragment) {
        return new RecordItemClickListener(fragment);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        fragment.onGridItemClick(adapterView, view, position, id);
    }
}
