/*
 * A cancellable dialog without a title that shows a check-in result. The SinResponse passed as the
 * serializable "data" argument supplies the score, shown with a leading plus sign, and a count
 * that is placed into a fixed message. The arguments must be set by the caller, because
 * newInstance sets none.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.models.responses.SinResponse;
import tv.qualatia.habit.fragments.base.BaseDialogFragment;

public class CheckInDialogFragment extends BaseDialogFragment {

    @Bind(R.id.tv_score)
    TextView tvScore;
    @Bind(R.id.tv_count)
    TextView tvCount;
    private SinResponse response;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
        setCancelable(true);
        // Read once in onCreate; onCreateView uses it directly, so "data" must hold a SinResponse.
        response = (SinResponse) getArguments().getSerializable("data");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_check_in, container, false);
        ButterKnife.bind(this, view);
        // For example, a score of 5 is shown as "+5".
        tvScore.setText("+" + response.getScore());
        // The literal {count} placeholder is replaced with the count; for example, 7 places the
        // digit 7 in the message.
        tvCount.setText("已经坚持{count}天啦".replace("{count}", String.valueOf(response.getCount())));
        return view;
    }

    public static CheckInDialogFragment newInstance() {
        return new CheckInDialogFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
