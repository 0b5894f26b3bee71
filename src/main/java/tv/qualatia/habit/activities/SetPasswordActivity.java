/*
 * Lets a user with a known account set a password typed twice. When the two entries match, the
 * encoded password goes to the server with the account taken from the launching intent; the call
 * runs on the IO scheduler and reports back on the main thread. A successful reply stores the user
 * info and token in UserSession and opens TabMainActivity; otherwise the server's message is
 * shown. A CloseEvent finishes the screen.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.Subscribe;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.responses.UserLoginResponse;
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.crypto.PasswordEncoder;

/**
 * 设置密码
 */
public class SetPasswordActivity extends BaseAppCompatActivity implements AppEventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_re_password)
    EditText etRePassword;
    @Bind(R.id.btn_finish)
    Button btnFinish;

    /**
     * Phone number given to launch, sent as the account with the new password.
     */
    String account;

    /**
     * Sets no intent flags, so a new instance is stacked on top of the caller.
     */
    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, SetPasswordActivity.class);
        intent.putExtra("account", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_set_password);
        ButterKnife.bind(this);
        account = getIntent().getStringExtra("account");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btn_finish)
    public void clickBtn(View view) {
        Subscription subscription = null;
        // Only the finish view is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.btn_finish:
                // Trimmed values are compared, so outer spaces are ignored; a mismatch returns
                // before any request or subscription is made.
                if (!etPassword.getText().toString().trim().equals(etRePassword.getText().toString().trim())) {
                    Toast.makeText(this, "两次密码输入不一样。", Toast.LENGTH_SHORT).show();
                    return;
                }
                subscription = apiService.setPassword(account, new PasswordEncoder().encode(etPassword.getText().toString().trim().getBytes()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPasswordResponse, this::onPasswordError);
                break;
        }
        addSubscription(subscription);
    }

    /**
     * The user info and the token are both stored before the main screen opens.
     */
    void onPasswordResponse(UserLoginResponse response) {
        if (response.success()) {
            UserSession.setUserInfo(response.getUserInfo());
            UserSession.setToken(response.getToken());
            TabMainActivity.start(this);
        } else
            Snackbar.make(etPassword, response.getInfo(), Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Any failed request shows the same fixed toast; the Throwable is dropped.
     */
    void onPasswordError(Throwable error) {
        Toast.makeText(this, "验证码校验失败", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onEvent(Object object) {

    }
}
