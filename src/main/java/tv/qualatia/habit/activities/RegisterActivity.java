/*
 * Runs the sign-up screen: the user enters a phone number, asks for a verification code, types it
 * in with a password entered twice, and submits. clickBtn is the single click entry for both
 * actions; it starts an RxJava call on the IO scheduler, gets the result or error back on the main
 * thread, and passes the subscription to addSubscription. A code response starts a 60-second Timer
 * countdown, kept in fields so onDestroy can cancel it. A successful registration logs in to chat,
 * stores the new user id in UserSession and opens SelectUserTypeActivity with the phone number.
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.Subscribe;

import java.util.Timer;
import java.util.TimerTask;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.responses.RegisterResponse;
import tv.qualatia.habit.chat.utils.ChatLoginHelper;
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.crypto.PasswordEncoder;

/**
 * 注册界面
 */
public class RegisterActivity extends BaseAppCompatActivity implements AppEventListener {

    /**
     * The countdown Timer is null until the first code response arrives, which is why onDestroy
     * checks it before cancelling.
     */
    Timer countdownTimer;
    TimerTask countdownTask;

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.et_password)
    EditText etPassword;
    @Bind(R.id.et_re_password)
    EditText etRePassword;
    @Bind(R.id.btn_register)
    Button btnRegister;

    /**
     * Starts the screen from any context with no extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_register);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick({R.id.btn_register, R.id.tv_get_code})
    public void clickBtn(View view) {
        Subscription subscription = null;
        // Both views share this handler, and the view id decides which request is made.
        switch (view.getId()) {
            case R.id.tv_get_code:
                // The phone number is trimmed before sending; the callbacks run on the main thread
                // so they can touch views.
                subscription = apiService.sendVerifyCode(etPhone.getText().toString().trim())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::showCodeResult, this::onCodeError);
                break;
            case R.id.btn_register:
                // Both entries are trimmed before the check, so values that differ only in outer
                // spaces count as equal; on a mismatch no request is sent and nothing reaches
                // addSubscription.
                if (!etPassword.getText().toString().trim().equals(etRePassword.getText().toString().trim())) {
                    Toast.makeText(this, "两次密码输入不一样。", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only the trimmed first password goes out, as its bytes in the default charset
                // passed through PasswordEncoder; the repeat field serves only the check above.
                subscription = apiService.register(etPhone.getText().toString().trim(),
                        etCode.getText().toString().trim(), new PasswordEncoder().encode(etPassword.getText().toString().trim().getBytes()))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onRegisterResponse, this::onRegisterError);
                break;
        }
        addSubscription(subscription);
    }

    /**
     * Shows the server's message anchored to the code field, then locks the get-code view and
     * starts the countdown.
     */
    void showCodeResult(BaseResponse response) {
        Snackbar.make(etCode, response.getInfo(), Snackbar.LENGTH_SHORT).show();
        startCountdown();
    }

    /**
     * The Throwable is dropped; the user sees only a fixed failure toast.
     */
    final void onCodeError(Throwable error) {
        Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
    }

    /**
     * The server's message is shown for every response; only a successful one goes on to chat
     * login, session storage and the next screen.
     */
    void onRegisterResponse(RegisterResponse response) {
        Toast.makeText(this, response.getInfo(), Toast.LENGTH_SHORT).show();
        if (response.success()) {
            // The numeric user id is joined with an empty string to pass it as text.
            ChatLoginHelper.login(response.getUserInfo().getUserId()+"", "CHAT_PASSWORD_PLACEHOLDER");
            UserSession.setUserId(response.getUserInfo().getUserId());
            // The new account has no token yet: an earlier account's must not speak for it.
            UserSession.setToken("");
            // The trimmed phone number goes on as the account for the role screen.
            SelectUserTypeActivity.launch(this, etPhone.getText().toString().trim());
        }
    }

    void onRegisterError(Throwable error) {
        Toast.makeText(this, "注册失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the Timer stops pending ticks so the countdown task does not keep running
        // after the screen is destroyed.
        if (countdownTimer != null)
            countdownTimer.cancel();
        super.onDestroy();
    }

    // Disables the get-code button and ticks once per second for 60 seconds
    private void startCountdown() {
        tvGetCode.setClickable(false);
        // The count starts at 60 and lives in a one-element array so the handler can change it in
        // place.
        final int[] seconds = {60};
        RegisterCountdownHandler handler = new RegisterCountdownHandler(this, seconds);
        countdownTimer = new Timer();
        countdownTask = new RegisterCountdownTask(this, handler);
        // A delay of 0 runs the first tick at once, then every 1000 ms; each call makes a new
        // Timer and replaces the field.
        countdownTimer.schedule(countdownTask, 0, 1000);
    }

    /**
     * Finishes this screen whenever a CloseEvent is posted on the event bus.
     */
    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    /**
     * Required by AppEventListener; any other event is ignored here.
     */
    @Override
    public void onEvent(Object object) {

    }
}
