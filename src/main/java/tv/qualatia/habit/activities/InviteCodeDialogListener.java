/*
 * Handles a click on the invite-code dialog. It dismisses the dialog and sends the account and the
 * trimmed input to the API on an IO thread. On the main thread it shows the server's message, and
 * on success it stores the returned user info and opens the main tab screen.
 */
package tv.qualatia.habit.activities;

import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.Toast;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.responses.VerifiedInviteCodeResponse;
import tv.qualatia.habit.utils.UserSession;

class InviteCodeDialogListener implements DialogInterface.OnClickListener {
  final SelectUserTypeActivity activity;

  InviteCodeDialogListener(SelectUserTypeActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();

      BaseAppCompatActivity.apiService.verifyInviteCode(activity.account, activity.inviteCodeInput.getText().toString().trim())
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(InviteCodeResponseCallback.create(this));
  }

  final void onInviteCodeVerified(VerifiedInviteCodeResponse response) {
    // A server info equal to the missing-parameter text is shown as an empty-code message. Any
    // other info is shown as it is.
    Toast.makeText(activity, TextUtils.equals(response.getInfo(), "参数缺失") ? "邀请码为空" : response.getInfo(), Toast.LENGTH_SHORT).show();
    if (response.success()) {
            // The user info must be stored before TabMainActivity starts, because its onCreate
            // reads UserSession.getUserId for the chat login.
            UserSession.setUserInfo(response.getUserInfo());
            TabMainActivity.start(activity);
        }
  }
}
