package tv.qualatia.habit.activities;

import tv.qualatia.habit.utils.ShareCallback;

/**
 * The login screen's share callback; it holds the screen.
 */
class ShareCallbackImpl implements ShareCallback {
  final LoginActivity activity;

  ShareCallbackImpl(LoginActivity activity) {
    this.activity = activity;
  }
}
