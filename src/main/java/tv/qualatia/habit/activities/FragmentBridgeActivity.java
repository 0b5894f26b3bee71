/*
 * Opens screens by hosting one fragment, chosen by its class name, inside a single activity with a
 * toolbar title. The static helpers that open a fragment build the same intent through
 * createIntent: the fragment's class name, a title and an argument Bundle. onCreate then
 * instantiates that class by name with those arguments and puts it into the container. start
 * launches it plainly, and startForResult launches it from a fragment so the result goes back to
 * that fragment. A few helpers do something else instead: one opens the image viewer, one shows a
 * delete confirmation, and one books on the server and opens the bookings screen only on success.
 */
package tv.qualatia.habit.activities;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.Toast;

import com.wechat.photopicker.BigImageShowActivity;

import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import de.greenrobot.event.EventBus;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.ActivityObj;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.api.models.objs.TagObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponseItem;
import tv.qualatia.habit.chat.fragment.ChatGroupSettingFragment;
import tv.qualatia.habit.chat.fragment.GroupChatFragment;
import tv.qualatia.habit.chat.fragment.NotificationsFragment;
import tv.qualatia.habit.chat.fragment.SubtractGroupUsersFragment;
import tv.qualatia.habit.events.RecordEvent;
import tv.qualatia.habit.fragments.AboutFragment;
import tv.qualatia.habit.fragments.ActivityDesFragment;
import tv.qualatia.habit.fragments.ActivityRecordFragment;
import tv.qualatia.habit.fragments.AddHabitFragment;
import tv.qualatia.habit.fragments.ArticleDetailFragment;
import tv.qualatia.habit.fragments.CreateHabitFragment;
import tv.qualatia.habit.fragments.EditFragment;
import tv.qualatia.habit.fragments.FeedbackFragment;
import tv.qualatia.habit.fragments.FollowerFragment;
import tv.qualatia.habit.fragments.GrowFragment;
import tv.qualatia.habit.fragments.HabitDetailFragment;
import tv.qualatia.habit.fragments.HabitGrowFragment;
import tv.qualatia.habit.fragments.HabitRankFragment;
import tv.qualatia.habit.fragments.HabitSettingsFragment;
import tv.qualatia.habit.fragments.ListHabitByTypeFragment;
import tv.qualatia.habit.fragments.MineActivityFragment;
import tv.qualatia.habit.fragments.MineAppointFragment;
import tv.qualatia.habit.fragments.MineQuestionFragment;
import tv.qualatia.habit.fragments.MyHabitDetailFragment;
import tv.qualatia.habit.fragments.MyLevelFragment;
import tv.qualatia.habit.fragments.MyPointsFragment;
import tv.qualatia.habit.fragments.NotifyFragment;
import tv.qualatia.habit.fragments.PointsFragment;
import tv.qualatia.habit.fragments.QuestionDetailFragment;
import tv.qualatia.habit.fragments.RecordDetailsFragment;
import tv.qualatia.habit.fragments.RecordFragment;
import tv.qualatia.habit.fragments.SearchHabitFragment;
import tv.qualatia.habit.fragments.SelectContactUsersFragment;
import tv.qualatia.habit.fragments.SettingsFragment;
import tv.qualatia.habit.fragments.SinUpActivityFragment;
import tv.qualatia.habit.fragments.TagDetailFragment;
import tv.qualatia.habit.fragments.UserProfileFragment;
import tv.qualatia.habit.fragments.column.AskFragment;
import tv.qualatia.habit.fragments.column.TeacherInfoFragment;
import tv.qualatia.habit.fragments.reflect.UserInfoFragment;

/**
 * Hosts one fragment, named by class, under a toolbar with a title.
 */
public class FragmentBridgeActivity extends BaseAppCompatActivity {

    /**
     * Intent extra keys shared by createIntent and onCreate; both ends must use the same names.
     */
    private static final String EXTRA_FRAGMENT = "fragment";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_ARGS = "args";

