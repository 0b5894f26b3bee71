/*
 * Shows one habit's growth record: its name, three day counts and the check-in days marked on a
 * calendar. The habit comes from the arguments; onCreateView binds views, makes the first counter
 * open the habit's growth screen, then starts one request for the record. The response arrives on
 * the main thread and fills the counters from the habit and the response, then feeds the check-in
 * timestamps to the calendar.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.responses.GrowthRecordDetailResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.views.CalendarView;

public class MyHabitDetailFragment extends BaseFragment {
    @Bind(R.id.tv_day1)
    TextView tvDay1;
    @Bind(R.id.tv_day2)
    TextView tvDay2;
    @Bind(R.id.tv_day3)
    TextView tvDay3;
    @Bind(R.id.calendar_view)
    CalendarView calendarView;
    @Bind(R.id.tv_name)
    TextView tvName;

    private HabitObj habit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // loadDetail dereferences habit for its id, so the arguments must carry a habit under the
        // key "habit".
        habit = (HabitObj) getArguments().getSerializable("habit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_habit_detail, container, false);

        ButterKnife.bind(this, view);
        // The lambda reads the habit field when tapped, so it opens the growth screen for the
        // habit loaded in onCreate.
        tvDay1.setOnClickListener(v -> FragmentBridgeActivity.startHabitGrow(getActivity(), habit));

        loadDetail();
        return view;
    }

    private void loadDetail() {
        addSubscription(apiService.getGrowthRecordDetail(habit.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::showDetail, this::onDetailError)
        );
    }

    private void showDetail(GrowthRecordDetailResponse details) {
        // The counts are turned into strings so setText gets text; passing an int would select the
        // overload that looks up a string resource by that id.
        tvDay1.setText(habit.getInDays() + "");
        tvDay2.setText(details.getCheck() + "");
        tvDay3.setText(details.getDays() + "");
        tvName.setText(habit.getName());

        showCheckDates(details.getCheckTimeList());
    }

    private void onDetailError(Throwable e) {
        // On failure only the log is written; the views keep whatever text the layout gives them.
        Log.e(TAG, "initHeader: ", e);
    }

    /**
     * Each timestamp must format as year-month-day. The month part is made zero-based, so "03"
     * becomes 2. Day numbers are collected per month, and the calendar is redrawn each pass with the
     * latest timestamp's month and its days. An empty list leaves the calendar untouched.
     */
    private void showCheckDates(List<Long> checkTimeList) {
        List<Integer> checkDateList = new ArrayList<>();
        String month = "";

        for (Long checkTime : checkTimeList) {
            String date = DateUtils.formatDate(checkTime);
            String[] array = date.split("-");
            // month starts empty and every string starts with "", so the first timestamp never
            // clears. When a date does not start with the previous year-month prefix, the days
            // gathered for the earlier month are dropped.
            if (!date.startsWith(month)) checkDateList.clear();
            // For a date formatted with parts year, 03 and 05, month becomes the year followed by
            // "-03", and day 5 is added below.
            month = array[0] + "-" + array[1];
            checkDateList.add(Integer.valueOf(array[2]));
            calendarView.showMonth(Integer.valueOf(array[0]), Integer.valueOf(array[1]) - 1, false, true, checkDateList);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
