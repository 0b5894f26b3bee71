/*
 * Shows and saves one habit's reminder settings: the weekdays, a reminder time and an add2SomeOne
 * code chosen by three radio buttons. onCreate reads the habit and its name from the arguments,
 * and onCreateView binds the views and starts an async load whose reply fills habitSetInfo and the
 * controls. The save menu item turns the controls back into a create-habit request. habitSetInfo
 * is the state shared between load and save: until the load succeeds, save does nothing. A
 * successful save with the alarm switch on also schedules a daily local alarm before the hosting
 * activity is closed.
 */
package tv.qualatia.habit.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatRadioButton;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TimePicker;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.responses.UserHabitSetInfoResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

public class HabitSettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {
    /**
     * Read from the "habit" argument in onCreate; every later step dereferences it, so the
     * arguments must carry it.
     */
    HabitObj habit;
    String habitName;
    /**
     * Stays null until the settings load succeeds; saveHabit falls back to its add2SomeOne code
     * when no radio or switch overrides it.
     */
    public UserHabitSetInfoResponse habitSetInfo;

    @Bind(R.id.sc_alarm_panel)
    SwitchCompat scAlarmPanel;
    @Bind(R.id.tp_time_picker)
    TimePicker tpTimePicker;
    @Bind(R.id.ll_time_picker)
    LinearLayout llTimePicker;
    @Bind(R.id.sc_interactive_panel)
    SwitchCompat scInteractivePanel;
    @Bind(R.id.rg_family_interactive)
    RadioGroup rgFamilyInteractive;
    @Bind(R.id.ll_interactive)
    LinearLayout llInteractive;
    @Bind(R.id.ll_week)
    LinearLayout llWeek;
    @Bind(R.id.ll_family)
    LinearLayout llFamily;

    @Bind(R.id.rb_child)
    AppCompatRadioButton rbChild;
    @Bind(R.id.rb_mom)
    AppCompatRadioButton rbMom;
    @Bind(R.id.rb_dad)
    AppCompatRadioButton rbDad;

