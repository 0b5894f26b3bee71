package tv.qualatia.habit.fragments;

import android.view.View;

import java.util.ArrayList;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.responses.EduQuestionDetailResponse;

/**
 * The answer's image in QuestionDetailFragment: opens the answer's images in the viewer.
 */
class AnswerImageClickListener implements View.OnClickListener {

    final EduQuestionDetailResponse response;

    AnswerImageClickListener(QuestionDetailFragment fragment, EduQuestionDetailResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        ArrayList<String> paths = new ArrayList<>();
        for (ImgObj img : response.getQuestionInfo().getAnswer().getImages()) {
            paths.add(img.getUrl());
        }
        FragmentBridgeActivity.openImageViewer(v.getContext(), paths, 0);
    }
}
