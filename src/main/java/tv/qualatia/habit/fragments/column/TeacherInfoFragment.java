/*
 * Shows a teacher's booking profile and lets the user follow, ask a question, open the level
 * screen or book. The appointment in the arguments supplies the teacher. Once the views are bound,
 * two requests start: the teacher's detail and the current user's level. Each request runs on the
 * io scheduler and delivers on the main thread. The detail fills the views and is kept for the
 * booking check. That check compares it with freshly fetched info about the current user.
 */
package tv.qualatia.habit.fragments.column;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.AppointmentDetailResponse;
import tv.qualatia.habit.api.models.responses.AppointmentResponse;
import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;
import tv.qualatia.habit.api.models.responses.LevelResponse;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;

/**
 * 老师预约
 */
public class TeacherInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Package-visible so BlurCoverTask can set the blurred cover. It is null once the view is
     * unbound.
     */
    @Bind(R.id.ivCover)
    ImageView ivCover;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_count)
    TextView tvCount;
    @Bind(R.id.btn_follow)
    Button btnFollow;
    @Bind(R.id.btn_chat)
    Button btnChat;
    @Bind(R.id.tv_fee)
    TextView tvFee;
    @Bind(R.id.tv_requirement)
    TextView tvRequirement;
    @Bind(R.id.tv_info)
    TextView tvInfo;
    @Bind(R.id.btn_appointment)
    Button btnAppointment;
    @Bind(R.id.my_level)
    TextView myLevel;
    @Bind(R.id.level)
    FrameLayout level;

    /**
     * Teacher entry passed under the "info" argument. It supplies the user id for the detail
     * request and for the follow toggle.
     */
    private AppointmentResponse appointment;
    /**
     * Set only when the detail request succeeds; the appointment check reads it.
     */
    private AppointmentDetailResponse appointmentDetail;

    public static Fragment newInstance() {
        return new TeacherInfoFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appointment = (AppointmentResponse) getArguments().getSerializable("info");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_teacher_info, container, false);
        // Must run before the listener calls below, since the fields stay null until bound.
        ButterKnife.bind(this, view);

        btnFollow.setOnClickListener(this);
        btnChat.setOnClickListener(this);
        // The appointment button is wired by the binder to onClick(), so only these three views go
        // through onClick(View).
        level.setOnClickListener(this);

        loadData();
        return view;
    }

    private void loadData() {
        if (appointment != null) {
            addSubscription(apiService.getAppointmentDetail(appointment.getUserInfo().getUserId())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::showDetail, TeacherInfoFragment::ignoreDetailError));
            // The operator order differs from the detail request, but the effect is the same.
            // subscribeOn picks the request's thread wherever it appears, and observeOn moves
            // results to the main thread.
            addSubscription(apiService.getLevel(UserSession.getUserId()).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                    .subscribe(this::showLevel, this::logLevelError));
        }
    }

    private void showDetail(AppointmentDetailResponse detail) {
        appointmentDetail = detail;
        bindDetail(detail);
        Log.e(TAG, "reqData: " + detail);
    }

    /**
     * Detail failures are dropped: the views keep their layout text and appointmentDetail stays
     * unset.
     */
    private static void ignoreDetailError(Throwable error) {
    }

    private void showLevel(LevelResponse levelResponse) {
        // For example, level 3 shows "LV.3".
        myLevel.setText("LV." + levelResponse.getLevel());
    }

    private void logLevelError(Throwable error) {
        Log.e(TAG, "reqData: ", error);
    }

    private void bindDetail(AppointmentDetailResponse detail) {
        // Attention 0 means not yet followed, so the button offers "关注". Any other value offers
        // "取消关注", which the text test in onClick(View) relies on.
        btnFollow.setText(detail.getAttention() == 0 ? "关注" : "取消关注");
        tvName.setText(detail.getUserInfo().getUserName());
        tvDesc.setText(detail.getDesc());
        tvCount.setText("被预约" + detail.getCount() + "次");

        Glide.with(this).load(detail.getUserInfo().getAvatar()).asBitmap().into(new AvatarImageTarget(this));

        tvFee.setText(detail.getCost() + "元/次");
        tvRequirement.setText("等级" + detail.getLevel() + "级以上 " + detail.getPoint() + "积分/次");
        tvInfo.setText(detail.getIntroduction());

        // State 1 marks the teacher as already booked, so the button is made unclickable, greyed
        // and relabelled. No branch turns it back on.
        if (detail.getState() == 1) {
            btnAppointment.setClickable(false);
            btnAppointment.setBackgroundColor(getResources().getColor(R.color.commonTextHint));
            btnAppointment.setText("已预约");
        }
    }

    void showCover(Bitmap bitmap) {
        // The task sets ivCover itself when the blur completes.
        new BlurCoverTask(this).execute(bitmap);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick(R.id.btn_appointment)
    public void onClick() {
        // The user's level and points are fetched fresh on each tap, then checked in showMineInfo.
        addSubscription(apiService.getMineInfo(UserSession.getUserId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showMineInfo, TeacherInfoFragment::ignoreClickError));
    }

    void showMineInfo(MineInfoResponse mineInfo) {
        checkAppointmentConditions(mineInfo);
        Log.e(TAG, "reqData: " + mineInfo);
    }

    static void ignoreClickError(Throwable throwable) {

    }

    private void checkAppointmentConditions(MineInfoResponse mineInfo) {
        // Level is checked before points, and both checks use strict greater-than, so equal values
        // pass. For example, required level 3 against the user's level 2 shows the level dialog.
        // With the level met, required 50 points against 30 held shows the points dialog. Only
        // when both pass does the booking screen open for the teacher's user id.
        if (appointmentDetail.getLevel() > mineInfo.getUserInfo().getLevel()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("很抱歉，您未达到所需等级！")
                    .setPositiveButton("确定", new LevelDismissListener(this))
                    .show();
        } else if (appointmentDetail.getPoint() > mineInfo.getPoint()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("很抱歉，您的积分不足！")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .show();
        } else {
            FragmentBridgeActivity.openAppointment(getActivity(), appointmentDetail.getUserInfo().getUserId());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.level:
                FragmentBridgeActivity.startLevel(getActivity());
                break;

            case R.id.btn_follow:
                // 1 关注 0 取消关注
                int stateWanted = TextUtils.equals(btnFollow.getText().toString(), "关注") ? 1 : 0;
                // Uses the teacher from the arguments, not appointmentDetail, so this works even
                // if the detail never arrived.
                requestAttention(appointment.getUserInfo(), stateWanted);
                break;

            case R.id.btn_chat:
                FragmentBridgeActivity.openFragment(v.getContext(), "AskFragment", "提问");
                break;
        }
    }

    private void requestAttention(UserObj obj, int stateWanted) {
        addSubscription(apiService.changeAttention(obj.getUserId(), stateWanted, 1)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateFollowState, this::logAttentionError));
    }

    void updateFollowState(ChangeAttentionResponse follow) {
        // The label follows the state the server returns, not the one requested. State 1 shows
        // "取消关注", so the next tap sends 0.
        btnFollow.setText(follow.getState() == 1 ? "取消关注" : "关注");
        Toast.makeText(getActivity(), follow.getInfo(), Toast.LENGTH_SHORT).show();
    }

    void logAttentionError(Throwable error) {
        // On failure the label keeps its old text, so the next tap repeats the same request.
        Log.e(TAG, "attention:", error);
    }

}
