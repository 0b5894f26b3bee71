/*
 * Shows one question and its answer: the question id is read from the arguments in onCreate, which
 * must run before onCreateView because loadQuestion sends that id. onCreateView binds the views,
 * inflates the answer stub into a QuestionDetailViewHolder and starts the request. When the
 * response arrives on the main thread, showContent fills the question views and then either hides
 * the answer section or fills the holder.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.responses.EduQuestionDetailResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.DateUtils;

public class QuestionDetailFragment extends BaseFragment {
    QuestionDetailViewHolder viewHolder;
    int questionId;

    @Bind(R.id.tv_title) TextView tvTitle;
    @Bind(R.id.tv_author) TextView tvAuthor;
    @Bind(R.id.tv_datetime) TextView tvDateTime;
    @Bind(R.id.iv_question_cover) ImageView ivCover;
    @Bind(R.id.tv_subscript) TextView tvSubscript;
    @Bind(R.id.tv_content) TextView tvContent;
    @Bind(R.id.vs_answer) ViewStub vsAnswer;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A missing "id" argument gives 0, which is still sent to the request.
        questionId = getArguments().getInt("id", 0);
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_question_detail, container, false);
        ButterKnife.bind(this, view);

        // 绑定视图后才能调用 vsAnswer.inflate();
        viewHolder = new QuestionDetailViewHolder(vsAnswer.inflate());

        // Started only after viewHolder exists, because showContent writes the answer into it.
        loadQuestion();

        return view;
    }

    private void loadQuestion() {
        // subscribeOn runs the request on an io thread. observeOn delivers both callbacks on the
        // main thread, so they can touch views.
        addSubscription(apiService.getQuestionDetail(questionId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(this::onQuestionLoaded, this::onLoadError));
    }

    final void onQuestionLoaded(EduQuestionDetailResponse response) {
        showContent(response);
    }

    private void onLoadError(Throwable e) {
        // A failure is only logged, so the views keep their layout values.
        Log.e(TAG, "reqData: ", e);
    }

    private void showContent(final EduQuestionDetailResponse response) {
        Log.d(TAG, "setContentData: ");

        tvTitle.setText(response.getQuestionInfo().getTitle());

        tvDateTime.setText(DateUtils.formatDateTime(response.getQuestionInfo().getCreatDate()));
        tvAuthor.setText(response.getQuestionInfo().getAuthor().getUserName());
        // A state of 1 shows "已解决"; every other value, 0 included, shows "未解决".
        tvSubscript.setText(response.getState() == 1 ? "已解决" : "未解决");

        tvContent.setText(response.getQuestionInfo().getContent());
        // Images is a single string used as the load source, so an empty string hides the cover.
        if (response.getQuestionInfo() != null && response.getQuestionInfo().getImages().length() > 0) {
            ivCover.setVisibility(View.VISIBLE);
            Glide.with(this).load(response.getQuestionInfo().getImages()).into(ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
        }
        // The listener is set even when the cover is gone.
        ivCover.setOnClickListener(new CoverClickListener(this, response));

        // 答案信息
        if (response.getQuestionInfo().getAnswer() == null || response.getQuestionInfo().getAnswer().getAuthor() == null) {
            // Once inflated, a ViewStub passes visibility on to the inflated view, so this hides
            // the whole answer section.
            vsAnswer.setVisibility(View.GONE);
        } else {
            viewHolder.tvAuthor.setText(response.getQuestionInfo().getAnswer().getAuthor().getUserName());
            viewHolder.tvContent.setText(response.getQuestionInfo().getAnswer().getContent());
            viewHolder.tvDateTime.setText(DateUtils.formatDateTime(response.getQuestionInfo().getAnswer().getCreateDate()));
            // Answer views reuse ids such as tv_title, but the holder looks them up only inside
            // the inflated answer view.
            viewHolder.tvTitle.setText("答案详情");

            // Of a non-empty image list, only the first URL is shown.
            if (response.getQuestionInfo().getAnswer().getImages() != null && response.getQuestionInfo().getAnswer().getImages().size() > 0) {
                viewHolder.imageAnswer.setVisibility(View.VISIBLE);
                Glide.with(this).load(response.getQuestionInfo().getAnswer().getImages().get(0).getUrl()).into(viewHolder.imageAnswer);
            } else {
                viewHolder.imageAnswer.setVisibility(View.GONE);
            }
            viewHolder.imageAnswer.setOnClickListener(new AnswerImageClickListener(this, response));
        }
    }

    public static Fragment newInstance() {
        return new QuestionDetailFragment();
    }

    @Override public void onDestroyView() {
        super.onDestroyView();

        // Clears the bound view references once the view hierarchy is gone.
        ButterKnife.unbind(this);
    }
}
