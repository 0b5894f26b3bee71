package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.objs.CommentObj;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.utils.DateUtils;
import tv.qualatia.habit.utils.ImageLoader;

/**
 * Adapter for the records on a habit's detail page. Each row shows the record, its likers as
 * avatars and at most three comments. The static context2 is also used by the holder classes to
 * build views and show toasts, and every new adapter replaces it.
 */
public class
HabitDetailAdapter extends HeaderFooterAdapter<Record> {
    private View.OnClickListener itemClickListener;
    public List<Record> records;
    public static Context context2;
    private HabitDetailAdapter$ViewHolder currentHolder;
    int defaultTextColor;

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        return createDetailViewHolder(parent, viewType);
    }


    public HabitDetailAdapter(Context context, List<Record> records) {
        super(context, records);
        this.records = records;
        // Because this field is static, the most recently built adapter's context is the one
        // createAvatarView and the holders use.
        context2 = context;
        // Cached so each bind can reset the like icon to this colour for records the user has not
        // liked.
        defaultTextColor = context.getResources().getColor(2131558494);
    }

    public void setOnItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    /**
     * The extras stub is inflated once per holder here. A stub cannot be inflated a second time,
     * so binds must reuse extrasHolder rather than inflate again.
     */
    public HabitDetailAdapter$ViewHolder createDetailViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(2130968700, parent, false);
        HabitDetailAdapter$ViewHolder holder = new HabitDetailAdapter$ViewHolder(view);
        holder.extrasHolder = new HabitDetailAdapter$ExtrasViewHolder(holder.vsExtras.inflate());
        return holder;
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Holders are recycled, so every view below is either set or cleared for the new record.
        currentHolder = (HabitDetailAdapter$ViewHolder) holder;

        final Record record = getItem(position);
        ImageLoader.loadImage(record.getRecordObj().getUserInfo().getAvatar(), currentHolder.ivAvatar);
        currentHolder.tvUsername.setText(record.getRecordObj().getUserInfo().getUserName());
        currentHolder.ivTag.setImageResource(record.getRecordObj().getUserInfo().getUserTypeIcon());
        currentHolder.tvJc.setText("坚持");
        currentHolder.tvDesc.setText("#" + record.getRecordObj().getHabitInfo().getName() + "#");
        currentHolder.tvCreateTime.setText(DateUtils.formatTime(record.getRecordObj().getTime()));
        currentHolder.tvDayCount.setText(record.getRecordObj().getHabitInfo().getContinueDays() + "天");
        // The image list must not be null. Only the first image becomes the cover, and tvTag shows
        // the total, so four images give "共4张".
        if(record.getRecordObj().getImgObjList().size() > 0) {
            currentHolder.gv.setVisibility(View.GONE);
            currentHolder.rflPicture.setVisibility(View.VISIBLE);
            ImageLoader.loadImage(record.getRecordObj().getImgObjList().get(0).getUrl(), currentHolder.ivCover);
            currentHolder.tvTag.setText("共"+ record.getRecordObj().getImgObjList().size() +"张");
        }else{
            currentHolder.rflPicture.setVisibility(View.GONE);
        }
        currentHolder.clickListener = itemClickListener;
        currentHolder.itemView.setTag(2131165695, record.getRecordObj());
        // Hidden first, then shown again below only when the like list is not empty.
        currentHolder.extrasHolder.flListUserBar.setVisibility(View.GONE);
        currentHolder.tvContent.setText(record.getRecordObj().getContent());

        // A recycled holder still holds the previous record's comment views and avatars. Without
        // these removals they would pile up.
        currentHolder.extrasHolder.llCommentWrapper.removeAllViews();
        currentHolder.extrasHolder.llGoodListUsersBar.removeAllViews();

        currentHolder.extrasHolder.tvPraiseCount.setText(String.valueOf(record.getRecordObj().getGoodCount()));
        currentHolder.extrasHolder.tvCommentCount.setText(String.valueOf(record.getRecordObj().getCommentCount()));

        // The extras click handlers act on whichever record was bound last.
        currentHolder.extrasHolder.recordObj = record.getRecordObj();

        // The like handler reads this colour back to choose between like and unlike, so red must
        // mean getGood() == 1.
        currentHolder.extrasHolder.tvIconLike.setTextColor(record.getRecordObj().getGood() == 1 ? Color.RED : defaultTextColor);

        currentHolder.bindRecord(record.getRecordObj());
        if(TextUtils.isEmpty(record.getRecordObj().getContent())){
            currentHolder.tvContent.setVisibility(View.GONE);
        }else{
            currentHolder.tvContent.setVisibility(View.VISIBLE);
        }

        // 赞的人
        if (record.getGoodList().size() > 0) {
            currentHolder.extrasHolder.flListUserBar.setVisibility(View.VISIBLE);
            currentHolder.extrasHolder.tvLikeCount.setText(record.getGoodList().size() + "人赞");
        } else
            currentHolder.extrasHolder.flListUserBar.setVisibility(View.GONE);
        // 赞的人结束
        // 评论 显示3个
        int moreCommentes = record.getCommentList().size() > 3 ? 3 : record.getCommentList().size();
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
            ImageLoader.loadImage(userObj.getAvatar(), avatarView);
        }
    }

    /**
     * Static so the extras holder can reuse it when redrawing likers. It relies on context2 having
     * been set by a constructor.
     */
    static ImageView createAvatarView() {
        CircleImageView avatarView = new CircleImageView(context2);
        avatarView.setImageResource(2131558495);
        int size = context2.getResources().getDimensionPixelSize(2131296413);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
        int margins = context2.getResources().getDimensionPixelSize(2131296409);
        lp.setMargins(margins, margins, margins, margins);
        avatarView.setLayoutParams(lp);
        return avatarView;
    }

    //创建评论TextView
    private TextView createCommentView(CommentObj item) {
        TextView textView = new TextView(context2);

        int padding = context2.getResources().getDimensionPixelSize(2131296409);
        textView.setPadding(padding, padding, padding, padding);

        String html = "<font color='#00b6f8'>name</font>";
        textView.setText(
                Html.fromHtml(html.replace("name", TextUtils.htmlEncode(item.getUserinfo().getUserName()))
                        + ":" + TextUtils.htmlEncode(String.valueOf(item.getContent())))
        );
        textView.setTextColor(context2.getResources().getColorStateList(2131558540));
        textView.setLineSpacing(0, 1.2f);

        return textView;
    }


    @Override
    public int getDataViewType(int i) {
        // Every data row uses the same layout.
        return 0;
    }

    @Override
    protected Animator[] createItemAnimators(View view) {
        // An empty array means rows are added without item animation.
        return new Animator[0];
    }


}
