package tv.qualatia.habit.activities;

import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import java.util.HashMap;

import tv.qualatia.habit.utils.LocalStore;

/**
 * Authorization result of a third-party platform. On success the platform name is kept under
 * "platform" (read again for auto login) and the platform account is logged in on the server.
 */
class AuthListener implements PlatformActionListener {
  final LoginActivity activity;

  AuthListener(LoginActivity activity) {
    this.activity = activity;
  }

  /**
   * Login type per platform: 1 WeChat, 2 QQ, 3 Weibo (0 is phone and password).
   */
  static int loginType(String platformName) {
    return Wechat.NAME.equals(platformName) ? 1 : QQ.NAME.equals(platformName) ? 2 : 3;
  }

  @Override
  public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
    LocalStore.putString("platform", platform.getName());
    PlatformDb db = platform.getDb();
    activity.thirdPartyLogin(db.getToken(), db.getUserIcon(), db.getExpiresIn(), loginType(platform.getName()),
            "m".equals(db.getUserGender()) ? 1 : 0, db.getUserName(), "", db.getUserId(), "", activity);
  }

  @Override
  public void onError(Platform platform, int action, Throwable throwable) {
    activity.runOnUiThread(() -> Toast.makeText(activity, "授权失败", Toast.LENGTH_SHORT).show());
  }

  @Override
  public void onCancel(Platform platform, int action) {
  }
}
