/*
 * Runs the login screen, which signs in either with phone and password or through WeChat, QQ or
 * Sina Weibo via ShareSDK. onCreate restores the remember-password and auto-login choices from
 * UserSession, refills saved credentials, and can start a login on its own. Both login paths send
 * a request in the background and handle the reply on the main thread. A user type of 0 only saves
 * the id and token and opens SelectUserTypeActivity. Any other user type saves the session and
 * opens TabMainActivity. A CloseEvent finishes the screen.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;

import de.greenrobot.event.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.responses.UserLoginResponse;
import tv.qualatia.habit.chat.utils.ChatLoginHelper;
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.ShareCallback;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.auth.ThirdPartyAuthenticator;
import tv.qualatia.habit.utils.crypto.PasswordEncoder;

public class LoginActivity extends BaseAppCompatActivity implements AppEventListener {

    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.cb_record_password)
    CheckBox cbRecordPassword;
    @Bind(R.id.cb_auto_login)
    CheckBox cbAutoLogin;
    @Bind(R.id.btn_sign_in)
    Button btnSignIn;
    @Bind(R.id.btn_wechat)
    ImageButton btnWechat;
    @Bind(R.id.btn_qq)
    ImageButton btnQq;
    @Bind(R.id.btn_sina)
    ImageButton btnSina;
    @Bind(R.id.tv_register)
    TextView tvRegister;
    @Bind(R.id.tv_forget)
    TextView tvForget;

    private LoginPresenter presenter = new LoginPresenter(this, this);

    private ShareCallback shareCallback = new ShareCallbackImpl(this);

    public static void start(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        // Both flags default to false when they were never saved, so a first run shows both boxes
        // unchecked and does no automatic login.
        boolean autoLogin = UserSession.getBoolean("auto_login", false);
        boolean rememberPwd = UserSession.getBoolean("remember_password", false);
        cbAutoLogin.setChecked(autoLogin);
        cbRecordPassword.setChecked(rememberPwd);

        // The SDK must be initialized before getPlatform is called in the auto-login branch below;
        // onDestroy stops it again.
        ShareSDK.initSDK(this);
        if(rememberPwd){
            etPhone.setText(UserSession.getPhone());
            // The saved password is the trimmed plain text stored at sign-in, not the encoded form
            // sent to the server.
            etPassword.setText(UserSession.getPassword());
        }
        if(autoLogin){
            // Login type 0 is phone and password, any other value is a third-party platform
            if(UserSession.getLoginType() == 0)
                addSubscription(requestLogin());
            else{
                // The platform name comes from LocalStore, and its saved token, icon, expiry, name
                // and id are replayed as a fresh third-party login.
                Platform platform = ShareSDK.getPlatform(LocalStore.getString("platform", ""));
                // Gender maps "m" to 1 and any other value, including null, to 0 (for example "f"
                // gives 0); requestor and union are sent as empty strings.
                thirdPartyLogin(
                        platform.getDb().getToken(), platform.getDb().getUserIcon(),
                        platform.getDb().getExpiresIn(), UserSession.getLoginType(),
                        "m".equals(platform.getDb().getUserGender())?1:0,
                        platform.getDb().getUserName(), "",
                        platform.getDb().getUserId(), "", this);
            }
        }
    }

    /**
     * Required by AppEventListener; it ignores every event passed to it.
     */
    @Override
    public void onEvent(Object event) {

    }

    @Subscribe
    public void onEvent(CloseEvent event){
        // Closes this screen whenever a CloseEvent is delivered to this method.
        finish();
    }

    @OnClick({R.id.btn_wechat, R.id.btn_qq, R.id.btn_sina, R.id.tv_register, R.id.tv_forget,
            R.id.btn_sign_in})
    public void clickBtn(View view) {
        // Only the sign-in case gives this a value, so every other button passes null to
        // addSubscription.
        Subscription subscription = null;
        switch (view.getId()) {
            case R.id.btn_wechat:
                loginWithPlatform(Wechat.NAME);
                break;
            case R.id.btn_qq:
                loginWithPlatform(QQ.NAME);
                break;
            case R.id.btn_sina:
                loginWithPlatform(SinaWeibo.NAME);
                break;
            case R.id.tv_register:
                RegisterActivity.start(this);
                break;
            case R.id.tv_forget:
                ForgetPasswordActivity.start(this);
                break;
            case R.id.btn_sign_in:
                subscription = requestLogin();
                break;
        }
        addSubscription(subscription);
    }

    private Subscription requestLogin() {
        // Phone and password are trimmed before the password bytes go through PasswordEncoder;
        // getBytes uses the platform's default charset.
        return apiService.login(etPhone.getText().toString().trim(), new PasswordEncoder().encode(etPassword
                .getText().toString().trim().getBytes()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleLoginResponse, LoginActivity::handleError);
    }

    private void handleLoginResponse(UserLoginResponse response) {
        // A failed reply shows the server's info text in a Snackbar anchored to the password field
        // and saves nothing.
        if (!response.success())
            Snackbar.make(etPassword, response.getInfo(), Snackbar.LENGTH_SHORT).show();
        else if (response.getUserInfo().getUserType() == 0) {
            // Only the id and token are stored here; the remember and auto-login flags are left as
            // they were.
            UserSession.setUserId(response.getUserInfo().getUserId());
            UserSession.setToken(response.getToken());
            SelectUserTypeActivity.launch(LoginActivity.this, "");
        } else {
            // Login type 0 makes the next auto-login in onCreate take the phone and password path.
            UserSession.setLoginType(0);
            UserSession.setPhone(etPhone.getText().toString().trim());
            UserSession.setPassword(etPassword.getText().toString().trim());
            UserSession.setUserId(response.getUserInfo().getUserId());
            UserSession.putBoolean("remember_password", cbRecordPassword.isChecked());
            UserSession.putBoolean("auto_login", cbAutoLogin.isChecked());
            UserSession.setUserInfo(response.getUserInfo());
            UserSession.setToken(response.getToken());
            // The user info is also saved as a Gson JSON string under the key "userObj".
            UserSession.putString("userObj", new Gson().toJson(response.getUserInfo()));
            TabMainActivity.start(LoginActivity.this);
        }
    }

    static void handleError(Throwable e) {
    }

    /**
     * Authorization runs through ThirdPartyAuthenticator, and its result goes to an AuthListener
     * built with this activity.
     */
    private void loginWithPlatform(String name) {
        ThirdPartyAuthenticator authenticator = new ThirdPartyAuthenticator();
        authenticator.setPlatform(name);
        authenticator.setListener(new AuthListener(this));
        authenticator.authorize(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareSDK.stopSDK(this);
    }

    /**
     * The nickname is URI-encoded before it is sent; the result is handled by the static handlers,
     * which receive the context and login type.
     */
    public void thirdPartyLogin(String accessToken, String avatar, long expiresTime, int loginType, int gender,
                                            String nickname, String requestor, String thirdId, String union, Context context){
        apiService.thirdPartyLogin(accessToken, avatar, expiresTime, loginType, gender,
                Uri.encode(nickname), requestor, thirdId, union).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> handleThirdPartyLoginResponse(context, loginType, response),
                        LoginActivity::handleLoginFailure);
    }

    /**
     * Static, so every screen or toast it opens uses the context passed in rather than this
     * activity.
     */
    static void handleThirdPartyLoginResponse(Context context, int type, UserLoginResponse response){
        // A failure shows the server's info text as a toast.
        if(!response.success())
            Toast.makeText(context, response.getInfo(), Toast.LENGTH_SHORT).show();
        else if(response.getUserInfo().getUserType() == 0){
            UserSession.setUserId(response.getUserInfo().getUserId());
            UserSession.setToken(response.getToken());
            SelectUserTypeActivity.launch(context, "");
        }
        else {
            // The numeric user id is turned into a String by concatenating it with an empty string
            // before the chat login.
            ChatLoginHelper.login(response.getUserInfo().getUserId()+"", "<chat-password>");
            // Storing the platform's non-zero type makes the next auto-login in onCreate take the
            // platform path.
            UserSession.setLoginType(type);
            UserSession.setToken(response.getToken());
            UserSession.setUserInfo(response.getUserInfo());
            TabMainActivity.start(context);
        }
    }

    static void handleLoginFailure(Throwable error) {
    }
}
