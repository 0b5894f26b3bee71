/*
 * Lists member education questions in rows that each show the question and an answered or
 * unanswered mark. Below that, a row shows either the answer or a placeholder. Binding also hands
 * the item to its holder, and tapping a row opens that question's detail screen through
 * FragmentBridgeActivity.
 */
package tv.qualatia.habit.adapters;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.base.HeaderFooterAdapter;
import tv.qualatia.habit.api.models.responses.MemberEduQuestionResponseItem;

public class QAndAListAdapter extends HeaderFooterAdapter<MemberEduQuestionResponseItem> {
    /**
     * The constructor replaces this with the list passed in, so the initial empty list is
     * discarded and the adapter reads the caller's list itself.
     */
    List<MemberEduQuestionResponseItem> items = new ArrayList<>();

    public QAndAListAdapter(Context context, final List<MemberEduQuestionResponseItem> data) {
        super(context, data);
        items = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateDataViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_q_and_a, parent, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindDataViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Items are read from that list at the position given, not through getItem.
        final MemberEduQuestionResponseItem item = items.get(position);
        ViewHolder myHolder = (ViewHolder) holder;
        myHolder.tvTitle.setText(item.getQuestion());
        myHolder.setQuestion(item);
        // Only a status of exactly 1 counts as answered; 0 or any other value takes the unanswered
        // branch. Both branches set the texts and the visibility, so a recycled holder never keeps
        // the previous question's answer.
        if (item.getStatue() == 1) {
            myHolder.tvSubscript.setText("已解答");
            myHolder.tvContent.setText(item.getAnswer());
            myHolder.llAnswer.setVisibility(View.VISIBLE);
        } else {
            myHolder.tvSubscript.setText("未解答");
            myHolder.tvContent.setText("暂无回答");
            myHolder.llAnswer.setVisibility(View.GONE);
        }

    }


    @Override
    public int getDataViewType(int position) {
        return 0;
    }


    @Override
    protected Animator[] createItemAnimators(View view) {
        return new Animator[0];
    }


    static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_title) TextView tvTitle;
        @Bind(R.id.tv_subscript) TextView tvSubscript;
        @Bind(R.id.tv_content) TextView tvContent;
        @Bind(R.id.ll_answer) LinearLayout llAnswer;
        /**
         * Set on each bind and passed on by onClick, so a tap opens whichever question the holder
         * shows at that moment.
         */
        private MemberEduQuestionResponseItem question;


        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this);
        }

        public void setQuestion(MemberEduQuestionResponseItem question) {
            this.question = question;
        }

        @Override
        public void onClick(View v) {
            FragmentBridgeActivity.startQuestionDetail(this.itemView.getContext(),question);
        }
    }
}
