/*
 * Turns each Record into a row. createDetailViewHolder builds a row holder with its extras stub
 * already inflated, and onBindDataViewHolder clears and refills both holders with the record's
 * author, habit, picture, counts, comments and liker avatars. The extras holder handles its own
 * clicks: toggling the comment input, liking or unliking, opening the habit or record page,
 * sending a comment and sharing. Each API call runs on the io scheduler and returns to the main
 * thread, where the holder redraws only its own views. The like icon's colour, set on bind, is the
 * state that the next like click reads.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ViewStubCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.timeface.common.utils.ContextHolder;
import cn.timeface.common.utils.DeviceIdProvider;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.CommentObj;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.PraiseResponse;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.ResourceHelper;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.FollowButton;
import tv.qualatia.habit.views.IconTextView;
import tv.qualatia.habit.views.ShareDialog;

/**
 * Adapter for the records on a habit's detail page. Each row shows the record, its likers as
 * avatars and at most three comments. The static sharedContext is also used by the holder classes to
 * build views and show toasts, and every new adapter replaces it.
 */
public class
HabitDetailAdapter extends HeaderFooterAdapter<Record> {
    /**
     * Copied into each holder on bind, so a listener set later reaches only rows bound after that.
     */
    private View.OnClickListener itemClickListener;
    /**
     * The same list handed to the base adapter, exposed publicly.
     */
    public List<Record> records;
    public static Context sharedContext;
    /**
     * Points at the holder being bound. It is assigned at the start of onBindDataViewHolder and
     * read only inside it.
     */
    private ViewHolder currentHolder;
    /**
     * Default colour of the like icon, read once from resources. Any icon colour other than red
     * counts as not liked when a like is clicked.
     */
    int defaultTextColor;

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }


    /**
     * The context becomes sharedContext, which createAvatarView, createCommentView and the extras
     * holder's toasts and dialog all use. No row can therefore be built before an adapter exists.
     */
    public HabitDetailAdapter(Context context, List<Record> records) {
        super(context, records);
        this.records = records;
        sharedContext = context;
        defaultTextColor = context.getResources().getColor(R.color.like_default);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * Inflates the row without attaching it to parent and binds the holder. It then inflates the
     * extras stub and binds its views into a separate ExtrasViewHolder. A stub can be inflated
     * only once and holders are recycled, so this belongs here at creation and not in bind.
     */
    public ViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_habit_detail_record, parent, false);
        ViewHolder holder = new ViewHolder(view);
        holder.extrasHolder = new ExtrasViewHolder(holder.vsExtras.inflate());
        return holder;
    }


    /**
     * Rebinds a holder that may be recycled. Views left from the previous record are cleared
     * first, then text, images, counts, comment lines and liker avatars are filled in from this
     * Record.
     */
    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        currentHolder = (ViewHolder) holder;

        final Record record = getItem(position);
        // Every read below goes through getRecordObj() and its user and habit info, so all three
        // must be present.
        ImageLoader.loadImage(record.getRecordObj().getUserInfo().getAvatar(), currentHolder.ivAvatar);
        currentHolder.tvUsername.setText(record.getRecordObj().getUserInfo().getUserName());
        currentHolder.ivTag.setImageResource(record.getRecordObj().getUserInfo().getUserTypeIcon());
        currentHolder.tvJc.setText("坚持");
        currentHolder.tvDesc.setText("#" + record.getRecordObj().getHabitInfo().getName() + "#");
        currentHolder.tvCreateTime.setText(DateUtils.formatTime(record.getRecordObj().getTime()));
        currentHolder.tvDayCount.setText(record.getRecordObj().getHabitInfo().getContinueDays() + "天");
        // With images, the first one becomes the cover and tvTag shows the total, e.g. 4 images
        // give 共4张. Without any, the whole picture frame is hidden.
        if(record.getRecordObj().getImgObjList().size() > 0) {
            currentHolder.gv.setVisibility(View.GONE);
            currentHolder.rflPicture.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(record.getRecordObj().getImgObjList().get(0).getUrl(), currentHolder.ivCover);
            currentHolder.tvTag.setText("共"+ record.getRecordObj().getImgObjList().size() +"张");
        }else{
            currentHolder.rflPicture.setVisibility(View.GONE);
        }
        currentHolder.clickListener = itemClickListener;
        currentHolder.itemView.setTag(R.string.holder_data_key, record.getRecordObj());
        currentHolder.extrasHolder.flListUserBar.setVisibility(View.GONE);
        currentHolder.tvContent.setText(record.getRecordObj().getContent());

        // A recycled holder still contains the comment lines and avatars of the last record it
        // showed. Clearing both containers first keeps them from piling up.
        currentHolder.extrasHolder.llCommentWrapper.removeAllViews();
        currentHolder.extrasHolder.llGoodListUsersBar.removeAllViews();

        currentHolder.extrasHolder.tvPraiseCount.setText(String.valueOf(record.getRecordObj().getGoodCount()));
        currentHolder.extrasHolder.tvCommentCount.setText(String.valueOf(record.getRecordObj().getCommentCount()));

        // The extras holder's clicks act on this record, so it must be replaced on every bind.
        currentHolder.extrasHolder.recordObj = record.getRecordObj();

        // The icon's colour doubles as the like state: red when getGood() is 1, otherwise the
        // default colour. The like click later reads this colour to choose between liking and
        // unliking.
        currentHolder.extrasHolder.tvIconLike.setTextColor(record.getRecordObj().getGood() == 1 ? Color.RED : defaultTextColor);

        currentHolder.bindRecord(record.getRecordObj());
        if(TextUtils.isEmpty(record.getRecordObj().getContent())){
            currentHolder.tvContent.setVisibility(View.GONE);
        }else{
            currentHolder.tvContent.setVisibility(View.VISIBLE);
        }

        // 赞的人
        if (record.getGoodList().size() > 0) {
            // The liker bar and its count text appear only when at least one user has liked, e.g.
            // 3 likers show 3人赞.
            currentHolder.extrasHolder.flListUserBar.setVisibility(View.VISIBLE);
            currentHolder.extrasHolder.tvLikeCount.setText(record.getGoodList().size() + "人赞");
        } else
            currentHolder.extrasHolder.flListUserBar.setVisibility(View.GONE);
        // 赞的人结束
        // 评论 显示3个
        int moreCommentes = record.getCommentList().size() > 3 ? 3 : record.getCommentList().size();
        // moreCommentes caps the loop. 5 comments give 3 lines and show the more link below; 2
        // comments give 2 lines and no link.
        for (int i = 0; i < moreCommentes; i++) {
            CommentObj commentObj = record.getCommentList().get(i);
            TextView textView = createCommentView(commentObj);

            currentHolder.extrasHolder.llCommentWrapper.addView(textView);
        }
        //是否查看更多
        if (record.getCommentList().size() > 3) {
            currentHolder.extrasHolder.tvMoreComment.setVisibility(View.VISIBLE);
        } else {
            currentHolder.extrasHolder.tvMoreComment.setVisibility(View.GONE);
        }
        //赞的好友列表显示10个
        int count = 0;
        // ivMore is hidden first and shown only once an eleventh liker is reached. With 12 likers,
        // the loop adds avatars for the first 10; at the 11th, count becomes 11, ivMore appears
        // and the loop stops. Exactly 10 likers add all 10 and leave ivMore hidden.
        currentHolder.extrasHolder.ivMore.setVisibility(View.GONE);
        for (final UserObj userObj: record.getGoodList()) {
            count++;
            if (count > 10) {
                currentHolder.extrasHolder.ivMore.setVisibility(View.VISIBLE);
                break;
            }
            ImageView avatarView = createAvatarView();
            avatarView.setOnClickListener(new HabitDetailUserClickListener(this, userObj));

            currentHolder.extrasHolder.llGoodListUsersBar.addView(avatarView);
            // The avatar is added to the bar before its image load starts. Until the image
            // arrives, it shows the placeholder colour set in createAvatarView.
            ImageLoader.loadImage(userObj.getAvatar(), avatarView);
        }
    }

    /**
     * Static so the extras holder can reuse it when redrawing likers. It relies on sharedContext having
     * been set by a constructor.
     */
    static ImageView createAvatarView() {
        // A square of size_large pixels with a padding_tiny margin on every side, filled with the
        // placeholder colour until ImageLoader replaces it.
        CircleImageView avatarView = new CircleImageView(sharedContext);
        avatarView.setImageResource(R.color.avatar_placeholder);
        int size = sharedContext.getResources().getDimensionPixelSize(R.dimen.size_large);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        int margins = sharedContext.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        lp.setMargins(margins, margins, margins, margins);
        avatarView.setLayoutParams(lp);
        return avatarView;
    }

    //创建评论TextView
    private TextView createCommentView(CommentObj item) {
        // Built on sharedContext rather than on the row's own context, like the avatars.
        TextView textView = new TextView(sharedContext);

        int padding = sharedContext.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
        textView.setPadding(padding, padding, padding, padding);

        // The user name is escaped with htmlEncode before it replaces the placeholder. Markup
        // characters in a name are therefore shown as text when the string is parsed.
        String html = "<font color='#00b6f8'>name</font>";
        textView.setText(
                Html.fromHtml(html.replace("name", TextUtils.htmlEncode(item.getUserinfo().getUserName()))
                        + ":" + TextUtils.htmlEncode(String.valueOf(item.getContent())))
        );
        textView.setTextColor(sharedContext.getResources().getColorStateList(R.color.text_primary));
        textView.setLineSpacing(0, 1.2f);

        return textView;
    }


    @Override
    public int getDataViewType(int i) {
        // Every data row uses the same type, 0, so all rows share one holder layout.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // An empty array, so no animators are supplied for rows.
        return new Animator[0];
    }

    /**
     * Row holder. Clicks on the whole row, the avatar and the cover go to the same clickListener, which the
     * adapter sets on each bind. While it is null, clicks are ignored.
     */
    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        @Bind(R.id.iv_avatar)
        CircleImageView ivAvatar;
        @Bind(R.id.iv_tag)
        ImageView ivTag;
        @Bind(R.id.tv_username)
        TextView tvUsername;
        @Bind(R.id.tv_desc)
        TextView tvDesc;
        @Bind(R.id.tv_jc)
        TextView tvJc;
        @Bind(R.id.tv_create_time)
        TextView tvCreateTime;
        @Bind(R.id.tv_day_count)
        TextView tvDayCount;
        @Bind(R.id.ivCover)
        ImageView ivCover;
        @Bind(R.id.vsExtras)
        ViewStubCompat vsExtras;
        @Bind(R.id.tv_follow)
        FollowButton tvFollowButton;
        @Bind(R.id.llTime)
        LinearLayout llTime;
        @Bind(R.id.llHabitDetail)
        LinearLayout llHabitDetail;
        @Bind(R.id.tv_tag)
        TextView tvTag;
        @Bind(R.id.rflPicture)
        FrameLayout rflPicture;
        @Bind(R.id.gv)
        GridView gv;
        @Bind(R.id.tv_content)
        TextView tvContent;

        View.OnClickListener clickListener = null;


        ViewHolder(View view) {
            super(view);
            // The fields stay null until bind fills them, so it has to run before the listeners
            // below are attached.
            ButterKnife.bind(this, view);
            itemView.setOnClickListener(this);
            ivAvatar.setOnClickListener(this);
            ivCover.setOnClickListener(this);
        }


        /**
         * Holder for the inflated extras stub. createDetailViewHolder sets it once, and it is kept
         * through recycling.
         */
        ExtrasViewHolder extrasHolder;
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onClick(v);
            }
        }

        /**
         * The row, the avatar and the cover are tagged with the record under the same key. A listener can
         * therefore read the record from whichever view was clicked.
         */
        public void bindRecord(RecordObj recordObj) {
            ivAvatar.setTag(R.string.holder_data_key, recordObj);
            ivCover.setTag(R.string.holder_data_key, recordObj);
            itemView.setTag(R.string.holder_data_key, recordObj);
        }
    }

    /**
     * Not a RecyclerView holder but a plain holder for one row's extras views, created once per
     * row holder. It is the click listener for seven of those views, and each click acts on
     * recordObj, which the adapter swaps on every bind.
     */
    static class ExtrasViewHolder implements View.OnClickListener {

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
        /**
         * The record of the row currently shown. Every click branch reads it, so the row must have
         * been bound before any click.
         */
        RecordObj recordObj;
        public ExtrasViewHolder(View view) {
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
            // Branches on the clicked view's id; the comment bar and the comment count share one
            // branch.
            switch (v.getId()) {
                case R.id.llCommentBar:
                case R.id.tv_comment_count: {

                    // A closed input is opened by this click; an open one is closed.
                    if (llComment.getVisibility() != View.VISIBLE) {
                        llComment.setVisibility(View.VISIBLE);
                        // The input's state is also stored under showCommentEdit: 1 while open and
                        // 0 once closed. The same reset happens after a comment is sent.
                        LocalStore.putInt("showCommentEdit", 1);

                        // Focus is requested first, so the forced soft keyboard opens for
                        // etContent.
                        etContent.requestFocus();

                        InputMethodManager inputManager =
                                (InputMethodManager) etContent.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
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
                    // The request runs on the io scheduler and its result arrives on the main
                    // thread, since the success path changes views. A failure is only logged, and
                    // the icon stays as it was.
                    ApiClient2.getInstance().getApi().praiseRecord(goodStatus, recordObj.getId())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(response -> onPraiseSent(goodStatus, v, response),
                                    ExtrasViewHolder::logPraiseError);
                    break;
                }
                case R.id.llGroupWrapper: {
                    // Opens the page of the habit this record belongs to.
                    FragmentBridgeActivity.startHabitDetail(v.getContext(), recordObj.getHabitInfo());
                    break;
                }
                case R.id.tv_send: {
                    // An empty input shows a toast and sends nothing. Any text of length 1 or
                    // more, even spaces, is sent.
                    if (etContent.getText().length() < 1) {
                        Toast.makeText(HabitDetailAdapter.sharedContext, "评论的内容不能为空", Toast.LENGTH_SHORT).show();
                    } else {
                        // The text is captured before the request, so onCommentSent shows exactly
                        // what was sent even if the field changes in the meantime.
                        final String cmtContent = etContent.getText().toString();
                        ApiClient2.getInstance().getApi().addComment(recordObj.getId(), cmtContent)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeOn(Schedulers.io())
                                .subscribe(response -> onCommentSent(v, cmtContent, response),
                                        ExtrasViewHolder::logClickError);
                    }
                    break;
                }
                case R.id.tvMoreComment: {
                    FragmentBridgeActivity.startRecordDetail(v.getContext(),  recordObj.getId());
                    break;
                }
                case R.id.share: {
                    // The share link carries the session user id, this device's id and the record
                    // id as query parameters.
                    String url = "http://h5.stg1.share.example/hobbyDetail?userId=" + UserSession.getUserId() + "&deviceId=" +
                            (new DeviceIdProvider(ContextHolder.getContext())).getDeviceId() + "&recordId=" + recordObj.getId();
                    boolean isMine = false;
                    // isMine is set when the record author's id and the session user id compare
                    // equal. It is passed to the dialog together with the record id.
                    if (recordObj.getUserInfo().getUserId()== UserSession.getUserId()) {
                        isMine = true;
                    }
                    // The dialog receives the same text twice, the launcher icon and the share
                    // logo decoded as images, and the link.
                    new ShareDialog(HabitDetailAdapter.sharedContext)
                            .show(isMine, recordObj.getId(), "亲子好习惯，让家庭充满和谐，让教育充满温馨。", "亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                                    ResourceHelper.decodeResource(HabitDetailAdapter.sharedContext, R.mipmap.ic_launcher),
                                    ResourceHelper.decodeResource(HabitDetailAdapter.sharedContext, R.drawable.share_logo), url);
                    break;
                }
            }
        }

        /**
         * Runs on the main thread after the like or unlike was accepted. It shows the server's
         * message at once and, in parallel, reloads the record so that onRecordDetailLoaded can
         * redraw from fresh data. The toast does not wait for the reload.
         */
        void onPraiseSent(int goodStatus, View v, PraiseResponse objectBaseResponse) {
            ApiClient2.getInstance().getApi().queryRecordDetail(recordObj.getId())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> onRecordDetailLoaded(goodStatus, v, response),
                            ExtrasViewHolder::logQueryError);

            Toast.makeText(v.getContext(), objectBaseResponse.getInfo(), Toast.LENGTH_SHORT).show();
        }

        /**
         * Error path of the like request: it only logs, so the icon and counts keep their previous
         * state.
         */
        static void logPraiseError(Throwable throwable) {
            Log.e("Praise", "onClick: ", throwable);
        }

        /**
         * goodStatus says what was sent, not what the server now holds. For a like, only the
         * current user's avatar from the session is appended. For an unlike, the bar is rebuilt
         * from the reloaded good list and hidden when that list is empty. Both counts then come
         * from the reloaded list, e.g. 4 likers give 4 and 4人赞.
         */
        void onRecordDetailLoaded(int goodStatus, View v, QueryRecordDetailResponse recordDetailResponse) {
            if (goodStatus == 1) {//赞操作
                tvIconLike.setTextColor(Color.RED);
                flListUserBar.setVisibility(View.VISIBLE);

                // Built inline with the same size, margins and placeholder as createAvatarView,
                // but with no click listener.
                CircleImageView avatarView = new CircleImageView(HabitDetailAdapter.sharedContext);
                avatarView.setImageResource(R.color.avatar_placeholder);
                int size = HabitDetailAdapter.sharedContext.getResources().getDimensionPixelSize(R.dimen.size_large);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
                int margins = HabitDetailAdapter.sharedContext.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
                lp.setMargins(margins, margins, margins, margins);
                avatarView.setLayoutParams(lp);

                llGoodListUsersBar.addView(avatarView);
                ImageLoader.loadImage(UserSession.getAvatar(), avatarView);
            } else {//取消赞
                tvIconLike.setTextColor(v.getResources().getColor(R.color.like_default));

                if (recordDetailResponse.getGoodList().size() == 0) {
                    llGoodListUsersBar.removeAllViews();
                    flListUserBar.setVisibility(View.GONE);
                } else {
                    llGoodListUsersBar.removeAllViews();
                    for (UserObj userObj : recordDetailResponse.getGoodList()) {

                        ImageView avatarView = HabitDetailAdapter.createAvatarView();
                        // Each rebuilt avatar gets its own listener, made from this holder and
                        // that user.
                        avatarView.setOnClickListener(new HabitDetailHolderClickListener(this, userObj));
                        llGoodListUsersBar.addView(avatarView);
                        ImageLoader.loadImage(userObj.getAvatar(), avatarView);
                    }

                }
            }
            tvPraiseCount.setText(recordDetailResponse.getGoodList().size() + "");
            tvLikeCount.setText(recordDetailResponse.getGoodList().size() + "人赞");
        }

        /**
         * Error path of the reload: the toast from onPraiseSent has already shown, and the icon
         * and counts are left unchanged.
         */
        static void logQueryError(Throwable throwable) {
            Log.e("Praise", "queryRecordDetail: ", throwable);
        }

        /**
         * Shows the server's message and empties the input. It then appends the sent comment as a
         * new line under the session user's name, raises the count and closes the input.
         */
        void onCommentSent(View v, String cmtContent, BaseResponse baseResponse) {
            Toast.makeText(HabitDetailAdapter.sharedContext, baseResponse.getInfo(), Toast.LENGTH_SHORT).show();

            etContent.clearFocus();
            etContent.setText("");

            TextView textView = new TextView(v.getContext());

            int padding = HabitDetailAdapter.sharedContext.getResources().getDimensionPixelSize(R.dimen.padding_tiny);
            textView.setPadding(padding, padding, padding, padding);

            String html = "<font color='#00b6f8'>name</font>";
            textView.setText(Html.fromHtml(html.replace("name", TextUtils.htmlEncode(UserSession.getUserName()))
                    + ":" + TextUtils.htmlEncode(cmtContent)));
            textView.setTextColor(v.getContext().getResources().getColorStateList(R.color.text_primary));
            llCommentWrapper.addView(textView);
            // The count is parsed back from the text on screen and raised by one, e.g. 7 becomes
            // 8. The text must therefore hold a plain integer.
            tvCommentCount.setText((Integer.valueOf(tvCommentCount.getText().toString()) + 1) + "");

            // The input closes after each successful send, and showCommentEdit is reset to match.
            llComment.setVisibility(View.GONE);
            LocalStore.putInt("showCommentEdit", 0);
        }

        /**
         * On failure, the typed text stays in the input, since only the success path clears it.
         */
        static void logClickError(Throwable throwable) {
            Log.e("TAG", "onClick: ", throwable);
        }
    }
}
