/*
 * Lets SelectContactUsersFragment.onSubscribe serve as the body of an Observable. When an
 * Observable created from this OnSubscribe is subscribed, RxJava calls call with the subscriber,
 * and that subscriber is passed on together with the stored fragment.
 */
package tv.qualatia.habit.fragments;

import rx.Observable;
import rx.Subscriber;

/**
 * Forwards its argument, cast to Subscriber, to SelectContactUsersFragment.onSubscribe; other types throw.
 */
final class SelectContactUsersCreateGroupAction implements Observable.OnSubscribe {

    private final SelectContactUsersFragment fragment;

    private SelectContactUsersCreateGroupAction(SelectContactUsersFragment fragment) {
        this.fragment = fragment;
    }

    public static Observable.OnSubscribe create(SelectContactUsersFragment fragment) {
        return new SelectContactUsersCreateGroupAction(fragment);
    }

    @Override
    public void call(Object o) {
        SelectContactUsersFragment.onSubscribe(fragment, (Subscriber) o);
    }
}
