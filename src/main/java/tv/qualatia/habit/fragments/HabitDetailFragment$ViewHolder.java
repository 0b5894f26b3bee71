package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;

/**
 * Views of the joined-habit header. It is built on the view returned by the stub, so the ids
 * resolve within the header only.
 */
class HabitDetailFragment$ViewHolder {
    @Bind(R.id.tv_kept_sign_in_days)
    TextView tvKeptSignInDays;
    @Bind(R.id.btn_record)
    Button btnRecord;
    @Bind(R.id.tv_count_sign_in)
    TextView tvCountSignIn;

    @Bind(R.id.btn_sign_in)
    ImageButton btnSignIn;

    @Bind(R.id.ll_setting)
    View llSetting;
    @Bind(R.id.ll_rank)
    View llRank;
    @Bind(R.id.ll_count)
    View llCount;
    /**
     * Typed as View because only visibility and clicks are needed.
     */
    @Bind(R.id.tv_sing_in)
    View tvSingIn;

    HabitDetailFragment$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
