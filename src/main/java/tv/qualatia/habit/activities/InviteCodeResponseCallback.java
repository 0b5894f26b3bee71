/*
 * Adapts an RxJava Action1 to InviteCodeDialogListener. Each emitted item is cast to
 * VerifiedInviteCodeResponse and passed to onInviteCodeVerified, so an item of another type throws
 * ClassCastException.
 */
package tv.qualatia.habit.activities;

import rx.functions.Action1;

import tv.qualatia.habit.api.models.responses.VerifiedInviteCodeResponse;

final class InviteCodeResponseCallback implements Action1 {
  private final InviteCodeDialogListener listener;

  private InviteCodeResponseCallback(InviteCodeDialogListener listener) {
    this.listener = listener;
  }

  public static Action1 create(InviteCodeDialogListener listener) {
    return new InviteCodeResponseCallback(listener);
  }

  @Override
  public void call(Object response) {
    listener.onInviteCodeVerified((VerifiedInviteCodeResponse) response);
  }
}
