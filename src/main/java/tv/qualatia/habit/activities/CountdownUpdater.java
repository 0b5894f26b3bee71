/*
 * Handler that counts a shared seconds value down by one per message and updates the get-code
 * label. At zero it restores the label and its clickability and cancels the timer and its task.
 */
package tv.qualatia.habit.activities;

import android.os.Handler;
import android.os.Message;

/**
 * Ticks the get-code countdown of ForgetPasswordActivity, one second per message.
 */
class CountdownUpdater extends Handler {
  final ForgetPasswordActivity activity;
  /**
   * A one-element array, so the count changed here is the same one its creator holds.
   */
  final int[] countdown;

  CountdownUpdater(ForgetPasswordActivity activity, int[] countdown) {
    this.activity = activity;
    this.countdown = countdown;
  }

  @Override
  public void handleMessage(Message msg) {
      if(countdown[0] > 0){
          countdown[0] = countdown[0] - 1;
          activity.tvGetCode.setText(countdown[0] + "秒后再次获取");
      } else {
          activity.tvGetCode.setText("获取验证码");
          activity.tvGetCode.setClickable(true);
          activity.countdownTimer.cancel();
          activity.countdownTask.cancel();
      }
    super.handleMessage(msg);
  }
}
