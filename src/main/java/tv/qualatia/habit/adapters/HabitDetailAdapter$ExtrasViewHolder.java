package tv.qualatia.habit.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.timeface.common.utils.ContextHolder;
import cn.timeface.common.utils.DeviceIdProvider;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.PraiseResponse;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.ResourceHelper;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.IconTextView;
import tv.qualatia.habit.views.ShareDialog;

/**
 * Holds the like, comment, group and share controls under a row. The adapter sets recordObj on
 * every bind, and that field decides which record each click acts on.
 */
class HabitDetailAdapter$ExtrasViewHolder implements View.OnClickListener {

    @Bind(R.id.llCommentWrapper)
    LinearLayout llCommentWrapper;
    @Bind(R.id.tv_like_count)
    TextView tvLikeCount;
    @Bind(R.id.llControlBar)
    LinearLayout llControlBar;
    @Bind(R.id.tv_praise_count)
    TextView tvPraiseCount;
    @Bind(R.id.tv_comment_count)
    TextView tvCommentCount;
    @Bind(R.id.flListUserBar)
    FrameLayout flListUserBar;
    @Bind(R.id.tvIconLike)
    TextView tvIconLike;
    @Bind(R.id.llLikeWrapper)
    LinearLayout llLikeWrapper;
    @Bind(R.id.llCommentBar)
    LinearLayout llCommentBar;
    @Bind(R.id.llGroupWrapper)
    LinearLayout llGroupWrapper;
    @Bind(R.id.share)
    LinearLayout share;
    @Bind(R.id.iv_more)
    IconTextView ivMore;
    @Bind(R.id.ll_like_count)
    LinearLayout llLikeCount;
    @Bind(R.id.llGoodListUsersBar)
    LinearLayout llGoodListUsersBar;
    @Bind(R.id.llComment)
    LinearLayout llComment;
    @Bind(R.id.et_content)
    ClearableEditText etContent;
    @Bind(R.id.tv_send)
    TextView tvSend;
    @Bind(R.id.tvMoreComment)
    TextView tvMoreComment;
    RecordObj recordObj;
    public HabitDetailAdapter$ExtrasViewHolder(View view) {
        // Fields stay null until binding runs, so the listeners can only be attached after it.
        ButterKnife.bind(this, view);

        tvCommentCount.setOnClickListener(this);
        llLikeWrapper.setOnClickListener(this);
        llCommentBar.setOnClickListener(this);
        llGroupWrapper.setOnClickListener(this);
        share.setOnClickListener(this);
        tvSend.setOnClickListener(this);
        tvMoreComment.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llCommentBar:
            case R.id.tv_comment_count: {

                // A closed input is opened by this click; an open one is closed.
                if (llComment.getVisibility() != View.VISIBLE) {
                    llComment.setVisibility(View.VISIBLE);
                    LocalStore.putInt("showCommentEdit", 1);

                    etContent.requestFocus();

                    InputMethodManager inputManager =
                            (InputMethodManager) etContent.getContext().
                                    getSystemService(Context.INPUT_METHOD_SERVICE);
                    // SHOW_FORCED keeps the keyboard open until it is closed explicitly.
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    llComment.setVisibility(View.GONE);
                    LocalStore.putInt("showCommentEdit", 0);
                }
                break;
            }
            case R.id.llLikeWrapper: {
                // a red icon means the record is already liked, so the click takes the like back
                int goodStatus = tvIconLike.getCurrentTextColor() == Color.RED ? 0 : 1;
                // goodStatus is 1 to like and 0 to unlike. The same value is passed on so the
                // success path picks the matching UI branch.
                ApiClient2.getInstance().getApi().praiseRecord(goodStatus, recordObj.getId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> onPraiseSent(goodStatus, v, response),
                                HabitDetailAdapter$ExtrasViewHolder::logPraiseError);
                break;
            }
            case R.id.llGroupWrapper: {
                FragmentBridgeActivity.startHabitDetail(v.getContext(), recordObj.getHabitInfo());
                break;
            }
            case R.id.tv_send: {
                // Only empty input is rejected. Whitespace-only text still counts as content.
                if (etContent.getText().length() < 1) {
                    Toast.makeText(HabitDetailAdapter.context2, "评论的内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    // Captured before the request so the success callback appends exactly the text
                    // that was sent.
                    final String cmtContent = etContent.getText().toString();
                    ApiClient2.getInstance().getApi().addComment(recordObj.getId(), cmtContent)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> onCommentSent(v, cmtContent, response),
                                    HabitDetailAdapter$ExtrasViewHolder::logClickError);
                }
                break;
            }
            case R.id.tvMoreComment: {
                FragmentBridgeActivity.startRecordDetail(v.getContext(),  recordObj.getId());
                break;
            }
            case R.id.share: {
                // The share link carries the current user id, the device id and the record id.
                String url = "http://h5.stg1.share.example/hobbyDetail?userId=" + UserSession.getUserId() + "&deviceId=" +
                        (new DeviceIdProvider(ContextHolder.getContext())).getDeviceId() + "&recordId=" + recordObj.getId();
                boolean isMine = false;
                // isMine tells ShareDialog whether the record belongs to the signed-in user.
                if (recordObj.getUserInfo().getUserId()== UserSession.getUserId()) {
                    isMine = true;
                }
                new ShareDialog(HabitDetailAdapter.context2)
                        .show(isMine, recordObj.getId(), "亲子好习惯，让家庭充满和谐，让教育充满温馨。", "亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                                ResourceHelper.decodeResource(HabitDetailAdapter.context2, 2130903050),
                                ResourceHelper.decodeResource(HabitDetailAdapter.context2, 2130837865), url);
                break;
            }
        }
    }

    /**
     * The praise response itself does not update the UI. The record is fetched again and the like
     * bar is redrawn from the returned list, while the toast shows the server's message.
     */
    void onPraiseSent(int goodStatus, View v, PraiseResponse objectBaseResponse) {
        ApiClient2.getInstance().getApi().queryRecordDetail(recordObj.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(response -> onRecordDetailLoaded(goodStatus, v, response),
                        HabitDetailAdapter$ExtrasViewHolder::logQueryError);

        Toast.makeText(v.getContext(), objectBaseResponse.getInfo(), Toast.LENGTH_SHORT).show();
    }

    static void logPraiseError(Throwable throwable) {
        Log.e("Praise", "onClick: ", throwable);
    }

    /**
     * A like appends only the current user's avatar. An unlike rebuilds the bar from the server
     * list and hides it when that list is empty. Both counts come from the server list, so three
     * likers give "3" and "3人赞".
     */
    void onRecordDetailLoaded(int goodStatus, View v, QueryRecordDetailResponse recordDetailResponse) {
        if (goodStatus == 1) {//赞操作
            tvIconLike.setTextColor(Color.RED);
            flListUserBar.setVisibility(View.VISIBLE);

            CircleImageView avatarView = new CircleImageView(HabitDetailAdapter.context2);
            avatarView.setImageResource(2131558495);
            int size = HabitDetailAdapter.context2.getResources().getDimensionPixelSize(2131296413);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            int margins = HabitDetailAdapter.context2.getResources().getDimensionPixelSize(2131296409);
            lp.setMargins(margins, margins, margins, margins);
            avatarView.setLayoutParams(lp);

            llGoodListUsersBar.addView(avatarView);
            ImageLoader.loadImage(UserSession.getAvatar(), avatarView);
        } else {//取消赞
            // Back to the default colour, which onClick treats as not yet liked.
            tvIconLike.setTextColor(v.getResources().getColor(2131558494));

            if (recordDetailResponse.getGoodList().size() == 0) {
                llGoodListUsersBar.removeAllViews();
                flListUserBar.setVisibility(View.GONE);
            } else {
                llGoodListUsersBar.removeAllViews();
                for (UserObj userObj : recordDetailResponse.getGoodList()) {

                    ImageView avatarView = HabitDetailAdapter.createAvatarView();
                    avatarView.setOnClickListener(new HabitDetailHolderClickListener(this, userObj));
                    llGoodListUsersBar.addView(avatarView);
                    ImageLoader.loadImage(userObj.getAvatar(), avatarView);
                }

            }
        }
        tvPraiseCount.setText(recordDetailResponse.getGoodList().size() + "");
        tvLikeCount.setText(recordDetailResponse.getGoodList().size() + "人赞");
    }

    static void logQueryError(Throwable throwable) {
        Log.e("Praise", "queryRecordDetail: ", throwable);
    }

    /**
     * Appends the new comment locally without reloading. The count is incremented from the
     * displayed text, which must parse as an integer or Integer.valueOf throws.
     */
    void onCommentSent(View v, String cmtContent, BaseResponse baseResponse) {
        Toast.makeText(HabitDetailAdapter.context2, baseResponse.getInfo(), Toast.LENGTH_SHORT).show();

        etContent.clearFocus();
        etContent.setText("");

        TextView textView = new TextView(v.getContext());

        int padding = HabitDetailAdapter.context2.getResources().getDimensionPixelSize(2131296409);
        textView.setPadding(padding, padding, padding, padding);

        String html = "<font color='#00b6f8'>name</font>";
        textView.setText(Html.fromHtml(html.replace("name", TextUtils.htmlEncode(UserSession.getUserName()))
                + ":" + TextUtils.htmlEncode(cmtContent)));
        textView.setTextColor(v.getContext().getResources().getColorStateList(2131558540));
        llCommentWrapper.addView(textView);
        tvCommentCount.setText((Integer.valueOf(tvCommentCount.getText().toString()) + 1) + "");

        // Closing the input also resets the shared flag, so the next comment click opens it again.
        llComment.setVisibility(View.GONE);
        LocalStore.putInt("showCommentEdit", 0);
    }

    static void logClickError(Throwable throwable) {
        Log.e("TAG", "onClick: ", throwable);
    }
}
