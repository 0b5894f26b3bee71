/*
 * Collects profile details from the user and sends them to the server in one save call. onCreate
 * reads the user type from the launch intent and shows either the teacher block (type 1) or the
 * intro and non-teacher block (types 2 and 3). Gender, birthday and the yes/no choice are picked
 * through dialogs opened from onClick. clickStart checks the fields required for the current type,
 * converts birthday, gender, yes/no and student count into numbers, and subscribes to the save
 * request on an I/O thread with results delivered on the main thread. The response and error
 * callbacks are created with this activity; handleSaveResponse and handleSaveError show a Toast,
 * and on success the flow moves to InviteActivity.
 */
package tv.qualatia.habit.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.net.URLEncoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Pattern;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;

/**
 * 类说明：完善资料
 */
public class PerfectInfoActivity extends BaseAppCompatActivity implements View.OnClickListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;

    @Bind(R.id.et_name)
    ClearableEditText etName;
    @Bind(R.id.aty_perfect_info_tv_sex)
    TextView tvGender;
    @Bind(R.id.aty_perfect_info_tv_birthday)
    TextView tvBirthday;
    @Bind(R.id.aty_perfect_info_et_school)
    ClearableEditText etSchool;
    @Bind(R.id.aty_perfect_info_et_desc)
    ClearableEditText etDesc;

    @Bind(R.id.aty_perfect_info_ll_not_teacher)
    LinearLayout llNotTeacher;
    @Bind(R.id.aty_perfect_info_et_teacher)
    ClearableEditText etTeacherName;
    @Bind(R.id.aty_perfect_info_et_teacher_school)
    ClearableEditText etTeacherSchool;
    @Bind(R.id.aty_perfect_info_et_class_name)
    ClearableEditText etTeacherClass;
    @Bind(R.id.aty_perfect_info_et_class_count)
    ClearableEditText etStudents;
    @Bind(R.id.aty_perfect_info_tv_class_teacher)
    TextView tvHeadteacher;
    @Bind(R.id.aty_perfect_info_tv_is_teacher1)
    TextView tvIsteacher;
    @Bind(R.id.ll_class_teacher)
    LinearLayout llHeadteacher;
    @Bind(R.id.aty_perfect_info_ll_teacher_school)
    LinearLayout llTeacher;

    @Bind(R.id.aty_perfect_info_btn_start)
    Button btnStart;

    @Bind(R.id.aty_perfect_info_tv_intro)
    TextView tvIntro;

    /**
     * Dialog options for gender. clickStart maps any text containing the first item to 1 and
     * anything else to 0, while onClick preselects index 0 only when the label equals the first
     * item exactly.
     */
    public String[] genderItems = {"男", "女"};

    /**
     * Options for the yes/no dialog; only an exact match with the first item counts as yes, in
     * both clickStart and onClick.
     */
    public String[] yesNoItems = {"是", "否"};

    /**
     * Launches this activity with the given user type under "user_type"; the value decides which
     * blocks onCreate shows and which checks clickStart runs.
     */
    public static void start(Context context, int userType) {
        Intent intent = new Intent(context, PerfectInfoActivity.class);
        intent.putExtra("user_type", userType);
        context.startActivity(intent);
    }

    /**
     * Stays 0 until onCreate reads the intent, where a missing extra gives 3.
     */
    int userType = 0;

    /**
     * Birthday in seconds since the epoch, set in clickStart. If the birthday text fails to parse,
     * it keeps its previous value, which is 0 on the first attempt.
     */
    private long birthTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_perfect_info);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);

        userType = getIntent().getIntExtra("user_type", 3);
        // Types 2 and 3 see the intro and non-teacher block, type 1 sees only the teacher block,
        // and any other value hides all three.
        tvIntro.setVisibility(userType == 3 || userType == 2 ? View.VISIBLE : View.GONE);
        llNotTeacher.setVisibility(userType == 3 || userType == 2 ? View.VISIBLE : View.GONE);
        llTeacher.setVisibility(userType == 1 ? View.VISIBLE : View.GONE);

        /*setting listener*/
        tvHeadteacher.setOnClickListener(this);
        // Only these three views get the activity as click listener here; onClick switches on the
        // view id to pick the dialog.
        tvBirthday.setOnClickListener(this);
        tvGender.setOnClickListener(this);

    }

    @OnClick(R.id.aty_perfect_info_btn_start)
    public void clickStart(View view) {
        // "[0-9]*" also matches an empty string, which is why the student count is checked for
        // emptiness separately; "25" passes, "2a" fails.
        String number = "[0-9]*";
        Pattern numberPattern = Pattern.compile(number);
        // A user type other than 1, 2 or 3 skips every check and goes straight to the save call.
        switch (userType) {
            // Type 1 requires teacher name, school, class and a digits-only student count; name,
            // gender, birthday, school and description are not checked.
            case 1:
                if (etTeacherName.getText().toString().isEmpty() ||
                        etTeacherSchool.getText().toString().isEmpty() ||
                        etTeacherClass.getText().toString().isEmpty() ||
                        etStudents.getText().toString().isEmpty() || !numberPattern.matcher(etStudents.getText().toString()).matches()) {
                    Toast.makeText(this, "资料填写不完善", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
            // Types 2 and 3 require name, gender, birthday, school and description; the teacher
            // fields may stay empty.
            case 2:
            case 3:
                if (etName.getText().toString().isEmpty() ||
                        tvGender.getText().toString().isEmpty() ||
                        tvBirthday.getText().toString().isEmpty() ||
                        etSchool.getText().toString().isEmpty() ||
                        etDesc.getText().toString().isEmpty()) {
                    Toast.makeText(this, "资料填写不完善", Toast.LENGTH_SHORT).show();
                    return;
                }
                break;
        }

        // Everything below runs only after the checks passed. Gender is sent as 1 when the label
        // contains the first gender item, and yes/no as 1 only on an exact match with "是". The
        // name comes from the teacher field for type 1 and from etName otherwise, and text fields
        // are URL-encoded before sending.
        Calendar calendar = Calendar.getInstance();
        try {
            // The birthday text must be in yyyy-MM-dd form and is parsed in the default time zone,
            // so "2000-01-01" becomes local midnight, whose milliseconds are divided by 1000 to
            // give seconds. An empty birthday, possible for type 1, throws ParseException and
            // leaves birthTime unchanged.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(tvBirthday.getText().toString()));
            birthTime = calendar.getTimeInMillis() / 1000;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // a leading "0" keeps an empty student count parseable
        addSubscription(apiService.save(birthTime, tvGender.getText().toString().contains("男") ? 1 : 0,
                URLEncoder.encode((userType == 1 ? etTeacherName : etName).getText().toString()), URLEncoder.encode(etDesc.getText().toString()),
                URLEncoder.encode(etSchool.getText().toString()),
                TextUtils.equals(tvHeadteacher.getText().toString(), "是") ? 1 : 0,
                Integer.valueOf("0" + etStudents.getText().toString()), URLEncoder.encode(etTeacherClass.getText().toString()),
                UserSession.getUserId(), URLEncoder.encode(etTeacherSchool.getText().toString()), userType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(PerfectInfoResponseCallback.create(this),
                        PerfectInfoErrorCallback.create(this)));
    }


    /** callback **/
    void handleSaveResponse(BaseResponse baseResponse) {
        // Shows the server's info text whether or not the save succeeded, and moves on to
        // InviteActivity only when success() is true; this activity itself stays open.
        Toast.makeText(this, baseResponse.getInfo(), Toast.LENGTH_SHORT).show();
        if (baseResponse.success()) {
            InviteActivity.start(this);
        }
    }

    /**
     * 完善资料 api error 回调
     */
    void handleSaveError(Throwable t) {
        // The throwable is neither logged nor shown; the user only sees the fixed message.
        Toast.makeText(this, "完善资料失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.aty_perfect_info_tv_sex:
                // Preselects the first item only when the label equals it exactly, so an empty
                // label starts on the second item.
                new AlertDialog.Builder(this).setSingleChoiceItems(genderItems, TextUtils.equals(tvGender.getText().toString(), "男") ? 0 : 1, new PerfectInfoGenderDialogListener(this)).show();
                break;
            case R.id.aty_perfect_info_tv_class_teacher:
            case R.id.aty_perfect_info_tv_is_teacher1:
            case R.id.ll_class_teacher:
                // Same pattern for the yes/no dialog, keyed on tvHeadteacher's text for all three
                // ids; clickStart later reads that same text to decide between 1 and 0.
                new AlertDialog.Builder(this).setSingleChoiceItems(yesNoItems, TextUtils.equals(tvHeadteacher.getText().toString(), "是") ? 0 : 1, new PerfectInfoTeacherDialogListener(this)).show();
                break;
            case R.id.aty_perfect_info_tv_birthday:
                // The date picker opens on today's date; Calendar.MONTH is zero-based, which is
                // the month form DatePickerDialog takes.
                Calendar ca = Calendar.getInstance();
                new DatePickerDialog(this, new PerfectInfoBirthdayListener(this),
                        ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE)).show();
                break;
        }
    }
}
