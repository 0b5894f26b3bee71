/*
 * Feedback form with a text field and a send button. Clicks on the button reach onClick, which
 * calls submitFeedback. Empty text is refused with a toast; otherwise the text is URI-encoded and
 * posted. Either outcome finishes the host activity, but only success shows a confirmation toast.
 */
package tv.qualatia.habit.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class FeedbackFragment extends BaseFragment implements View.OnClickListener {
    @Bind(R.id.et_feedback) EditText feedback;
    @Bind(R.id.btn_feedback) Button btnFeedback;

    public static Fragment newInstance() {
        return new FeedbackFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable @Override public View onCreateView(LayoutInflater inflater,
        @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_feedback, container, false);
        ButterKnife.bind(this, v);
        setupListeners();
        return v;
    }

    private void setupListeners() {
        btnFeedback.setOnClickListener(this);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback:
                submitFeedback();
                break;
        }
    }

    private void submitFeedback() {
        // Only emptiness is checked, so text made only of spaces is still sent.
        if (TextUtils.isEmpty(feedback.getText().toString())) {
            Toast.makeText(getActivity(), "反馈不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // Uri.encode percent-escapes the text before it is sent; for example, a space becomes
            // %20. The request runs on io, and the callbacks run on the main thread.
            addSubscription(
                apiService.postFeedback(Uri.encode(feedback.getText().toString()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onFeedbackSuccess, this::onFeedbackError));
        }
    }

    private void onFeedbackSuccess(BaseResponse response) {
        Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
        getActivity().finish();
    }

    /**
     * The error is neither logged nor shown; the activity closes just as it does on success.
     */
    void onFeedbackError(Throwable throwable) {
        getActivity().finish();
    }
}
