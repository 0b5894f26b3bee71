/*
 * Fills ten view fields of a LoginActivity from the given source, casting each one to its field
 * type. Six of those views, the sign-in, WeChat, QQ, Sina, register and forgot buttons, also get a
 * click listener that forwards to the target's clickBtn. unbind clears all ten fields.
 */
package tv.qualatia.habit.activities;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624087, "field 'etPhone'");
    target.etPhone = finder.castView(view, 2131624087, "field 'etPhone'");
    view = finder.findRequiredView(source, 2131624097, "field 'etPassword'");
    target.etPassword = finder.castView(view, 2131624097, "field 'etPassword'");
    view = finder.findRequiredView(source, 2131624098, "field 'cbRecordPassword'");
    target.cbRecordPassword = finder.castView(view, 2131624098, "field 'cbRecordPassword'");
    view = finder.findRequiredView(source, 2131624099, "field 'cbAutoLogin'");
    target.cbAutoLogin = finder.castView(view, 2131624099, "field 'cbAutoLogin'");
    view = finder.findRequiredView(source, 2131624100, "field 'btnSignIn' and method 'clickBtn'");
    target.btnSignIn = finder.castView(view, 2131624100, "field 'btnSignIn'");
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches clickBtn only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        // The clicked view is passed along so clickBtn can switch on its id and pick the action.
        target.clickBtn(p0);
      }
    });
    // This block and the next four bind the same way, each view getting its own debouncing
    // listener that calls the shared clickBtn.
    view = finder.findRequiredView(source, 2131624101, "field 'btnWechat' and method 'clickBtn'");
    target.btnWechat = finder.castView(view, 2131624101, "field 'btnWechat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624102, "field 'btnQq' and method 'clickBtn'");
    target.btnQq = finder.castView(view, 2131624102, "field 'btnQq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624103, "field 'btnSina' and method 'clickBtn'");
    target.btnSina = finder.castView(view, 2131624103, "field 'btnSina'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624104, "field 'tvRegister' and method 'clickBtn'");
    target.tvRegister = finder.castView(view, 2131624104, "field 'tvRegister'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBtn(p0);
      }
    });
    view = finder.findRequiredView(source, 2131624105, "field 'tvForget' and method 'clickBtn'");
    target.tvForget = finder.castView(view, 2131624105, "field 'tvForget'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.clickBtn(p0);
      }
    });
  }

  /**
   * Only the fields are nulled here; the listeners set in bind stay on the views.
   */
  @Override public void unbind(T target) {
    target.etPhone = null;
    target.etPassword = null;
    target.cbRecordPassword = null;
    target.cbAutoLogin = null;
    target.btnSignIn = null;
    target.btnWechat = null;
    target.btnQq = null;
    target.btnSina = null;
    target.tvRegister = null;
    target.tvForget = null;
  }
}
