/*
 * Drives the resend-code countdown on the looper this Handler was created on. The one-element
 * countdown array is shared with the caller, so each tick changes the caller's count in place.
 */
package tv.qualatia.habit.activities;

import android.os.Handler;
import android.os.Message;

class RegisterCountdownHandler extends Handler {
  final RegisterActivity activity;
  final int[] countdown;

  RegisterCountdownHandler(RegisterActivity activity, int[] countdown) {
    this.activity = activity;
    this.countdown = countdown;
  }

  @Override
  public void handleMessage(Message msg) {
      // Each tick lowers a positive count and shows it. At zero the label is reset, the button
      // becomes clickable again, and the timer and task stop. Starting from 1, one tick shows 0
      // and the next one resets.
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
