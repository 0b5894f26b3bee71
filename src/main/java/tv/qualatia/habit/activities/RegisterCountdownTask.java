/*
 * A TimerTask that runs on the Timer's background thread. Each run only posts a message to the
 * handler, so the countdown changes the UI on the handler's thread.
 */
package tv.qualatia.habit.activities;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

class RegisterCountdownTask extends TimerTask {
  final RegisterActivity activity;
  final Handler handler;

  RegisterCountdownTask(RegisterActivity activity, Handler handler) {
    this.activity = activity;
    this.handler = handler;
  }

  @Override
  public void run() {
      Message message = new Message();
      message.what = 1;
      handler.sendMessage(message);
    }
}
