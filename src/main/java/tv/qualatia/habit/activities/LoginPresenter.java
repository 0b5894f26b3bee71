package tv.qualatia.habit.activities;

import android.content.Context;

/**
 * Holds the login screen as its view and as its context.
 */
class LoginPresenter {
  final LoginActivity view;
  final Context context;

  LoginPresenter(LoginActivity view, Context context) {
    this.view = view;
    this.context = context;
  }
}
