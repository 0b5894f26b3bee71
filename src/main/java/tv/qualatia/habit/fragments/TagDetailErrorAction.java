/*
 * Routes an error from an RxJava subscription to TagDetailFragment.onRecordsError, casting the
 * emitted object to Throwable and passing the fragment given to create.
 */
package tv.qualatia.habit.fragments;

import rx.functions.Action1;

final class TagDetailErrorAction implements Action1 {

    private final TagDetailFragment fragment;

    private TagDetailErrorAction(TagDetailFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(TagDetailFragment fragment) {
        return new TagDetailErrorAction(fragment);
    }

    @Override
    public void call(Object o) {
        TagDetailFragment.onRecordsError(fragment, (Throwable) o);
    }
}
