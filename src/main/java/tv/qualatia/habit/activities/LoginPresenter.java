package tv.qualatia.habit.activities;

import android.content.Context;

/**
 * The login screen's presenter; LoginActivity makes one and calls nothing on it.
 */
class LoginPresenter {
  LoginPresenter(LoginActivity view, Context context) {
  }
}
