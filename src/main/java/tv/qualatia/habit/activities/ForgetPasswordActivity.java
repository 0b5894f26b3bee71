/*
 * Password-recovery screen: the user asks for a verification code for a phone number, then submits
 * the code, and a verified code opens SetPasswordActivity with that number. Both requests run on
 * the io scheduler, report back on the main thread and are registered through addSubscription.
 * Sending a code starts a 60-second countdown driven by a java.util.Timer, which onDestroy
 * cancels. A CloseEvent finishes the screen.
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
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.managers.event.AppEventListener;

public class ForgetPasswordActivity extends BaseAppCompatActivity implements AppEventListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.tv_get_code)
    TextView tvGetCode;
    @Bind(R.id.btn_next)
    Button btnNext;

    public static void start(Context context) {
        context.startActivity(new Intent(context, ForgetPasswordActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_retrieve_password);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick({R.id.btn_next, R.id.tv_get_code})
    public void clickBtn(View view) {
        Subscription subscription = null;
        switch (view.getId()) {
            case R.id.btn_next:
                // The phone number is trimmed, but the code is sent exactly as typed.
                subscription = apiService.verifyCode(etPhone.getText().toString().trim(), etCode.getText().toString()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onVerifyResult, this::onVerifyError);
                break;
            case R.id.tv_get_code:
                subscription = apiService.sendVerifyCode(etPhone.getText().toString().trim()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onCodeSent, this::onSendCodeError);
                break;
        }
        addSubscription(subscription);
    }

    /**
     * Any delivered response, successful or not, shows its info text and starts the countdown;
     * only a request error skips it.
     */
    private void onCodeSent(BaseResponse response) {
        Snackbar.make(etCode, response.getInfo(), Snackbar.LENGTH_SHORT).show();
        startCountdown();
    }

    private void onSendCodeError(Throwable t) {
        Toast.makeText(this, "获取验证码失败", Toast.LENGTH_SHORT).show();
    }

    private void onVerifyResult(BaseResponse response) {
        if (response.success()) {
            SetPasswordActivity.launch(this, etPhone.getText().toString().trim());
        } else {
            Snackbar.make(etCode, response.getInfo(), Snackbar.LENGTH_SHORT).show();
        }
    }

    private void onVerifyError(Throwable t) {
        Toast.makeText(this, "验证码校验失败", Toast.LENGTH_SHORT).show();
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onEvent(Object event) {
    }

    Timer countdownTimer;
    TimerTask countdownTask;

    @Override
    protected void onDestroy() {
        // Cancelling the timer means no further countdown ticks run after the activity is
        // destroyed.
        if (countdownTimer != null)
            countdownTimer.cancel();
        super.onDestroy();
    }

    /**
     * The get-code label stops taking clicks for the countdown. The remaining seconds live in a
     * one-element array, so CountdownUpdater holds a shared, mutable counter starting at 60. A
     * delay of 0 and a period of 1000 ms mean the first tick runs at once, then one every second
     * on the Timer's own thread.
     */
    private void startCountdown() {
        tvGetCode.setClickable(false);
        int[] time = {60};
        CountdownUpdater countdownListener = new CountdownUpdater(this, time);
        countdownTimer = new Timer();
        countdownTask = new CountdownTask(this, countdownListener);
        countdownTimer.schedule(countdownTask, 0, 1000);
    }
}
