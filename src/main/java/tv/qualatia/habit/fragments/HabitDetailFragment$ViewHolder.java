package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

/**
 * Views of the joined-habit header. It is built on the view returned by the stub, so the ids
 * resolve within the header only.
 */
class HabitDetailFragment$ViewHolder {
    @Bind(2131624340)
    TextView tvKeptSignInDays;
    @Bind(2131624342)
    Button btnRecord;
    @Bind(2131624343)
    TextView tvCountSignIn;

    @Bind(2131624100)
    ImageButton btnSignIn;

    @Bind(2131624344)
    View llSetting;
    @Bind(2131624345)
    View llRank;
    @Bind(2131624346)
    View llCount;
    /**
     * Typed as View because only visibility and clicks are needed.
     */
    @Bind(2131624341)
    View tvSingIn;

    HabitDetailFragment$ViewHolder(View view) {
        ButterKnife.bind(this, view);
    }

}
