package tv.qualatia.habit.fragments;

import rx.c.b_2;

/**
 * Passes a record-load Throwable to TagDetailFragment.onRecordsError.
 */
final class TagDetailErrorAction implements b_2 {

    private final TagDetailFragment fragment;

    private TagDetailErrorAction(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static b_2 create(TagDetailFragment fragment) {
        return new TagDetailErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        TagDetailFragment.onRecordsError(fragment, (Throwable) o);
    }
}
