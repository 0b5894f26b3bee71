package tv.qualatia.habit.fragments;

import rx.h;
import rx.v;

/**
 * Forwards its argument, cast to v, to SelectContactUsersFragment.onSubscribe; other types throw.
 */
final class SelectContactUsersResultAction implements h {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersResultAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static h create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersResultAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onSubscribe(fragment, (v) o);
    }
}
