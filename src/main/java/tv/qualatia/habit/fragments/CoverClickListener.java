package tv.qualatia.habit.fragments;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;

import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.responses.EduQuestionDetailResponse;

/**
 * The question's cover image in QuestionDetailFragment: opens the question's images in the viewer.
 */
class CoverClickListener implements View.OnClickListener {

    final EduQuestionDetailResponse response;

    CoverClickListener(QuestionDetailFragment fragment, EduQuestionDetailResponse response) {
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        String images = response.getQuestionInfo().getImages();
        FragmentBridgeActivity.openImageViewer(v.getContext(), new ArrayList<>(Arrays.asList(images.split(","))), 0);
    }
}