    public static Fragment newInstance() {
        return new HabitSettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        habitName = getArguments().getString("name", "");
        if (habitName.equals("")) {
            Log.d(TAG, "onCreate: name is empty");
        }
        habit = (HabitObj) getArguments().getSerializable("habit");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_habit_settings, container, false);
        ButterKnife.bind(this, view);
        loadHabitSetInfo();
        System.out.println("" + UserSession.getRole());
        // The family row is hidden when the habit's getIn() is non-zero or the session role is 1;
        // saveHabit likewise forces the code to 0 for role 1.
        if (habit.getIn() != 0 || UserSession.getRole() == 1) {
            llFamily.setVisibility(View.GONE);
        }
        // The load reply arrives later on the main thread, so its setChecked calls still reach
        // onCheckedChanged and toggle the panels whenever they change a switch's state.
        scAlarmPanel.setOnCheckedChangeListener(this);
        scInteractivePanel.setOnCheckedChangeListener(this);
        return view;
    }

    public void loadHabitSetInfo() {
        addSubscription(apiService.queryUserHabitSetInfo(habit.getId(), UserSession.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onHabitSetInfoLoaded, this::onHabitSetInfoError));
    }

    private void onHabitSetInfoLoaded(UserHabitSetInfoResponse response) {
        habitSetInfo = response;
        showHabitSetInfo(response);
    }

    private void onHabitSetInfoError(Throwable e) {
        Log.e(TAG, "queryUserHabitSetInfo: ", e);
        hideProgressDialog();
    }

    /**
     * Character i of the day string checks box i of llWeek, so "1100000" checks the first two
     * boxes and clears the rest.
     */
    private void showHabitSetInfo(UserHabitSetInfoResponse response) {
        char[] dayChars = response.getDay().toCharArray();
        for (int i = 0; i < response.getDay().length(); i++) {
            ((AppCompatCheckBox) llWeek.getChildAt(i)).setChecked(dayChars[i] == '1');
        }
        // For a habit whose getIn() is 0, all seven boxes are checked regardless of the day
        // string.
        if (habit.getIn() == 0) {
            for (int i = 0; i < 7; i++) {
                ((AppCompatCheckBox) llWeek.getChildAt(i)).setChecked(true);
            }
        }
        // Server codes 0, 2 and 3 turn the interactive switch on and pick child, mom or dad; any
        // other code leaves the switch and radios untouched.
        switch (response.getAdd2SomeOne()) {
            case 0:
                scInteractivePanel.setChecked(true);
                rbChild.setChecked(true);
                break;
            case 2:
                scInteractivePanel.setChecked(true);
                rbMom.setChecked(true);
                break;
            case 3:
                scInteractivePanel.setChecked(true);
                rbDad.setChecked(true);
                break;
        }
        // In the same getIn() == 0 case, the radio choice comes from the locally stored "addHabit"
        // value, which uses 0, 1 and 2 for child, mom and dad rather than the server's 0, 2 and 3.
        if (habit.getIn() == 0) {
            switch (LocalStore.getInt("addHabit",0)) {
                case 0:
                    rbChild.setChecked(true);
                    break;
                case 1:
                    rbMom.setChecked(true);
                    break;
                case 2:
                    rbDad.setChecked(true);
                    break;
            }
        }
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // getTime() is in seconds; multiplying by 1000L keeps the product in long, and hour and
        // minute are read in the device's default time zone.
        calendar.setTimeInMillis(response.getTime() * 1000L);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        tpTimePicker.setCurrentHour(hour);
        tpTimePicker.setCurrentMinute(minute);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_habit_settings, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                saveHabit();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds today's date at the picked hour and minute and returns it in seconds. Seconds and
     * milliseconds keep the clock's current values, so picking 07:30 at 09:12:45 yields today at
     * 07:30:45, which may already be past.
     */
    protected long getSelectedTimestamp() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.set(Calendar.HOUR_OF_DAY, tpTimePicker.getCurrentHour());
        calendar.set(Calendar.MINUTE, tpTimePicker.getCurrentMinute());
        return calendar.getTimeInMillis() / 1000;
    }

    /**
     * Writes each llWeek child as '1' or '0' in child order, the same format showHabitSetInfo
     * reads.
     */
    protected void saveHabit() {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < llWeek.getChildCount(); i++) {
            sb.append(((AppCompatCheckBox) (llWeek.getChildAt(i))).isChecked() ? "1" : "0");
        }
        String dayString = sb.toString();
        // Seven unchecked boxes give "0000000"; the user is asked to set a cycle and nothing is
        // sent.
        if (("0000000").equals(dayString)) {
            Toast.makeText(getActivity(), "请设置习惯提醒的周期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Until the settings load succeeds there is nothing to save against, so the tap does nothing.
        if (habitSetInfo == null) return;
        Log.d(TAG, "post2CreateHabit: " + dayString);
        // The progress dialog opens only after these checks, so the early returns above leave no
        // dialog open.
        createProgressDialog("正在保存...");
        // The code starts as the loaded value and is overwritten by the checked radio: child gives
        // 0, mom 2 and dad 3. With no radio checked, the loaded value is kept.
        int checkedId = rgFamilyInteractive.getCheckedRadioButtonId();
        int add2SomeOneS = habitSetInfo.getAdd2SomeOne();
        switch (checkedId) {
            case R.id.rb_child:
                add2SomeOneS = 0;
                break;
            case R.id.rb_mom:
                add2SomeOneS = 2;
                break;
            case R.id.rb_dad:
                add2SomeOneS = 3;
                break;
        }
        int isNew = habit.getIn() == 0 ? 1 : 0;
        // With the switch off, the radio choice is discarded. A new habit (getIn() == 0, isNew 1)
        // then takes the session role, or 0 for role 1, so role 2 sends 2. The next line forces 0
        // for role 1 in every case.
        if (!scInteractivePanel.isChecked()) {
            add2SomeOneS = habitSetInfo.getAdd2SomeOne();
            if (isNew == 1) {
                add2SomeOneS = UserSession.getRole() == 1 ? 0 : UserSession.getRole();
            }
        }
        add2SomeOneS = UserSession.getRole() == 1 ? 0 : add2SomeOneS;
        // The time goes out in seconds from getSelectedTimestamp; replies come back on the main
        // thread, where both handlers close the progress dialog.
        addSubscription(apiService.post2CreateHabit(add2SomeOneS, dayString, habit.getId(), isNew, habitName, getSelectedTimestamp(), 0L)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onSaveSuccess, this::onSaveError));
    }

    /**
     * A reply that is not success only closes the dialog: no alarm, no toast, and the screen stays
     * open.
     */
    private void onSaveSuccess(BaseResponse response) {
        hideProgressDialog();
        if (response.success()) {
            if (scAlarmPanel.isChecked()) scheduleReminder(habit.getId());
            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }

    /**
     * Repeats AlarmReceiver's reminder daily at the picked time, from the next such time on.
     */
    void scheduleReminder(int habitId) {
        Intent intent = new Intent(getActivity(), AlarmReceiver.class).putExtra("habitName", habitName);
        // The habit id is the request code, so each habit gets its own PendingIntent.
        // FLAG_UPDATE_CURRENT swaps in the new name extra, and setRepeating with an equal
        // PendingIntent replaces the earlier alarm instead of adding another.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getActivity(), habitId, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        long triggerAt = getSelectedTimestamp() * 1000;
        // Example: picking 07:30 while the clock reads 09:00 gives a past time, so one day
        // (86,400,000 ms) is added and the first alarm fires tomorrow at 07:30.
        if (triggerAt < System.currentTimeMillis()) triggerAt += AlarmManager.INTERVAL_DAY;
        AlarmManager alarmManager = (AlarmManager) getActivity().getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    private void onSaveError(Throwable e) {
        Log.e(TAG, "post2CreateHabit: ", e);
        hideProgressDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The alarm panel uses GONE, so the time picker row collapses; the interactive panel uses
     * INVISIBLE, so its row keeps its space when hidden.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.sc_alarm_panel:
                llTimePicker.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                break;
            case R.id.sc_interactive_panel:
                llInteractive.setVisibility(isChecked ? View.VISIBLE : View.INVISIBLE);
                break;
        }
    }
}