    /**
     * Packages that openFragment tries in turn. Each ends in a dot so a simple class name can be
     * appended, and the first package that holds the class wins.
     */
    private static final String[] FRAGMENT_PACKAGES = {
            "tv.qualatia.habit.fragments.",
            "tv.qualatia.habit.fragments.column.",
            "tv.qualatia.habit.fragments.reflect.",
            "tv.qualatia.habit.chat.fragment."
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_bridge);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from the intent, so each helper sets it when it builds the intent; a
        // missing extra gives a null title.
        setTitle(getIntent().getStringExtra(EXTRA_TITLE));

        // Only on first creation: after recreation the fragment manager restores the fragment it
        // already holds, and adding another here would stack a second copy.
        if (savedInstanceState == null) {
            Bundle args = getIntent().getBundleExtra(EXTRA_ARGS);
            // Fragment.instantiate builds the named class through its public no-argument
            // constructor and attaches the Bundle as its arguments. A missing args extra becomes
            // an empty Bundle, so getArguments is not null for these fragments.
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    args != null ? args : new Bundle());
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, fragment)
                    .commit();
        }
    }

    /**
     * The single place that packs the three extras. The fragment goes in by its fully qualified
     * class name, which is what Fragment.instantiate needs in onCreate.
     */
    private static Intent createIntent(Context context, String fragmentName, String title, Bundle args) {
        Intent intent = new Intent(context, FragmentBridgeActivity.class);
        intent.putExtra(EXTRA_FRAGMENT, fragmentName);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_ARGS, args);
        return intent;
    }

    /**
     * Plain launch from any Context, using the class's getName.
     */
    private static void start(Context context, Class<? extends Fragment> fragment, String title, Bundle args) {
        context.startActivity(createIntent(context, fragment.getName(), title, args));
    }

    /**
     * Launches through the calling fragment rather than its activity, so onActivityResult with
     * requestCode is delivered to that fragment. The caller must be attached, because its activity
     * is the intent's context.
     */
    private static void startForResult(Fragment caller, int requestCode, Class<? extends Fragment> fragment,
                                       String title, Bundle args) {
        caller.startActivityForResult(createIntent(caller.getActivity(), fragment.getName(), title, args),
                requestCode);
    }

    /**
     * A Bundle with one serializable value under the key; helpers add more keys to the returned
     * Bundle when they need them.
     */
    private static Bundle args(String key, Serializable value) {
        Bundle args = new Bundle();
        args.putSerializable(key, value);
        return args;
    }

    /**
     * The int variant. Calls such as args("id", recordId) with an int pick this overload over
     * boxing to Serializable, so the value is stored with putInt and must be read back as an int.
     */
    private static Bundle args(String key, int value) {
        Bundle args = new Bundle();
        args.putInt(key, value);
        return args;
    }

    // ---- any fragment by its simple class name

    public static void openFragment(Context context, String simpleClassName, String title) {
        // Resolves the simple name to the first package in FRAGMENT_PACKAGES that has such a
        // class, so a name present in two packages opens the earlier one.
        for (String pkg : FRAGMENT_PACKAGES) {
            try {
                // Class.forName serves only as an existence check; the intent carries just the
                // name, with empty arguments and the given title.
                Class.forName(pkg + simpleClassName);
                context.startActivity(createIntent(context, pkg + simpleClassName, title, new Bundle()));
                return;
            } catch (ClassNotFoundException e) {
                // not in this package
            }
        }
        // Reached only when no package had the class, and thrown to the caller instead of opening
        // an empty screen.
        throw new IllegalArgumentException("No fragment " + simpleClassName);
    }

    // ---- users

    public static void startForUser(Context context, UserObj user) {
        start(context, UserInfoFragment.class, user.getUserName(), args("userInfo", user));
    }

    /**
     * Uses the same fragment and keys as startFollowers; only the type (0 here, 1 there) and the
     * title differ.
     */
    public static void startFollowing(Context context, UserObj user, String title) {
        Bundle args = args("user", user);
        args.putInt("type", 0);
        start(context, FollowerFragment.class, title, args);
    }

    public static void startFollowers(Context context, UserObj user) {
        Bundle args = args("user", user);
        args.putInt("type", 1);
        start(context, FollowerFragment.class, "粉丝", args);
    }

    // ---- images

    public static void openImageViewer(Context context, List<String> paths, int position) {
        // Goes straight to BigImageShowActivity, not through this activity, using the PHOTOS and
        // CURRENT_POSITION extras that BigImageFragment reads.
        Intent intent = new Intent(context, BigImageShowActivity.class);
        // putStringArrayListExtra takes an ArrayList, so any List is copied into a new one first.
        intent.putStringArrayListExtra("PHOTOS", new ArrayList<>(paths));
        intent.putExtra("CURRENT_POSITION", position);
        context.startActivity(intent);
    }

    // ---- habits

    public static void startHabitDetail(Context context, HabitObj habit) {
        start(context, HabitDetailFragment.class, habit.getName(), args("habit", habit));
    }

    /**
     * Same as the two-argument overload, plus an int someOneHabit key; the title is the habit's
     * name in both.
     */
    public static void startHabitDetail(Context context, HabitObj habit, int someOneHabit) {
        Bundle args = args("habit", habit);
        args.putInt("someOneHabit", someOneHabit);
        start(context, HabitDetailFragment.class, habit.getName(), args);
    }

    /**
     * Passes the name on its own as well as the habit, matching the keys that CreateHabitActivity
     * gives this same fragment.
     */
    public static void startHabitSetting(Context context, HabitObj habit) {
        Bundle args = args("habit", habit);
        args.putString("name", habit.getName());
        start(context, HabitSettingsFragment.class, "习惯设置", args);
    }

    public static void startAddRecord(Context context, HabitObj habit) {
        start(context, RecordFragment.class, "记录", args("habit", habit));
    }

    public static void startHabitRank(Context context, HabitObj habit) {
        start(context, HabitRankFragment.class, "排行榜", args("habit", habit));
    }

    public static void startHabitCount(Context context, HabitObj habit) {
        start(context, MyHabitDetailFragment.class, "统计", args("habit", habit));
    }

    public static void startHabitGrow(Context context, HabitObj habit) {
        start(context, HabitGrowFragment.class, habit.getName(), args("habit", habit));
    }

    public static void startHabitTypes(Context context) {
        Bundle args = new Bundle();
        args.putString("action_bar_title", "习惯分类");
        start(context, AddHabitFragment.class, "习惯分类", args);
    }

    /**
     * Only the id is known here, so a new HabitTypeObj carries it; its other fields stay at
     * whatever its no-argument constructor sets.
     */
    public static void startHabitTypeList(Context context, int typeId) {
        HabitTypeObj type = new HabitTypeObj();
        type.setId(typeId);
        start(context, ListHabitByTypeFragment.class, "习惯", args("type", type));
    }

    public static void openSearch(Context context) {
        start(context, SearchHabitFragment.class, "搜索", new Bundle());
    }

    public static void openCreateHabit(Context context, String name) {
        Bundle args = new Bundle();
        args.putString("name", name);
        start(context, CreateHabitFragment.class, "创建习惯", args);
    }

    public static void startRecordDetail(Context context, int recordId) {
        start(context, RecordDetailsFragment.class, "详情", args("id", recordId));
    }

    /**
     * The tag goes in under the key "habit", not "tag", and must be read back by that key.
     */
    public static void showTagRecords(Context context, TagObj tag) {
        start(context, TagDetailFragment.class, tag.getTitle(), args("habit", tag));
    }

    /**
     * Asks first. Only the positive button acts: it posts a RecordEvent with the id on the default
     * EventBus and deletes nothing itself. Cancel just closes the dialog.
     */
    public static void confirmDeleteRecord(Context context, final int recordId) {
        new AlertDialog.Builder(context)
                .setMessage("确定删除这条记录吗？")
                .setPositiveButton("删除", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EventBus.getDefault().post(new RecordEvent(recordId));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    // ---- points and level

    public static void startLevel(Context context) {
        start(context, MyLevelFragment.class, "我的等级", new Bundle());
    }

    /**
     * A local asset page, which startWebView reads into a string instead of loading the url.
     */
    public static void openRules(Context context) {
        startWebView(context, "file:///android_asset/Rules.html", "等级规则");
    }

    public static void startPoint(String value, Context context) {
        Bundle args = new Bundle();
        args.putString("value", value);
        start(context, MyPointsFragment.class, "我的积分", args);
    }

    public static void openDetail(Context context) {
        start(context, PointsFragment.class, "积分明细", new Bundle());
    }

    public static void startGrow(Context context) {
        start(context, GrowFragment.class, "成长值明细", new Bundle());
    }

    // ---- mine and settings

    public static void startSetting(Context context) {
        start(context, SettingsFragment.class, "设置", new Bundle());
    }

    public static void startProfile(Context context) {
        start(context, UserProfileFragment.class, "个人资料", new Bundle());
    }

    public static void startAbout(Context context) {
        start(context, AboutFragment.class, "关于", new Bundle());
    }

    public static void startFeedback(Context context) {
        start(context, FeedbackFragment.class, "意见反馈", new Bundle());
    }

    public static void startNotifySettings(Context context) {
        start(context, NotifyFragment.class, "消息通知", new Bundle());
    }

    /**
     * Shows an asset page through ActivityDesFragment, the same fragment startActivityDes fills
     * with a description; here the file's text goes in as content.
     */
    public static void startWebView(Context context, String url, String title) {
        Bundle args = new Bundle();
        args.putString("content", readAsset(context, url.substring("file:///android_asset/".length())));
        args.putString("title", title);
        start(context, ActivityDesFragment.class, title, args);
    }

    /**
     * Returns the whole asset as UTF-8 text, or an empty string when the asset is empty or cannot
     * be opened.
     */
    private static String readAsset(Context context, String name) {
        try {
            InputStream in = context.getAssets().open(name);
            // The \A delimiter matches only at the start of input, so one next() call returns the
            // whole stream as a single token.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            String text = scanner.hasNext() ? scanner.next() : "";
            scanner.close();
            return text;
        } catch (IOException e) {
            return "";
        }
    }

    public static void startQuestions(Context context) {
        start(context, MineQuestionFragment.class, "我的提问", new Bundle());
    }

    public static void startActivities(Context context) {
        start(context, MineActivityFragment.class, "我的活动", new Bundle());
    }

    public static void startOrders(Context context) {
        start(context, MineAppointFragment.class, "我的预约", new Bundle());
    }

    public static void startQuestionDetail(Context context, int questionId) {
        start(context, QuestionDetailFragment.class, "问题详情", args("id", questionId));
    }

    /**
     * Convenience overload that only forwards the item's id.
     */
    public static void startQuestionDetail(Context context, MemberEduQuestionResponseItem question) {
        startQuestionDetail(context, question.getId());
    }

    /**
     * Each edit helper opens EditFragment with a field type from 0 to 4, the current value and a
     * matching title.
     */
    public static void editName(String value, Fragment caller) {
        edit(caller, 0, value, "姓名");
    }

    public static void editSchool(String value, Fragment caller) {
        edit(caller, 1, value, "学校");
    }

    public static void editTeacherClass(String value, Fragment caller) {
        edit(caller, 2, value, "班级");
    }

    public static void editStudents(String value, Fragment caller) {
        edit(caller, 3, value, "学生人数");
    }

    public static void editQuestion(String value, Fragment caller) {
        edit(caller, 4, value, "问题");
    }

    private static void edit(Fragment caller, int type, String value, String title) {
        Bundle args = args("type", type);
        args.putString("value", value);
        // The type doubles as the request code, so the caller's onActivityResult gets 0 for name,
        // 1 for school, 2 for class, 3 for student count and 4 for question.
        startForResult(caller, type, EditFragment.class, title, args);
    }

    // ---- activities (events)

    public static void openOrder(Context context, Serializable activityObj) {
        // Takes any Serializable and stores it unchanged under activityObj.
        start(context, SinUpActivityFragment.class, "活动报名", args("activityObj", activityObj));
    }

    public static void startAddContent(Context context, ActivityObj activity) {
        start(context, ActivityRecordFragment.class, "发布内容", args("activity", activity));
    }

    /**
     * Same fragment as startWebView, but the content is the activity's description text, and both
     * the title argument and the toolbar use its name.
     */
    public static void startActivityDes(Context context, ActivityObj activity) {
        Bundle args = new Bundle();
        args.putString("content", activity.getDescription());
        args.putString("title", activity.getName());
        start(context, ActivityDesFragment.class, activity.getName(), args);
    }

    // ---- column

    /** Books the teacher, then opens 我的预约; a refusal shows the server's message. */
    public static void openAppointment(Context context, int teacherUserId) {
        // The request runs on an io thread and its result is handled on the main thread, where the
        // Toast and the new screen must be started.
        ApiClient2.getInstance().getApi().bookAppointment(teacherUserId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    // A successful response opens the bookings screen; otherwise the server's info
                    // text is shown. Errors from the call itself are only logged, so the user sees
                    // nothing in that case.
                    if (response.success()) start(context, MineAppointFragment.class, "我的预约", new Bundle());
                    else Toast.makeText(context, response.getInfo(), Toast.LENGTH_SHORT).show();
                }, throwable -> Log.e("FragmentBridgeActivity", "bookAppointment: ", throwable));
    }

    public static void startArticleDetail(Context context, int articleId) {
        start(context, ArticleDetailFragment.class, "文章详情", args("id", articleId));
    }

    public static void openAddShootMessage(Context context) {
        start(context, AskFragment.class, "提问", new Bundle());
    }

    /**
     * The toolbar shows the teacher's user name, and the whole appointment goes in under info.
     */
    public static void startTeacherInfo(Context context, AppointmentResponse appointment) {
        start(context, TeacherInfoFragment.class, appointment.getUserInfo().getUserName(),
                args("info", appointment));
    }

    // ---- messages and chat

    public static void openChat(Context context) {
        // Same fragment as startAddUsersForResult, which sets selectUserAddToGroup to 1 and asks
        // for a result; here the value is 0 and no result is requested.
        start(context, SelectContactUsersFragment.class, "选择联系人", args("selectUserAddToGroup", 0));
    }

    public static void openNotifications(Context context) {
        start(context, NotificationsFragment.class, "通知", new Bundle());
    }

    public static void startGroupList(Context context) {
        start(context, GroupChatFragment.class, "群聊", new Bundle());
    }

    public static void startAddUsersForResult(Fragment caller, int requestCode) {
        startForResult(caller, requestCode, SelectContactUsersFragment.class, "添加成员",
                args("selectUserAddToGroup", 1));
    }

    /**
     * The result goes back to the caller fragment under requestCode; the group is passed only by
     * its id.
     */
    public static void startSubtractUsersForResult(Fragment caller, int requestCode, String groupId) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        startForResult(caller, requestCode, SubtractGroupUsersFragment.class, "删除成员", args);
    }

    /**
     * Unlike the other for-result helpers, this one launches from an Activity, so the result
     * reaches that activity's onActivityResult and not a fragment.
     */
    public static void startGroupSetting(Activity activity, String groupId, int requestCode) {
        Bundle args = new Bundle();
        args.putString("groupId", groupId);
        activity.startActivityForResult(createIntent(activity, ChatGroupSettingFragment.class.getName(),
                "群设置", args), requestCode);
    }
}
