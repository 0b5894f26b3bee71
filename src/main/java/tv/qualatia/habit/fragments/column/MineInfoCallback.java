/*
 * Success callback that hands each MineInfoResponse to showMineInfo on the TeacherInfoFragment
 * given to create.
 */
package tv.qualatia.habit.fragments.column;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.MineInfoResponse;

final class MineInfoCallback implements Action1<MineInfoResponse> {

    private final TeacherInfoFragment fragment;

    private MineInfoCallback(TeacherInfoFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new instance is made per call and keeps the given fragment for its whole life.
     */
    public static Action1<MineInfoResponse> create(TeacherInfoFragment fragment) {
        return new MineInfoCallback(fragment);
    }

    @Override public void call(MineInfoResponse mineInfoResponse) {
        fragment.showMineInfo(mineInfoResponse);
    }
}
