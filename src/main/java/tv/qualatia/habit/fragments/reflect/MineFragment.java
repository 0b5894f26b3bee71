/*
 * Shows the signed-in user's profile screen: an avatar with a blurred copy as the cover
 * background, the name, follow and fan counts, a row of counter tabs, and a pager of habit lists
 * described to the tab base class. onBindOtherView binds the views, wires clicks, labels the tabs
 * from the tab_mine string array and requests the profile. A successful reply is kept in
 * mineInfoResponse, which the click handlers need before they open the avatar, following,
 * followers or point screens. bindData loads the avatar and then fills the counts through setData,
 * while refreshData, run on a RefreshEvent, only refills the counts. Profile and logout events
 * from the event bus update the name and avatar or close the activity.
 */
package tv.qualatia.habit.fragments.reflect;

import android.annotation.TargetApi;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.viewpagerindicator.UnderlinePageIndicator;

import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.events.LogoutEvent;
import tv.qualatia.habit.events.ProfileUpdatedEvent;
import tv.qualatia.habit.events.RefreshEvent;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.MyUtils;
import tv.qualatia.habit.utils.UserSession;

/**
 * 我的主页面
 */
public class MineFragment extends BaseTabFragment implements View.OnClickListener, AppEventListener {
    /**
     * Key under which newInstance stores its argument and onCreate reads it back into mParam1.
     */
    private static final String ARG_PARAM1 = "param1";


