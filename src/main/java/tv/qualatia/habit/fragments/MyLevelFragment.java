/*
 * Shows the user's growth level. The layout is inflated and bound, and a level request starts at
 * once. The response is stored and drawn into the bound views. The request runs on an io scheduler
 * and delivers results on the main thread, since onLevelLoaded touches views directly. The options
 * menu adds a rules entry, tapping the value label opens the grow screen, and the host action bar
 * takes the toolbar colour once the view exists.
 */
package tv.qualatia.habit.fragments;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.responses.LevelResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.UserSession;

public class MyLevelFragment extends BaseFragment {

    /**
     * Stays null until the first successful load, and updateViews does nothing while it is null.
     */
    private LevelResponse levelResponse;
    @Bind(R.id.my_value)
    TextView myValue;
    @Bind(R.id.my_need)
    TextView myNeed;
    @Bind(R.id.icon_rank)
    ImageView iconRank;
    @Bind(R.id.person)
    ImageView person;
    @Bind({R.id.rank01_draw, R.id.rank02_draw, R.id.rank03_draw, R.id.rank04_draw, R.id.rank05_draw})
    List<TextView> rankDraw;
    /**
     * Six labels against five bars, so a level of 6 lights every label but only five bars.
     */
    @Bind({R.id.rank01_text, R.id.rank02_text, R.id.rank03_text, R.id.rank04_text, R.id.rank05_text, R.id.rank06_text})
    List<TextView> rankText;

    @Bind(R.id.text)
    TextView text;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_level, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * A rules tap opens the rules screen and still falls through to super, so the returned value
     * is the base class's for every item.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.rules:
                FragmentBridgeActivity.openRules(getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my_level, container, false);
        // Binding must come before the listener and loadLevel below, because both use fields that
        // stay null until bind runs.
        ButterKnife.bind(this, view);
        // Without this call the menu callbacks above are never invoked for this fragment.
        setHasOptionsMenu(true);
        myValue.setOnClickListener(v -> FragmentBridgeActivity.startGrow(getActivity()));
        loadLevel();
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setActionBarBackground();
    }

    /**
     * Does nothing unless the host is an AppCompatActivity that has a support action bar;
     * otherwise the bar keeps its colour.
     */
    private void setActionBarBackground() {
        if (getActivity() instanceof AppCompatActivity) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (actionBar != null) {
                actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.toolbar_1)));
            }
        }
    }

    public static Fragment newInstance() {
        return new MyLevelFragment();
    }

    /**
     * The user id is read from UserSession at call time. Success goes to onLevelLoaded and failure
     * to onLoadError.
     */
    private void loadLevel() {
        addSubscription(apiService.getLevel(UserSession.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onLevelLoaded, this::onLoadError));
    }

    private void onLevelLoaded(LevelResponse levelResponse) {
        this.levelResponse = levelResponse;
        updateViews();
    }

    /**
     * Only logs, so the views keep their layout defaults and no retry is made.
     */
    private void onLoadError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
    }

    private void updateViews() {
        if (levelResponse != null) {

            // Lights the first getLevel entries. For level 3, indices 0, 1 and 2 turn white in
            // both lists. For level 6, index 5 is skipped in rankDraw and set only in rankText. A
            // level of 0 or less changes nothing.
            for (int i = 0; i < levelResponse.getLevel(); i++) {
                if (i < rankDraw.size()) {
                    rankDraw.get(i).setBackgroundColor(Color.WHITE);
                }
                if (i < rankText.size()) {
                    rankText.get(i).setTextColor(Color.WHITE);
                }
            }

            myValue.setText(String.format("我的成长值:%s", levelResponse.getPoint()));
            myNeed.setText(String.format("距下一等级还需%s成长值", levelResponse.getNextPoint()));
            text.setText(levelResponse.getContent());
            // Levels outside 1 to 6 match no case, so the icon keeps the image from the layout.
            switch (levelResponse.getLevel()) {
                case 1:
                    iconRank.setImageResource(R.drawable.club_02_icon_1);
                    break;
                case 2:
                    iconRank.setImageResource(R.drawable.club_02_icon_2);
                    break;
                case 3:
                    iconRank.setImageResource(R.drawable.club_02_icon_3);
                    break;
                case 4:
                    iconRank.setImageResource(R.drawable.club_02_icon_4);
                    break;
                case 5:
                    iconRank.setImageResource(R.drawable.club_02_icon_5);
                    break;
                case 6:
                    iconRank.setImageResource(R.drawable.club_02_icon_6);
                    break;
            }

            // Below level 3 the person image is left as the layout set it.
            if (levelResponse.getLevel() >= 3) {
                person.setImageResource(R.drawable.club_02_per_3);
            }

        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
