/*
 * Shows another user's profile: a header with avatar, blurred cover, counts and follow state,
 * above a tabbed pager of that user's lists. onCreate reads the UserObj from the "userInfo"
 * argument. onBindOtherView binds the views, wires the clicks and requests the full profile, and
 * the response fills the header through bindData. getTitles, getFragments and getFragmentArgs
 * describe the pages: two for a user of type 1, three otherwise. Follow taps change attention
 * through the API and relabel the button from the server's answer.
 */
package tv.qualatia.habit.fragments.reflect;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.viewpagerindicator.UnderlinePageIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.chat.utils.ChatRouteHelper;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.utils.MyUtils;

public class UserInfoFragment extends BaseTabFragment implements View.OnClickListener {
    private static final String ARG_PARAM1 = "param1";


    @Bind(R.id.iv_coverBg)
    ImageView ivCoverBg;
    @Bind(R.id.tv_focus)
    TextView tvFocus;
    @Bind(R.id.ll_followers)
    LinearLayout llFollowers;
    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.iv_levelSubscript)
    ImageView ivLevelSubscript;
    @Bind(R.id.tv_fans)
    TextView tvFans;
    @Bind(R.id.ll_following)
    LinearLayout llFollowing;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.btn_follow)
    Button btnFollow;
    @Bind(R.id.btn_privateMessage)
    Button btnPrivateMessage;
    @Bind(R.id.ctl_collapsingToolbarLayout)
    CollapsingToolbarLayout ctlCollapsingToolbarLayout;
    @Bind(R.id.ll_pagerTitle)
    LinearLayout llPagerTitle;
    @Bind(R.id.vp_underlinePagerIndicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;

    /**
     * The profile owner. onCreateOptionsMenu, the tab methods, onBindOtherView and the click
     * handlers all dereference it, so the "userInfo" argument must be present.
     */
    private UserObj user;
    /**
     * Latest profile response. It stays null until getUserInfo succeeds, and the avatar tap checks
     * for that.
     */
    private MineInfoResponse mineInfoResponse;


    public static UserInfoFragment newInstance(String param1) {
        UserInfoFragment fragment = new UserInfoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            user = (UserObj) getArguments().getSerializable("userInfo");
        }
        // Without this, onCreateOptionsMenu is not called, and that is where the action bar title
        // becomes the user's name.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        setActionBarTitle(user.getUserName());
    }

    @Override
    protected void onBindOtherView(View view) {
        // Must run before the listener calls below, which would otherwise act on null fields.
        ButterKnife.bind(this, view);
        ivLevelSubscript.setOnClickListener(this);
        llFollowers.setOnClickListener(this);
        llFollowing.setOnClickListener(this);
        btnFollow.setOnClickListener(this);
        btnPrivateMessage.setOnClickListener(this);
        ivAvatar.setOnClickListener(this);
        // getUserInfo runs on the io scheduler, and its result is delivered on the main thread,
        // where views may be touched. The response is kept for the avatar tap, drawn into the
        // header and handed to ChatRouteHelper.putUser. On error it is only logged and the header
        // keeps its layout defaults.
        addSubscription(apiService.getUserInfo(user.getUserId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(userInfoResponse -> {
                    mineInfoResponse = userInfoResponse;
                    bindData(userInfoResponse);
                    ChatRouteHelper.putUser(userInfoResponse.getUserInfo());
                }, e -> Log.e(TAG, "onBindOtherView: ", e))
        );
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_user_information;
    }

    @Override
    protected LinearLayout getTitleView() {
        return (LinearLayout) getContentView().findViewById(R.id.ll_pagerTitle);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        return (UnderlinePageIndicator) getContentView().findViewById(R.id.vp_underlinePagerIndicator);
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) getContentView().findViewById(R.id.vp_viewpager);
    }

    /**
     * Type 1 gets two titles, any other type three. getFragments uses the same test, so titles and
     * page classes line up one to one.
     */
    @Override
    protected String[] getTitles() {
        return user.getUserType() == 1 ? new String[]{"成长记录", "ta的习惯"} :
                new String[]{"成长记录", "ta的习惯", "家庭习惯"};
    }

    @Override
    protected Class<BaseFragment>[] getFragments() {
        return user.getUserType() == 1 ? new Class[]{UserPagerItemFragment.class, UserPagerItemFragment.class} :
                new Class[]{UserPagerItemFragment.class, UserPagerItemFragment.class, UserPagerItemFragment.class};
    }

    /**
     * Returns three bundles whatever the user type. Bundle i carries INDEX i, which
     * UserPagerItemFragment.onCreate reads to choose its list, and each carries the same user.
     */
    @Override
    protected Bundle[] getFragmentArgs() {
        Bundle b1 = new Bundle();
        b1.putInt(UserPagerItemFragment.INDEX, 0);
        b1.putSerializable("user", user);
        Bundle b2 = new Bundle();
        b2.putInt(UserPagerItemFragment.INDEX, 1);
        b2.putSerializable("user", user);
        Bundle b3 = new Bundle();
        b3.putInt(UserPagerItemFragment.INDEX, 2);
        b3.putSerializable("user", user);

        return new Bundle[]{b1, b2, b3};
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // enlarge the touch area of the level badge
        ivLevelSubscript.post(() -> {
            // This runs in a post so that getHitRect reads the badge's bounds, in its parent's
            // coordinates, after layout. The rect then grows by 40 pixels on every side, so a
            // 30x30 badge answers touches over 110x110. The parent forwards touches in that area
            // to the badge. A view holds only one touch delegate, so this replaces any other
            // delegate on the parent.
            Rect rect = new Rect();
            ivLevelSubscript.getHitRect(rect);
            rect.top -= 40;
            rect.left -= 40;
            rect.bottom += 40;
            rect.right += 40;
            TouchDelegate delegate = new TouchDelegate(rect, ivLevelSubscript);
            ((View) ivLevelSubscript.getParent()).setTouchDelegate(delegate);
        });

    }

    /**
     * Called only from the profile response, on the main thread.
     */
    private void bindData(MineInfoResponse mineResponse) {
        Glide.with(this)
                .load(mineResponse.getUserInfo().getAvatar())
                .asBitmap()
                .centerCrop()
                .into(new SimpleTarget<Bitmap>(200, 200) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        ivAvatar.setImageBitmap(resource);
                        setBackgroundImage(resource);
                    }
                });
        tvFocus.setText(String.valueOf(mineResponse.getAttentionCount()));
        tvFans.setText(String.valueOf(mineResponse.getFansCount()));
        tvName.setText(String.valueOf(mineResponse.getUserInfo().getUserName()));
        if (mineResponse.getAttented() == 0) {//0，表示未关注， 1，关注
            // The button label also serves as the follow state: onClick compares it with "关注" to
            // choose between following and unfollowing.
            btnFollow.setText("关注");
        } else {
            btnFollow.setText("取消关注");
        }
    }

    @SuppressLint("StaticFieldLeak")
    final void setBackgroundImage(Bitmap image) {
        // MyUtils.doBlur runs in doInBackground, off the main thread. Its result is applied in
        // onPostExecute, back on the main thread.
        new AsyncTask<Bitmap, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Bitmap... params) {
                return MyUtils.doBlur(params[0], 1, 50);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                super.onPostExecute(bitmap);
                // The views are unbound once the page is left; then the cover is dropped.
                if (ivCoverBg != null) ivCoverBg.setImageBitmap(bitmap);
            }
        }.execute(image);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields through the view binder. Callbacks that finish later find
        // ivCoverBg null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id. Any id not handled here goes to the base class's onClick.
        switch (v.getId()) {
            case R.id.iv_avatar://头像
                // The URL comes from mineInfoResponse, not from user, so until the profile
                // response has arrived this tap does nothing.
                if (mineInfoResponse == null) break;
                ArrayList<String> strings = new ArrayList<>();
                strings.add(mineInfoResponse.getUserInfo().getAvatar());
                FragmentBridgeActivity.openImageViewer(getContext(), strings, 0);
                break;
            case R.id.iv_levelSubscript://等级标
                FragmentBridgeActivity.startLevel(getActivity());
                break;
            case R.id.ll_followers://粉丝
                FragmentBridgeActivity.startFollowers(getActivity(), user);
                break;
            case R.id.ll_following://关注
                FragmentBridgeActivity.startFollowing(getActivity(), user, "关注");
                break;
            case R.id.btn_follow://关注
                // Reads the state from the label that bindData or follow last set. "关注" means the
                // user is not yet followed, so the tap sends 1; any other label sends 0.
                boolean toFollow = TextUtils.equals(btnFollow.getText().toString(), "关注");
                follow(user, toFollow ? 1 : 0);
                break;
            case R.id.btn_privateMessage:
                ChatActivity.start(getActivity(), user);
                break;
            default:
                super.onClick(v);
                break;
        }
    }

    /**
     * Sends changeAttention with the target's id and isFollow. The label is then set from the
     * state the server returns, where 1 means followed, rather than from isFollow, so it shows
     * what the server reports. The toast shows the server's info text. On error only a log line is
     * written and the label stays as it was.
     */
    private void follow(UserObj user, final int isFollow) {
        addSubscription(apiService.changeAttention(user.getUserId(), isFollow, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(changeAttentionResponse -> {
                            btnFollow.setText(changeAttentionResponse.getState() == 1 ? "取消关注" : "关注");
                            Toast.makeText(getActivity(), changeAttentionResponse.getInfo(), Toast.LENGTH_SHORT).show();
                        }
                        , e -> {
                            Log.e(TAG, "attention:", e);
                        }));
    }

}
