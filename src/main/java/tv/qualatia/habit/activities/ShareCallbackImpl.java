package tv.qualatia.habit.activities;

import tv.qualatia.habit.utils.ShareCallback;

/**
 * The login screen's share callback.
 */
class ShareCallbackImpl implements ShareCallback {
  ShareCallbackImpl(LoginActivity activity) {
  }
}