    @Bind(R.id.iv_cover_bg)
    ImageView ivCoverBg;
    @Bind(R.id.iv_level_subscript)
    ImageView ivLevelSubscript;
    @Bind(R.id.vp_underline_pager_indicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.ll_following)
    LinearLayout llFollowing;
    @Bind(R.id.ll_followers)
    LinearLayout llFollowers;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.ll_pager_title)
    LinearLayout llPagerTitle;

    private String mParam1;

    @Bind(R.id.ll_tabs)
    LinearLayout llTabs;

    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.tv_fans)
    TextView tvFans;

    /**
     * Last successful profile reply; null until the first load succeeds, and replaced by each
     * refresh.
     */
    MineInfoResponse mineInfoResponse;

    @Bind(R.id.ctl_collapsingToolbarLayout)
    CollapsingToolbarLayout ctlCollapsingToolbarLayout;

    /**
     * Filled in onBindOtherView with one holder per tab, keyed by the label at the same position
     * in tab_mine.
     */
    private Map<String, TabHolder> tabHolderMap = new WeakHashMap<>();


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment MineFragment.
     */
    public static MineFragment newInstance(String param1) {
        // The value goes into the arguments Bundle so it survives the system recreating the
        // fragment, which only calls the empty constructor.
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public MineFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
        // Without this call onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_mine, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // The title is set after the menu is inflated, each time the options menu is built.
        setActionBarTitle(getString(R.string.title_mine));
    }

    @Override
    protected void onBindOtherView(View view) {
        // Must come first: the listener calls and the tab loop below use fields that stay null
        // until bound.
        ButterKnife.bind(this, view);

        ivLevelSubscript.setOnClickListener(this);
        llFollowers.setOnClickListener(this);
        llFollowing.setOnClickListener(this);
        tvSetting.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);

        // Tab i takes label array[i], so tab_mine needs at least as many entries as llTabs has
        // children, or the loop throws ArrayIndexOutOfBoundsException.
        String[] array = getResources().getStringArray(R.array.tab_mine);

        //init tab views
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            View tab = llTabs.getChildAt(i);
            TabHolder th = new TabHolder(tab);
            tabHolderMap.put(array[i], th);

            // Shows 0 until the profile request fills in the real counts through setData.
            th.tvValue.setText("0");
            th.tvName.setText(array[i]);

            // Tab clicks reach onClick, which dispatches on the clicked view's id.
            th.itemView.setOnClickListener(this);
        }

        // The request runs on the io scheduler and its reply or error is delivered on the main
        // thread, since both handlers touch views; addSubscription keeps it with the fragment's
        // other subscriptions.
        addSubscription(apiService.getMineInfo(UserSession.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onMineInfoLoaded, this::onMineInfoError));
    }


    /**
     * Keeps the reply for the click handlers, then loads the avatar and fills the counts.
     */
    final void onMineInfoLoaded(MineInfoResponse mineInfoResponse) {
        this.mineInfoResponse = mineInfoResponse;
        bindData(mineInfoResponse);
    }

    /**
     * A load failure is only logged: the tabs keep showing 0 and the clicks that need the profile
     * stay inert.
     */
    final void onMineInfoError(Throwable e) {
        Log.e(TAG, "onBindOtherView: ", e);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.layout_fragment_mine;
    }

    @Override
    protected LinearLayout getTitleView() {
        return (LinearLayout) getContentView().findViewById(R.id.ll_pager_title);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        return (UnderlinePageIndicator) getContentView().findViewById(R.id.vp_underline_pager_indicator);
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) getContentView().findViewById(R.id.vp_viewpager);
    }

    /**
     * User type 1 gets two pages and every other type three; getFragments branches on the same
     * test, so titles and pages stay the same length.
     */
    @Override
    protected String[] getTitles() {
        if (UserSession.getUserType() != 1) {
            return new String[]{"成长记录", "我的习惯", "家庭习惯"};
        } else {
            return new String[]{"成长记录", "我的习惯"};
        }
    }

    @Override
    protected Class<BaseFragment>[] getFragments() {
        if (UserSession.getUserType() != 1) {
            return new Class[]{MinePagerItemFragment.class, MinePagerItemFragment.class, MinePagerItemFragment.class};
        } else {
            return new Class[]{MinePagerItemFragment.class, MinePagerItemFragment.class};
        }
    }

    /**
     * Bundle i carries INDEX i, which MinePagerItemFragment reads to pick its list; three bundles
     * are returned whichever page count applies.
     */
    @Override
    protected Bundle[] getFragmentArgs() {
        Bundle args0 = new Bundle();
        args0.putInt(MinePagerItemFragment.INDEX, 0);
        Bundle args1 = new Bundle();
        args1.putInt(MinePagerItemFragment.INDEX, 1);
        Bundle args2 = new Bundle();
        args2.putInt(MinePagerItemFragment.INDEX, 2);
        return new Bundle[]{args0, args1, args2};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 设定数据
     */
    private void bindData(MineInfoResponse mineInfoResponse) {
        Glide
                .with(this)
                .load(mineInfoResponse.getUserInfo().getAvatar())
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(200, 200) {
                    @Override
                    public void onResourceReady(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivAvatar.setImageBitmap(bm);
                        setBackgroundImage(bm);
                    }
                });

        setData(mineInfoResponse);
    }

    /**
     * Sets each tab's label again and picks its value by position: 0 points, 1 questions, 2
     * activities, any later tab orders; for example a reply with point 120 shows 120 under the
     * first tab.
     */
    private void setData(MineInfoResponse mineInfoResponse) {
        String[] array = getResources().getStringArray(R.array.tab_mine);
        for (int i = 0; i < llTabs.getChildCount(); i++) {
            View tab = llTabs.getChildAt(i);
            TextView tvName = (TextView) tab.findViewById(R.id.tv_name);
            TextView tvValue = (TextView) tab.findViewById(R.id.tv_value);

            tvName.setText(array[i]);

            switch (i) {
                case 0:
                    tvValue.setText(String.valueOf(mineInfoResponse.getPoint()));
                    break;
                case 1:
                    tvValue.setText(String.valueOf(mineInfoResponse.getQuestions()));

                    break;
                case 2:
                    tvValue.setText(String.valueOf(mineInfoResponse.getActivities()));
                    break;
                default:
                    tvValue.setText(String.valueOf(mineInfoResponse.getOrders()));
            }
        }

        tvFocus.setText(String.valueOf(mineInfoResponse.getAttentionCount()));//关注数量
        tvFans.setText(String.valueOf(mineInfoResponse.getFansCount()));//粉丝数量
        // The name comes from UserSession, not from the reply.
        tvName.setText(UserSession.getUserName());
    }

    /**
     * Sends the same request as the first load, but its success path only refills the counts and
     * does not reload the avatar.
     */
    private void refreshData() {
        addSubscription(apiService.getMineInfo(UserSession.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onRefreshSuccess, this::onRefreshError));
    }

    final void onRefreshSuccess(MineInfoResponse  mineInfoResponse) {
        this.mineInfoResponse = mineInfoResponse;
        setData(this.mineInfoResponse);//刷新数据
    }

    final void onRefreshError(Throwable e) {
        Log.e(TAG, "onBindOtherView: ", e);
    }

    /**
     * Blurs the bitmap on AsyncTask's background thread and applies the result as the cover
     * background on the main thread.
     */
    final void setBackgroundImage(Bitmap bm) {
        // Read while the fragment is attached, since the task may finish after it is detached.
        final Resources resources = getResources();
        new AsyncTask<Bitmap, Integer, Drawable>() {
            @Override
            protected Drawable doInBackground(Bitmap... params) {
                // params[0] is the bitmap passed to execute below.
                Bitmap inBitmap = MyUtils.doBlur(params[0], 1, 50);

                return new BitmapDrawable(resources, inBitmap);
            }

            @SuppressWarnings("deprecation")
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            protected void onPostExecute(Drawable drawable) {
                // The view is unbound once the screen is left; then the blur is dropped.
                if (ivCoverBg == null) return;
                // setBackground exists from Jelly Bean on; older versions need the deprecated
                // setBackgroundDrawable, hence the suppression.
                if (MyUtils.hasJellyBean()) ivCoverBg.setBackground(drawable);
                else ivCoverBg.setBackgroundDrawable(drawable);
            }
        }.execute(bm);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which the null check in setBackgroundImage depends on.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the clicked view's id; any id not listed here goes to the base class.
        switch (view.getId()) {
            case R.id.tv_setting: {
                FragmentBridgeActivity.startSetting(getActivity());//设置按钮
                break;
            }

            case R.id.iv_avatar: {// 头像
                // mineInfoResponse is set only after the first successful load, so until then
                // this tap does nothing; the following, followers and point cases do the same.
                if (mineInfoResponse == null) break;
                ArrayList<String> list = new ArrayList<>();
                list.add(mineInfoResponse.getUserInfo().getAvatar());

                // The viewer gets a one-item list holding the avatar URL, opened at position 0.
                FragmentBridgeActivity.openImageViewer(getContext(), list, 0);
                break;
            }

            case R.id.iv_level_subscript: {
                FragmentBridgeActivity.startLevel(getActivity());//级别图标
                break;
            }

            case R.id.ll_following: {
                if (mineInfoResponse == null) break;
                FragmentBridgeActivity.startFollowing(getActivity(), mineInfoResponse.getUserInfo(), "我的关注");//关注
                break;
            }

            case R.id.ll_followers: {
                if (mineInfoResponse == null) break;
                FragmentBridgeActivity.startFollowers(getActivity(), mineInfoResponse.getUserInfo());//粉丝
                break;
            }

            case R.id.ll_point: {
                if (mineInfoResponse == null) break;
                // The point count is passed as a string, made by concatenating it with an empty
                // string.
                FragmentBridgeActivity.startPoint(mineInfoResponse.getPoint() + "", getActivity());
                break;
            }

            case R.id.ll_questions: {
                FragmentBridgeActivity.startQuestions(getActivity());
                break;
            }

            case R.id.ll_activities: {
                FragmentBridgeActivity.startActivities(getActivity());
                break;
            }

            case R.id.ll_orders: {//我的订单
                FragmentBridgeActivity.startOrders(getActivity());
                break;
            }
            default:
                super.onClick(view);
                break;
        }
    }

    @Override
    @Subscribe
    public void onEvent(Object o) {
        if (o != null) {
            // A profile update reloads both the name and the avatar from UserSession, with the
            // same 200 by 200 load and blur as bindData.
            if (o instanceof ProfileUpdatedEvent) {
                tvName.setText(UserSession.getUserName());
                Glide
                        .with(this)
                        .load(UserSession.getAvatar())
                        .asBitmap()
                        .centerCrop()
                        .into(new SimpleTarget<Bitmap>(200, 200) {
                            @Override
                            public void onResourceReady(Bitmap bm, GlideAnimation<? super Bitmap> glideAnimation) {
                                ivAvatar.setImageBitmap(bm);
                                setBackgroundImage(bm);
                            }
                        });
            }

            // This chain is separate from the profile check above, so one event object is tested
            // against all three types; logout closes the hosting activity.
            if (o instanceof LogoutEvent) {
                getActivity().finish();
            } else if (o instanceof RefreshEvent) {
                refreshData();
            }
        }
    }

    /**
     * Holds one counter tab: the tab view itself for click wiring, plus its value and name texts,
     * bound when the holder is built.
     */
    public static class TabHolder {
        @Bind(R.id.tv_value)
        TextView tvValue;
        @Bind(R.id.tv_name)
        TextView tvName;
        View itemView;

        public TabHolder(View itemView) {
            super();

            this.itemView = itemView;

            // Binding in the constructor sets tvValue and tvName as soon as the holder exists, as
            // onBindOtherView needs when it writes to them right after.
            ButterKnife.bind(this, itemView);
        }
    }
}
