package tv.qualatia.habit.activities;

import android.util.Log;

import com.easemob.EMCallBack;

import de.greenrobot.event.EventBus;

import tv.qualatia.habit.chat.events.ChatRefreshEvent;

/**
 * Result of the chat login started by TabMainActivity. Once logged in, the chat lists are told to
 * reload (on the main thread).
 */
class ChatLoginCallback implements EMCallBack {
  final TabMainActivity activity;

  ChatLoginCallback(TabMainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onSuccess() {
    Log.d("ChatLoginCallback", "chat login succeeded");
    activity.runOnUiThread(() -> EventBus.getDefault().post(new ChatRefreshEvent()));
  }

  @Override
  public void onError(int code, String message) {
    Log.e("ChatLoginCallback", "chat login failed: " + code + " " + message);
  }

  @Override
  public void onProgress(int progress, String status) {
  }
}
