/*
 * Shows the signed-in user's name, phone and avatar from the session and routes taps on each
 * settings row to its action. onCreateView binds the views, fills them, registers this fragment as
 * click listener on eight views and starts a CacheSizeTask given this fragment. onClick switches
 * on the tapped view's id. A successful logout clears auto-login, opens login, finishes the
 * activity and posts a LogoutEvent. Profile updates that arrive as events refresh the name and
 * avatar.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.hdodenhof.circleimageview.CircleImageView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.events.LogoutEvent;
import tv.qualatia.habit.events.ProfileUpdatedEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.UserSession;

public class SettingsFragment extends BaseFragment implements View.OnClickListener, AppEventListener {

    @Bind(R.id.iv_avatar)
    CircleImageView ivAvatar;
    @Bind(R.id.fl_notify)
    FrameLayout flNotify;
    @Bind(R.id.fl_clean_cache)
    FrameLayout flCleanCache;
    @Bind(R.id.fl_agreement)
    FrameLayout flAgreement;
    @Bind(R.id.fl_about)
    FrameLayout flAbout;
    @Bind(R.id.btn_exit)
    Button btnExit;
    @Bind(R.id.ll_user_info)
    LinearLayout llUserInfo;
    @Bind(R.id.name)
    TextView name;
    @Bind(R.id.numer)
    TextView number;
    @Bind(R.id.fl_updata)
    FrameLayout flUpdata;
    @Bind(R.id.fl_feedback)
    FrameLayout flFeedback;
    @Bind(R.id.cache)
    TextView cache;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        ButterKnife.bind(this, rootView);
        name.setText(UserSession.getUserName());
        number.setText(UserSession.getPhone());
        ImageLoader.load(UserSession.getAvatar(), ivAvatar);

        flCleanCache.setOnClickListener(this);
        flAgreement.setOnClickListener(this);
        flAbout.setOnClickListener(this);
        llUserInfo.setOnClickListener(this);
        btnExit.setOnClickListener(this);

        flUpdata.setOnClickListener(this);
        flFeedback.setOnClickListener(this);
        flNotify.setOnClickListener(this);
        // Started only after binding, so the views are in place when this fragment is handed to
        // the task.
        new CacheSizeTask(this).execute();

        return rootView;
    }

    public static Fragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    /**
     * Sets auto_login to false in the session, opens the login screen and finishes this activity.
     * LogoutEvent is posted last, for any other listeners.
     */
    private void onLogoutSuccess(BaseResponse apiResponse) {
        UserSession.putBoolean("auto_login", false);
        LoginActivity.start(getActivity());
        getActivity().finish();
        EventBus.getDefault().post(new LogoutEvent());
    }

    /**
     * Only logged; the session is left unchanged and the screen stays open.
     */
    private void onLogoutError(Throwable throwable) {
        Log.e(TAG, "logout:", throwable);
    }

    /**
     * Static forwarders to the private logout callbacks, passing their arguments through
     * unchanged.
     */
    static void onLogoutSuccess(SettingsFragment fragment, BaseResponse apiResponse) { fragment.onLogoutSuccess(apiResponse); }

    static void onLogoutError(SettingsFragment fragment, Throwable throwable) { fragment.onLogoutError(throwable); }

    @Override
    @Subscribe
    public void onEvent(Object event) {
        // Reloads only the name and avatar from the session; the phone text keeps what
        // onCreateView set.
        if (event != null && event instanceof ProfileUpdatedEvent) {
            name.setText(UserSession.getUserName());
            ImageLoader.load(UserSession.getAvatar(), ivAvatar);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit: {
                // Runs on an io thread with results on the main thread. Nothing local changes
                // until the server call succeeds.
                apiService.logout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                this::onLogoutSuccess,
                                this::onLogoutError
                        );
                break;
            }

            case R.id.ll_user_info: {
                // Finishes the current activity, then starts the profile screen with that same
                // activity as context.
                getActivity().finish();
                FragmentBridgeActivity.startProfile(getActivity());
                break;
            }

            case R.id.fl_clean_cache: {
                // Glide's memory cache is cleared here on the main thread. ClearCacheTask is
                // started right after, and the toast shows at once without waiting for the task.
                Glide.get(getActivity()).clearMemory();
                new ClearCacheTask(this).execute();
                Toast.makeText(getActivity(), "已清除", Toast.LENGTH_SHORT).show();
                break;
            }

            case R.id.fl_about: {
                FragmentBridgeActivity.startAbout(getActivity());
                break;
            }

            case R.id.fl_agreement: {
                // Opens the bundled asset page, passing the given title text.
                FragmentBridgeActivity.startWebView(getActivity(), "file:///android_asset/Clause.html", "使用协议");
                break;
            }

            case R.id.fl_feedback: {
                FragmentBridgeActivity.startFeedback(getActivity());
                break;
            }

            case R.id.fl_notify: {
                FragmentBridgeActivity.startNotifySettings(getActivity());
                break;
            }

            case R.id.fl_updata: {
                // Shows a fixed toast; no update check is made.
                Toast.makeText(getActivity(), "系统已经是最新版本",Toast.LENGTH_SHORT).show();
                break;
            }
        }
    }
}
