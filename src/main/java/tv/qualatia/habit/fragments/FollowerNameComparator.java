/*
 * Sorts FollowerObj entries through the owning FollowerFragment's sortKeyConverter, so the order
 * follows the keys that converter returns rather than the raw user names.
 */
package tv.qualatia.habit.fragments;

import java.util.Comparator;

import tv.qualatia.habit.api.models.objs.FollowerObj;

class FollowerNameComparator implements Comparator<FollowerObj> {
    final FollowerFragment fragment;

    FollowerNameComparator(FollowerFragment followerFragment) {
        this.fragment = followerFragment;
    }

    // Orders followers by the sort key derived from their user names
    @Override
    public int compare(FollowerObj followerObj, FollowerObj followerObj2) {
        // Both keys are computed again on every comparison; nothing is cached between calls.
        return fragment.sortKeyConverter.getSortKey(followerObj.getUserInfo().getUserName())
                .compareTo(fragment.sortKeyConverter.getSortKey(followerObj2.getUserInfo().getUserName()));
    }
}
