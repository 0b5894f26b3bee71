/*
 * Shows one record with its author, images, likes and comments, and lets the user post a comment
 * on it. onCreate reads the record id from the arguments, and onCreateView inflates and binds the
 * layout and then starts loadRecordDetail. loadRecordDetail runs the request on an IO thread and
 * hands the response to bindRecordDetail on the main thread. bindRecordDetail fills the header,
 * builds an image banner, inflates the extras stub into a ViewHolder and lists likers and
 * comments. Sending a comment posts it, then appends a locally built line to that comment list
 * once the server replies.
 */
package tv.qualatia.habit.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.ViewStubCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;

import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.CommentObj;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.FollowButton;
import tv.qualatia.habit.views.IconTextView;

public class RecordDetailsFragment extends BaseFragment {

    /**
     * Identifies the record to show and comment on, read in onCreate from the "id" argument, which
     * gives 0 when that key is absent. newInstance attaches no arguments, so callers must set a
     * Bundle before onCreate, or getArguments() returns null.
     */
    private int recordId;
    private QueryRecordDetailResponse recordDetail;

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.iv_tag)
    ImageView ivTag;
    @Bind(R.id.tv_username)
    TextView tvUsername;
    @Bind(R.id.tv_desc)
    TextView tvDesc;
    @Bind(R.id.tv_create_time)
    TextView tvCreateTime;
    @Bind(R.id.tv_day_count)
    TextView tvDayCount;
    @Bind(R.id.ll_time)
    LinearLayout llTime;
    @Bind(R.id.tv_follow)
    FollowButton tvFollow;
    @Bind(R.id.iv_cover)
    ImageView ivCover;
    @Bind(R.id.vs_extras)
    ViewStubCompat vsExtras;
    @Bind(R.id.et_content)
    ClearableEditText etContent;
    @Bind(R.id.tv_send)
    TextView tvSend;

    /**
     * Built from the extras stub by the first bind that gets past the null checks. It is null
     * until then, which onCommentSent checks before appending a comment.
     */
    private ViewHolder viewHolder;
    /**
     * Created anew on each bind that has images, then added to flPhoto.
     */
    private ConvenientBanner banner;
    @Bind(R.id.tv_jc)
    TextView tvJc;
    @Bind(R.id.ll_habit_detail)
    LinearLayout llHabitDetail;
    @Bind(R.id.tv_tag)
    TextView tvTag;
    @Bind(R.id.rfl_picture)
    FrameLayout rflPicture;
    @Bind(R.id.gv)
    GridView gv;
    @Bind(R.id.fl_photo)
    FrameLayout flPhoto;
    @Bind(R.id.tv_content)
    TextView tvContent;

    public static Fragment newInstance() {
        return new RecordDetailsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recordId = getArguments().getInt("id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_record_details, container, false);
        // Views are bound before loadRecordDetail so that its callbacks, which write to these
        // fields, find them set.
        ButterKnife.bind(this, view);
        etContent.clearFocus();
        loadRecordDetail();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every @Bind field through RecordDetailsFragment$$ViewBinder.unbind.
        ButterKnife.unbind(this);
    }

    private void loadRecordDetail() {
        // subscribeOn runs the request on the IO scheduler, and observeOn delivers the response or
        // the error on the main thread, where views may be touched. The subscription is handed to
        // the base fragment's addSubscription.
        addSubscription(
                apiService.queryRecordDetail(recordId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> showRecordDetail(response),
                                throwable -> onLoadError(throwable)));
    }

    /**
     * Any exception while binding, for example a record without habit info or without an image
     * list, is printed and dropped. The views stay filled up to the step that failed.
     */
    private void showRecordDetail(QueryRecordDetailResponse response) {
        try {
            bindRecordDetail(response);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onLoadError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
    }

    private void bindRecordDetail(QueryRecordDetailResponse response) {
        this.recordDetail = response;
        RecordObj recordObj = response.getRecordInfo();
        // Without a record or its author nothing is bound, not even the stub, so viewHolder stays
        // null.
        if (recordObj == null || recordObj.getUserInfo() == null) return;
        UserObj userObj = recordObj.getUserInfo();

        ImageLoader.load(userObj.getAvatar(), ivAvatar);
        tvUsername.setText(userObj.getUserName());
        ivTag.setImageResource(userObj.getUserTypeIcon());
        tvCreateTime.setText(DateUtils.formatDateTime(recordObj.getTime()));
        // The continue-day count gets the 天 suffix, so for example 12 becomes "12天".
        tvDayCount.setText(recordObj.getHabitInfo().getContinueDays() + "天");
        tvJc.setText("坚持");
        tvDesc.setText("#" + recordObj.getHabitInfo().getName() + "#");
        ivCover.setVisibility(View.GONE);
        tvTag.setVisibility(View.GONE);

        // With one or more images, both picture containers are shown and a new banner at least 800
        // pixels high is added to flPhoto. With no images, both containers are hidden.
        if (recordObj.getImgObjList().size() > 0) {
            rflPicture.setVisibility(View.VISIBLE);
            flPhoto.setVisibility(View.VISIBLE);
            banner = new ConvenientBanner<>(getActivity(), true);
            banner.setMinimumHeight(800);
            flPhoto.addView(banner);
            setupBanner(recordObj);
        } else {
            flPhoto.setVisibility(View.GONE);
            rflPicture.setVisibility(View.GONE);
        }

        ivAvatar.setOnClickListener(v -> onAvatarClick(recordObj, v));

        // Inflating replaces the stub in its parent, so a second inflate on the same stub throws.
        // This works once per created view.
        viewHolder = new ViewHolder(vsExtras.inflate());
        tvContent.setText(recordObj.getContent());
        // With three likers this sets "3人觉得很赞". With no likers, the count row and the avatar bar
        // are hidden instead.
        if (response.getGoodList().size() > 0) {
            viewHolder.tvLikeCount.setText(response.getGoodList().size() + "人觉得很赞");
        } else {
            viewHolder.llGoodListUsersBar.setVisibility(View.GONE);
            viewHolder.llLikeCount.setVisibility(View.GONE);
        }
        // The wrapper is emptied before it is refilled, and the control bar is hidden on every
        // bind.
        viewHolder.llCommentWrapper.removeAllViews();
        viewHolder.llControlBar.setVisibility(View.GONE);
        // comments are added in reverse list order
        for (int i = 0; i < response.getCommentList().size(); i++) {
            // For three comments, i = 0, 1, 2 reads indexes 2, 1, 0, so the list's last entry is
            // shown first.
            CommentObj commentObj = response.getCommentList().get(response.getCommentList().size() - 1 - i);
            TextView commentView = createCommentView(commentObj);
            viewHolder.llCommentWrapper.addView(commentView);
        }
        viewHolder.llGoodListUsersBar.removeAllViews();
        // Each liker gets an avatar that shows the default image until ImageLoader fills it, plus
        // a listener built from this fragment and that user.
        for (UserObj userInfo : response.getGoodList()) {
            ImageView avatar = createGoodUserAvatar();
            avatar.setOnClickListener(new GoodUserClickListener(RecordDetailsFragment.this, userInfo));
            viewHolder.llGoodListUsersBar.addView(avatar);
            ImageLoader.load(userInfo.getAvatar(), avatar);
        }
    }

    /**
     * Static, so the lambda in bindRecordDetail passes the record explicitly. Opens the author's
     * page through FragmentBridgeActivity, using the clicked view's context.
     */
    static void onAvatarClick(RecordObj recordObj, View v) {
        FragmentBridgeActivity.startForUser(v.getContext(), recordObj.getUserInfo());
    }

    /**
     * Builds a square avatar of size_large with padding_tiny margins on all four sides.
     */
    private ImageView createGoodUserAvatar() {
        CircleImageView avatar = new CircleImageView(getActivity());
        avatar.setImageResource(R.mipmap.avatar_default);
        int wh = getResources().getDimensionPixelSize(R.dimen.size_large);
        LinearLayout.LayoutParams avatarLp = new LinearLayout.LayoutParams(wh, wh);
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        avatarLp.setMargins(padding, padding, padding, padding);
        avatar.setLayoutParams(avatarLp);
        return avatar;
    }


    /**
     * Renders "name:content" with the name in a colored font tag. The placeholder word in the
     * template is swapped for the commenter's name by string replacement, and the whole string is
     * then parsed with Html.fromHtml. onCommentSent repeats this format for the local copy of a
     * new comment.
     */
    private TextView createCommentView(CommentObj comment) {
        TextView textView = new TextView(getActivity());
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        textView.setPadding(padding, padding, padding, padding);
        String replyFormat = "<font color='#00b6f8'>" + "name" + "</font>";
        String nameSection = replyFormat.replace("name", comment.getUserinfo().getUserName());
        String replyContent = nameSection + ":" + comment.getContent();
        textView.setText(Html.fromHtml(replyContent));
        textView.setTextColor(getActivity().getResources().getColorStateList(R.color.text_primary));
        textView.setLineSpacing(0, 1.2f);
        return textView;
    }

    /**
     * Hides the soft keyboard only when the window's soft input mode is not the hidden state and
     * some view has focus. The hide request needs that focused view's window token.
     */
    private void hideKeyboard() {
        InputMethodManager inputMethodManager =
                (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        if (getActivity().getWindow().getAttributes().softInputMode !=
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getActivity().getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getActivity()
                        .getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    @OnClick(R.id.tv_send)
    public void onClick() {
        // An empty input shows a toast and sends nothing. Whitespace-only text passes this length
        // check.
        if (etContent.getText().length() < 1) {
            Toast.makeText(getActivity(), "评论的内容不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The text is captured before the request so that onCommentSent shows the text that was
        // sent, even though the input may change before the reply arrives.
        final String comment = etContent.getText().toString();
        addSubscription(
                apiService.addComment(recordId, etContent.getText().toString())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(response -> onCommentSent(comment, response),
                                throwable -> onCommentError(throwable)));
    }

    /**
     * On success, the server's info message is shown as a toast and the input is cleared. A line
     * in the same format as createCommentView, named with the session user, is then appended to
     * the end of the comment list.
     */
    private void onCommentSent(String comment, BaseResponse response) {
        Toast.makeText(getActivity(), response.getInfo(), Toast.LENGTH_SHORT).show();
        etContent.clearFocus();
        etContent.setText("");
        TextView commentView = new TextView(getActivity());
        int padding = getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        commentView.setPadding(padding, padding, padding, padding);
        String replyFormat = "<font color='#00b6f8'>" + "name" + "</font>";
        String nameSection = replyFormat.replace("name", UserSession.getUserName());
        String replyContent = nameSection + ":" + comment;
        commentView.setText(Html.fromHtml(replyContent));
        commentView.setTextColor(getActivity().getResources().getColorStateList(R.color.text_primary));
        // Before the detail has been shown there is no comment list; a later load lists it.
        if (viewHolder != null) viewHolder.llCommentWrapper.addView(commentView);
        hideKeyboard();
    }

    private void onCommentError(Throwable throwable) {
        Log.e(TAG, "onClick: ", throwable);
    }

    /**
     * Each banner page is built by createBannerHolder over recordObj's image list. The two
     * indicator drawables mark normal and focused pages and are centered horizontally, and a page
     * click opens the preview at that page's position.
     */
    private void setupBanner(RecordObj recordObj) {
        banner.setPages(() -> createBannerHolder(), recordObj.getImgObjList())
                .setPageIndicator(new int[]{
                        R.drawable.page_indicator_normal,
                        R.drawable.page_indicator_focused})
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL)
                .setOnItemClickListener(position -> openImagePreview(recordObj, position));
    }

    /**
     * Returns a new BannerImageHolder tied to this fragment on every call.
     */
    final Object createBannerHolder() {
        return new BannerImageHolder(RecordDetailsFragment.this);
    }

    private void openImagePreview(RecordObj recordObj, int position) {
        // The clicked banner position, which counts over getImgObjList, is used as the start index
        // into getImagePaths.
        FragmentBridgeActivity.openImageViewer(getActivity(), recordObj.getImagePaths(), position);
    }

    /**
     * Holds the views from the inflated extras stub. The constructor binds them, so it must be
     * given the view that vsExtras.inflate returned.
     */
    static class ViewHolder {
        @Bind(R.id.tv_like_count)
        TextView tvLikeCount;
        @Bind(R.id.ll_comment_wrapper)
        LinearLayout llCommentWrapper;
        @Bind(R.id.tv_like)
        TextView tvLike;
        @Bind(R.id.iv_more)
        IconTextView ivMore;
        @Bind(R.id.ll_control_bar)
        LinearLayout llControlBar;

        @Bind(R.id.ll_like_count)
        LinearLayout llLikeCount;
        @Bind(R.id.ll_good_list_users_bar)
        LinearLayout llGoodListUsersBar;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
