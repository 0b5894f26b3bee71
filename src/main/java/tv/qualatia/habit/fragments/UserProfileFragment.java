/*
 * Shows and edits the signed-in member's profile. When the view is created, it fetches the profile
 * over the API, fills the rows from the response and lets the user change fields through edit
 * screens, two choice dialogs and a date picker. Field edits are written into the shared mineData
 * object and its label, and nothing is sent until the submit menu item builds a parameter map from
 * mineData and posts it. UserSession.getMemberType() picks both layout and request: types 0 and 1
 * get the class, student-count and head-teacher rows, while types 2 and 3 get gender, birthday and
 * question rows. A picked avatar is uploaded on its own, and a non-empty imageUrl is added to the
 * next submit.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.wechat.photopicker.PickerPhotoActivity;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.responses.MineDataResponse;
import tv.qualatia.habit.events.ProfileUpdatedEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.oss.OssClient;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.GenderDialog;
import tv.qualatia.habit.views.HeadTeacherDialog;

public class UserProfileFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Initial HashMap capacity for the submit parameters. Either submit map holds at most eight
     * entries, so it stays below the resize threshold.
     */
    private final int paramsCapacity = 10;

    /**
     * Profile as returned by getMineData, then edited in place. It is null until the load
     * succeeds, and the edit handlers, fillViews and both submit methods read it.
     */
    private MineDataResponse mineData;

    /**
     * These views are set by the view binder in onCreateView and nulled in onDestroyView. onClick
     * dispatches on the ids of the click_* rows, and the TextViews show the values those rows
     * edit.
     */
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.click_name)
    FrameLayout clickName;
    @Bind(R.id.school)
    TextView school;
    @Bind(R.id.click_school)
    FrameLayout clickSchool;
    @Bind(R.id.grade)
    TextView grade;
    @Bind(R.id.click_grade)
    FrameLayout clickGrade;
    @Bind(R.id.class_number)
    TextView classNumber;
    @Bind(R.id.click_number)
    FrameLayout clickNumber;
    @Bind(R.id.teacher)
    TextView teacher;
    @Bind(R.id.click_teacher)
    FrameLayout clickTeacher;
    @Bind(R.id.sex)
    TextView sex;
    @Bind(R.id.click_sex)
    FrameLayout clickSex;
    @Bind(R.id.birthday)
    TextView birthday;
    @Bind(R.id.click_birthday)
    FrameLayout clickBirthday;
    @Bind(R.id.problem)
    TextView problem;
    @Bind(R.id.click_problem)
    FrameLayout clickProblem;
    @Bind(R.id.click_header)
    FrameLayout clickHeader;

    /**
     * avatarPath holds the last path returned by the photo picker and gates uploadAvatar. When
     * imageUrl is non-empty, it is sent as imgUrl on submit and turned into the session avatar
     * after a save.
     */
    String avatarPath = "";
    String imageUrl = "";

    public UserProfileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, as attachToRoot is false; the fragment framework adds the
        // returned view to container.
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        // Binding must come before configureViewsByRole and loadProfile, because both use the
        // bound fields.
        ButterKnife.bind(this, view);

        // Without this, onCreateOptionsMenu is not called and the submit item never appears.
        setHasOptionsMenu(true);
        configureViewsByRole();
        loadProfile();

        return view;
    }

    public static Fragment newInstance() {
        return new UserProfileFragment();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.submit_option_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_submit:
                // Member types 0 and 1 post the class fields and types 2 and 3 post the student
                // fields; for any other type the submit item does nothing.
                switch (UserSession.getMemberType()) {
                    case 0:
                    case 1:
                        submitTeacherProfile();
                        break;
                    case 2:
                    case 3:
                        submitStudentProfile();
                        break;
                }
                break;
        }
        // The super result is returned whether or not the submit item was handled here.
        return super.onOptionsItemSelected(item);
    }

    /**
     * The name, school and avatar rows get listeners for every member type. The role switch then
     * enables one set of rows and hides the other, so a type outside 0–3 sees all rows but only
     * those three respond.
     */
    private void configureViewsByRole() {
        clickName.setOnClickListener(this);
        clickSchool.setOnClickListener(this);
        clickHeader.setOnClickListener(this);

        switch (UserSession.getMemberType()) {
            case 0:
            case 1:
                clickNumber.setOnClickListener(this);
                clickGrade.setOnClickListener(this);
                clickTeacher.setOnClickListener(this);

                clickProblem.setVisibility(View.GONE);
                clickSex.setVisibility(View.GONE);
                clickBirthday.setVisibility(View.GONE);
                break;
            case 2:
            case 3:
                clickTeacher.setVisibility(View.GONE);
                clickGrade.setVisibility(View.GONE);
                clickNumber.setVisibility(View.GONE);

                clickProblem.setOnClickListener(this);
                clickSex.setOnClickListener(this);
                clickBirthday.setOnClickListener(this);
                break;
        }
    }

    private void loadProfile() {
        // One dialog per load; both the success and the error action receive it, so either path
        // can dismiss it.
        final ProgressDialog progress = new ProgressDialog(getActivity());
        progress.show();

        // The request runs on the io scheduler and delivers on the main thread, because the
        // callbacks update views.
        addSubscription(apiService.getMineData(UserSession.getMemberId(),
                UserSession.getMemberType())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(UserProfileSuccessAction.create(this, progress),
                        ProfileLoadErrorAction.create(this, progress)));
    }

    /**
     * The response is stored before fillViews, which reads only mineData.
     */
    private void onProfileLoaded(ProgressDialog progress, MineDataResponse response) {
        progress.dismiss();
        this.mineData = response;
        fillViews();
    }

    /**
     * Static bridge that lets another class in the package reach the private onProfileLoaded.
     */
    static void onProfileLoaded(UserProfileFragment fragment, ProgressDialog progress, MineDataResponse response) { fragment.onProfileLoaded(progress, response); }

    /**
     * After a failed load mineData stays null, so onClick keeps ignoring every row except the
     * avatar row.
     */
    final void onLoadError(ProgressDialog progress, Throwable error) {
        progress.dismiss();
        Log.e(TAG, "reqData: ", error);
    }

    private void fillViews() {
        // Does nothing when no profile has loaded.
        if (null != mineData) {
            // Name, school and avatar are filled for every member type.
            name.setText(mineData.getUserInfo().getUserName());
            school.setText(mineData.getSchool());

            ImageLoader.display(mineData.getUserInfo().getAvatar(),
                    ivAvatar);

            switch (UserSession.getMemberType()) {
                case 0:
                case 1:
                    // Repeats the listener setup from configureViewsByRole; setting the same
                    // listener again just replaces it with itself.
                    clickNumber.setOnClickListener(this);
                    clickGrade.setOnClickListener(this);
                    clickTeacher.setOnClickListener(this);

                    grade.setText(mineData.getTeacherClass());
                    // Head-teacher flag 1 shows 是 (yes), and any other value shows 否 (no).
                    if (mineData.getHeadteacher() == 1) {
                        teacher.setText("是");
                    } else {
                        teacher.setText("否");
                    }
                    // String concatenation turns the count into text, so 35 becomes "35".
                    classNumber.setText("" + mineData.getStudents());
                    break;
                case 2:
                case 3:
                    clickProblem.setOnClickListener(this);
                    clickSex.setOnClickListener(this);
                    clickBirthday.setOnClickListener(this);

                    problem.setText(mineData.getQuestion());

                    // Gender code 1 shows 男 (male), and anything else shows 女 (female), which
                    // matches the codes 1 and 2 that the gender dialog handlers set.
                    if (mineData.getGender() == 1) {
                        sex.setText("男");
                    } else {
                        sex.setText("女");
                    }
                    // The birthday is held in seconds, so it is scaled to milliseconds for
                    // formatting: 86400 becomes 86400000.
                    birthday.setText(DateUtils.formatDate(mineData.getBirthday() * 1000L));
                    break;
            }
        }
    }


    @Override
    public void onClick(View v) {
        // The edit entries read mineData, so only the avatar row works until the profile has loaded.
        if (mineData == null && v.getId() != R.id.click_header) return;
        switch (v.getId()) {
            case R.id.click_header:
                pickAvatar();
                break;
            case R.id.click_name:
                // The edit screens get the current value as text, and onActivityResult applies the
                // returned text according to the request code.
                FragmentBridgeActivity.editName(String.valueOf(mineData.getUserInfo().getUserName()), UserProfileFragment.this);
                break;
            case R.id.click_school:
                FragmentBridgeActivity.editSchool(String.valueOf(mineData.getSchool()), UserProfileFragment.this);
                break;
            case R.id.click_grade:
                FragmentBridgeActivity.editTeacherClass(String.valueOf(mineData.getTeacherClass()), UserProfileFragment.this);
                break;
            case R.id.click_number:
                FragmentBridgeActivity.editStudents(String.valueOf(mineData.getStudents()), UserProfileFragment.this);
                break;
            case R.id.click_teacher:
                showHeadTeacherDialog();
                break;
            case R.id.click_sex:
                showGenderDialog();
                break;
            case R.id.click_birthday:
                // true opens the picker; the false path only stores the date and is used after a
                // pick.
                showBirthdayPicker(true);
                break;
            case R.id.click_problem:
                FragmentBridgeActivity.editQuestion(String.valueOf(mineData.getQuestion()), UserProfileFragment.this);
                break;
        }
    }

    /**
     * Preselects the stored gender code. Both button actions are built around this same dialog so
     * that each handler can dismiss it.
     */
    private void showGenderDialog() {
        final GenderDialog dialog = new GenderDialog(getActivity());
        dialog.setGender(mineData.getGender());
        dialog.setOnFirstClickListener(GenderMaleAction.create(this, dialog));
        dialog.setOnSecondClickListener(GenderFemaleAction.create(this, dialog));
        dialog.show();
    }

    /**
     * Only the local copy and the label change; the value reaches the server on the next submit.
     */
    void onMaleSelected(GenderDialog dialog, View v) {
        mineData.setGender(1); // 1 -> male
        sex.setText(getString(R.string.user_profile_gender_male));
        dialog.dismiss();
    }

    /**
     * Code 2 marks female, and fillViews shows 女 for any code other than 1.
     */
    void onFemaleSelected(GenderDialog dialog, View v) {
        mineData.setGender(2); // 2 -> female
        sex.setText(getString(R.string.user_profile_gender_female));
        dialog.dismiss();
    }

    /**
     * Same pattern as the gender dialog, for the head-teacher flag, where 1 means yes and 0 means
     * no.
     */
    private void showHeadTeacherDialog() {
        final HeadTeacherDialog dialog = new HeadTeacherDialog(getActivity());
        dialog.setHeadteacher(mineData.getHeadteacher());
        dialog.setOnFirstClickListener(HeadTeacherYesAction.create(this, dialog));
        dialog.setOnSecondClickListener(HeadTeacherNoAction.create(this, dialog));
        dialog.show();
    }

    void onHeadTeacherYes(HeadTeacherDialog dialog, View v) {
        mineData.setHeadteacher(1);
        teacher.setText("是");
        dialog.dismiss();
    }

    /**
     * Flag 0 matches fillViews, which shows 否 for every value but 1.
     */
    void onHeadTeacherNo(HeadTeacherDialog dialog, View v) {
        mineData.setHeadteacher(0);
        teacher.setText("否");
        dialog.dismiss();
    }

    /**
     * Created by showBirthdayPicker and reused by onBirthdayPicked, so the picker must be opened
     * before a date can be picked.
     */
    Calendar birthdayCalendar;

    private void showBirthdayPicker(boolean show) {
        // A fresh Calendar keeps the current time of day, and set(year, month, day) below leaves
        // that time unchanged.
        birthdayCalendar = Calendar.getInstance(Locale.getDefault());
        if (!TextUtils.isEmpty(birthday.getText().toString())) {
            String dateString = birthday.getText().toString();
            // Fallbacks used when the label cannot be parsed: ten years back, the current month as
            // a 1-based value to match the text, and today's day.
            int year = birthdayCalendar.get(Calendar.YEAR) - 10;
            int month = birthdayCalendar.get(Calendar.MONTH) + 1;
            int day = birthdayCalendar.get(Calendar.DAY_OF_MONTH);
            try {
                // The label is split on '-' into year, month and day in that order. If parsing
                // fails partway, the fields already parsed are kept and the fallbacks are used for
                // the rest.
                year = Integer.valueOf(dateString.split("-")[0]);
                month = Integer.valueOf(dateString.split("-")[1]);
                day = Integer.valueOf(dateString.split("-")[2]);
            } catch (Exception e) {
            }
            // Calendar months are 0-based, so month 3 from the text is set as 2.
            birthdayCalendar.set(year, month - 1, day);
        } else {
            // With no label yet, the picker starts ten years before today.
            birthdayCalendar.set(Calendar.YEAR,
                    birthdayCalendar.get(Calendar.YEAR) - 10);
        }

        // The dialog is built even when show is false, but in that case only the calendar is used.
        final BirthdayPickerDialog dpd = new BirthdayPickerDialog(this,
                getActivity(),
                BirthdaySetListener.create(this),
                birthdayCalendar.get(Calendar.YEAR),
                birthdayCalendar.get(Calendar.MONTH),
                birthdayCalendar.get(Calendar.DAY_OF_MONTH)
        );

        if (show) {
            dpd.show();
        } else {
            // Stores whole seconds, dropping the millisecond remainder; for example, 1500 ms
            // becomes 1.
            mineData.setBirthday(birthdayCalendar.getTimeInMillis() / 1000);
        }
    }

    final void onBirthdayPicked(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months are 0-based, so monthOfYear 0 is written as 01, and %02d pads day 7 to
        // 07.
        final String dateStr = String.format("%04d-%02d-%02d",
                year,
                monthOfYear + 1,
                dayOfMonth);

        // The calendar still carries the time of day from when the picker opened, so picking today
        // passes the future check.
        birthdayCalendar.set(year, monthOfYear, dayOfMonth);
        if (birthdayCalendar.getTimeInMillis() > System.currentTimeMillis()) {
            // The toast says the birthday is later than the current date; the label and mineData
            // are left unchanged.
            Toast.makeText(getActivity(),
                    "生日超过当前日期",
                    Toast.LENGTH_SHORT).show();
        } else {
            birthday.setText(dateStr);
            // Re-reads the label that was just set into a fresh calendar and saves that date to
            // mineData in seconds.
            showBirthdayPicker(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view field through the view binder's unbind.
        ButterKnife.unbind(this);
    }

    private void submitStudentProfile() {
        // Without a loaded profile the submit does nothing.
        if (null != mineData) {
            Map<String, String> params = new HashMap<String, String>(paramsCapacity);
            params.put("memberType", "" + UserSession.getMemberType());
            params.put("memberId", "" + UserSession.getMemberId());

            // Text fields are trimmed and then URI-encoded, so " a b " is sent as "a%20b"; numeric
            // fields go as decimal strings.
            params.put("name", Uri.encode(mineData.getUserInfo().getUserName().trim()));
            params.put("school", Uri.encode(mineData.getSchool().trim()));
            params.put("birthday", "" + mineData.getBirthday());
            params.put("gender", "" + mineData.getGender());
            params.put("problems", Uri.encode(mineData.getQuestion().trim()));

            // When imageUrl is empty, the map carries no imgUrl key at all.
            if (!TextUtils.isEmpty(imageUrl)) {
                params.put("imgUrl", imageUrl);
            }

            final ProgressDialog progress = new ProgressDialog(getActivity());
            progress.show();
            // Success goes to UserProfileUpdateAction and failure to StudentSaveErrorAction, and
            // both are given the dialog to dismiss.
            addSubscription(apiService.updateStudentProfile(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(UserProfileUpdateAction.create(this, progress),
                            StudentSaveErrorAction.create(this, progress)));
        }
    }

    private void onStudentSaved(ProgressDialog progress, BaseResponse result) {
        progress.dismiss();

        // An avatar change and a name change each post their own ProfileUpdatedEvent, so a single
        // save can post two.
        if (!TextUtils.isEmpty(imageUrl)) {
            // The stored avatar is the file store's address (files/ under the server) followed by imageUrl.
            UserSession.setAvatar(ApiClient2.getInstance().getBaseUrl() + "files/" + imageUrl);
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }

        // Compares the edited name with the session copy, so the session is updated and listeners
        // are told only when the name really changed.
        if (!mineData.getUserInfo().getUserName().equals(UserSession.getUserName())) {
            UserSession.setUserName(mineData.getUserInfo().getUserName());
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }

        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
        // Closes the hosting activity once the save has succeeded.
        getActivity().finish();
    }

    /**
     * Static bridge that lets another class in the package reach the private onStudentSaved.
     */
    static void onProfileUpdated(UserProfileFragment fragment, ProgressDialog progress, BaseResponse result) { fragment.onStudentSaved(progress, result); }

    /**
     * Only dismisses the dialog and logs; mineData keeps the edits, so the user can submit again.
     */
    void onStudentSaveError(ProgressDialog progress, Throwable error) {
        progress.dismiss();
        Log.e(TAG, "reqData: ", error);
    }

    private void submitTeacherProfile() {
        // Same flow as submitStudentProfile, but with the class fields: student count, class text
        // and head-teacher flag.
        if (null != mineData) {
            Map<String, String> params = new HashMap<String, String>(paramsCapacity);
            params.put("memberType", "" + UserSession.getMemberType());
            params.put("memberId", "" + UserSession.getMemberId());

            params.put("name", Uri.encode(mineData.getUserInfo().getUserName().trim()));
            params.put("school", Uri.encode(mineData.getSchool().trim()));
            params.put("students", "" + mineData.getStudents());
            params.put("teacherClass", Uri.encode(mineData.getTeacherClass().trim()));
            params.put("headteacher", "" + mineData.getHeadteacher());

            if (!TextUtils.isEmpty(imageUrl)) {
                params.put("imgUrl", imageUrl);
            }

            final ProgressDialog progress = new ProgressDialog(getActivity());
            progress.show();

            addSubscription(apiService.updateTeacherProfile(params)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(UserProfileUpdateAction.create(this, progress),
                            TeacherSaveErrorAction.create(this, progress)));
        }
    }

    private void onTeacherSaved(ProgressDialog progress, BaseResponse result) {
        progress.dismiss();

        if (!TextUtils.isEmpty(imageUrl)) {
            UserSession.setAvatar(ApiClient2.getInstance().getBaseUrl() + "files/" + imageUrl);
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }

        if (!mineData.getUserInfo().getUserName().equals(UserSession.getUserName())) {
            UserSession.setUserName(mineData.getUserInfo().getUserName());
            EventBus.getDefault().post(new ProfileUpdatedEvent());
        }

        Toast.makeText(getActivity(), "修改成功", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    void onTeacherSaveError(ProgressDialog progress, Throwable error) {
        progress.dismiss();
        Log.e(TAG, "reqData: ", error);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored. content stays an empty string when the "data"
        // extra is absent.
        if (resultCode == Activity.RESULT_OK) {
            String content = "";
            if(data.hasExtra("data")) {
                content = data.getStringExtra("data");
            }
            // Request codes 0–4 return edited text for name, school, class, student count and
            // question, and 10 is the photo picker started by pickAvatar.
            switch (requestCode) {
                case 0:
                    name.setText(content);
                    mineData.getUserInfo().setUserName(content);
                    break;
                case 1:
                    school.setText(content);
                    mineData.setSchool(content);
                    break;
                case 2:
                    grade.setText(content);
                    mineData.setTeacherClass(content);
                    break;
                case 3:
                    classNumber.setText(content);
                    // Precondition: the returned text parses as an int, such as "35"; any other
                    // text makes Integer.parseInt throw NumberFormatException.
                    mineData.setStudents(Integer.parseInt(content));
                    break;
                case 4:
                    problem.setText(content);
                    mineData.setQuestion(content);
                    break;
                case 10: // 相册
                    final ArrayList<String> photos =
                            data.getStringArrayListExtra("SELECTED_PHOTOS");
                    // Each returned path is displayed and uploaded in turn, so with several photos
                    // the last one stays on screen and in avatarPath.
                    final Iterator<String> iterator = photos.iterator();
                    while (iterator.hasNext()) {
                        final String path = iterator.next();
                        avatarPath = path;
                        ImageLoader.display(path, ivAvatar);
                        uploadAvatar();
                    }
                    break;
            }
        }
    }

    /**
     * Opens the photo picker with request code 10, which onActivityResult handles as an avatar
     * pick.
     */
    private void pickAvatar() {
        Intent pickPhotoIntent = new Intent(getActivity(), PickerPhotoActivity.class);
        pickPhotoIntent.putExtra("SELECTED_PHOTO_SIZE", 8);
        startActivityForResult(pickPhotoIntent,
                10);
    }

    /**
     * Does nothing for an empty avatarPath; otherwise it starts an AvatarUploadTask with this
     * fragment and the OssClient from getInstance.
     */
    private void uploadAvatar() {
        if (!TextUtils.isEmpty(avatarPath)) {
            final OssClient client = OssClient.getInstance(getActivity());
            new AvatarUploadTask(UserProfileFragment.this, client).start();
        }
    }
}
