/*
 * Shows a count text passed in through the fragment arguments, and opens the detail screen when
 * the detail frame is tapped. onCreate reads the string into countValue before any view exists.
 * onCreateView then binds the views, writes that string into count and registers the fragment
 * itself as flDetail's click listener.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class MyPointsFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.count)
    TextView count;
    @Bind(R.id.head_layout)
    LinearLayout headLayout;
    @Bind(R.id.fl_detail)
    FrameLayout flDetail;
    /**
     * Read under the key "value" in onCreate. A missing key leaves it null, and setText then shows
     * empty text in count.
     */
    private String countValue;

    public static Fragment newInstance() {
        return new MyPointsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        countValue = args.getString("value");

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_points, container, false);
        ButterKnife.bind(this, view);
        count.setText(countValue);
        flDetail.setOnClickListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Only flDetail is registered with this listener, so the switch handles just that id.
        switch (v.getId()) {
            case R.id.fl_detail:
                FragmentBridgeActivity.openDetail(getActivity());
                break;
        }
    }
}
