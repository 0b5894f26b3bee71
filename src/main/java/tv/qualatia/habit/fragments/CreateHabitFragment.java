/*
 * Screen for creating a new habit, built on HabitSettingsFragment's views and helpers.
 * onCreateView binds the views, puts habitName into the name field and calls loadHabitSetInfo to
 * set the defaults. saveHabit reads the form into a string of weekday flags and an interaction
 * code, then sends a create request behind a progress dialog. On success it may schedule a
 * reminder before closing the activity.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.ButterKnife;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.responses.CreateHabitResponse;
import tv.qualatia.habit.utils.UserSession;

public class CreateHabitFragment extends HabitSettingsFragment {
    EditText etHabitName;

    public static Fragment newInstance() {
        Fragment fragment = new CreateHabitFragment();
        // An empty Bundle is set so that getArguments() returns a non-null bundle for this
        // fragment.
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_create_habit, container, false);
        ButterKnife.bind(this, v);
        // etHabitName has no @Bind annotation, so it is found by id here; saveHabit reads it
        // later.
        etHabitName = (EditText) v.findViewById(R.id.et_habit_name);
        etHabitName.setText(habitName);

        loadHabitSetInfo();

        return v;
    }

    @Override public void loadHabitSetInfo() { // 配置设置信息
        // Defaults for a new habit: the interaction section is shown and switched on, the child
        // option is selected, every weekday is checked, and the family row is hidden for user type
        // 1.
        llInteractive.setVisibility(View.VISIBLE);
        if (UserSession.getUserType() == 1) llFamily.setVisibility(View.GONE);

        scAlarmPanel.setOnCheckedChangeListener(this);
        scInteractivePanel.setOnCheckedChangeListener(this);
        scInteractivePanel.setChecked(true);

        rbChild.setChecked(true);

        // This assumes llWeek has at least seven children and that each is an AppCompatCheckBox.
        for (int i = 0; i < 7; i++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) llWeek.getChildAt(i);
            checkBox.setChecked(true);
        }
    }

    @Override protected void saveHabit() {
        habitName = etHabitName.getText().toString();
        StringBuffer loopType = new StringBuffer();

        // One character per checkbox, in child order: 1 for checked, 0 for unchecked. For example,
        // with only the first and last boxes checked the result is 1000001.
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            AppCompatCheckBox checkBox = (AppCompatCheckBox) llWeek.getChildAt(i);
            loopType.append(checkBox.isChecked() ? "1" : "0");
        }

        String loopVal = loopType.toString();

        // A string of seven zeros means no day is picked, so a toast is shown and nothing is sent.
        // This match only works when llWeek has exactly seven children.
        if ("0000000".equals(loopVal)) {
            Toast.makeText(getActivity(), "请设置习惯提醒的周期", Toast.LENGTH_SHORT).show();
            return;
        }

        int radioBtnId = rgFamilyInteractive.getCheckedRadioButtonId();
        int interactType = 0;

        // Maps the checked radio button to an interaction code: paper gives 2, like gives 0, child
        // gives 3. Any other id, or no selection, leaves 0.
        switch (radioBtnId) {
            case R.id.rb_paper:
                interactType = 2;
                break;
            case R.id.rb_like:
                interactType = 0;
                break;
            case R.id.rb_child:
                interactType = 3;
                break;
        }
        // User type 1 always sends 0, whatever is checked; this fits with the family row being
        // hidden for that type.
        if (UserSession.getUserType() == 1) interactType = 0; // 默认配置 点赞提醒

        createProgressDialog("正在创建...");

        // The dialog shown above is hidden in both callbacks.
        addSubscription(apiService.createHabit(interactType, loopVal, 0, 0, habitName,
            getSelectedTimestamp(), 0L)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    private void onSaveSuccess(CreateHabitResponse response) {
        hideProgressDialog();
        // When success() is false, the dialog is hidden but the screen stays open and no message
        // is shown.
        if (response.success()) {
            // A reminder is scheduled only when the alarm switch is on, and it uses the habit id
            // from the response.
            if (scAlarmPanel.isChecked()) scheduleReminder(response.getHabitId());
            Toast.makeText(getActivity(), "创建成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    private void onSaveError(Throwable throwable) {
        Log.e(TAG, "post2CreateHabit: ", throwable);
        Toast.makeText(getActivity(), "创建失败", Toast.LENGTH_SHORT).show();
        hideProgressDialog();
    }
}
