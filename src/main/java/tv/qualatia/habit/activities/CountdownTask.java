package tv.qualatia.habit.activities;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

/**
 * Runs on the Timer thread, so it only posts a message and the handler updates the views.
 */
class CountdownTask extends TimerTask {
  final Handler handler;

  CountdownTask(ForgetPasswordActivity activity, Handler handler) {
    this.handler = handler;
  }

  @Override
  public void run() {
      Message message = new Message();
      message.what = 1;
      handler.sendMessage(message);
  }
}
