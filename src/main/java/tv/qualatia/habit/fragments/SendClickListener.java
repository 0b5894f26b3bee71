package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * The click on tv_send bound by RecordDetailsFragment$$ViewBinder: sends the comment through the
 * target's onClick.
 */
class SendClickListener extends DebouncingOnClickListener {

    final RecordDetailsFragment target;

    SendClickListener(RecordDetailsFragment$$ViewBinder binder, RecordDetailsFragment target) {
        this.target = target;
    }

    @Override
    public void doClick(View v) {
        target.onClick();
    }
}
