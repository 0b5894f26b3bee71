/*
 * Fills a JoinedHolder's eight fields from the inflated joined header by numeric resource ID and
 * clears them all on unbind, so each listed view must exist in that layout.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife;

public class HabitDetailFragment$JoinedHolder$$ViewBinder<T extends HabitDetailFragment.JoinedHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when an ID is absent.
    view = finder.findRequiredView(source, 2131624340, "field 'tvKeptSignInDays'");
    target.tvKeptSignInDays = finder.castView(view, 2131624340, "field 'tvKeptSignInDays'");
    view = finder.findRequiredView(source, 2131624342, "field 'btnRecord'");
    target.btnRecord = finder.castView(view, 2131624342, "field 'btnRecord'");
    view = finder.findRequiredView(source, 2131624343, "field 'tvCountSignIn'");
    target.tvCountSignIn = finder.castView(view, 2131624343, "field 'tvCountSignIn'");
    view = finder.findRequiredView(source, 2131624100, "field 'btnSignIn'");
    target.btnSignIn = finder.castView(view, 2131624100, "field 'btnSignIn'");
    // The last four fields are declared as plain View, so the found view is stored without
    // castView and any view type at these IDs fits.
    view = finder.findRequiredView(source, 2131624344, "field 'llSetting'");
    target.llSetting = view;
    view = finder.findRequiredView(source, 2131624345, "field 'llRank'");
    target.llRank = view;
    view = finder.findRequiredView(source, 2131624346, "field 'llCount'");
    target.llCount = view;
    view = finder.findRequiredView(source, 2131624341, "field 'tvSingIn'");
    target.tvSingIn = view;
  }

  /**
   * Nulling the fields drops the holder's references to the header views.
   */
  @Override public void unbind(T target) {
    target.tvKeptSignInDays = null;
    target.btnRecord = null;
    target.tvCountSignIn = null;
    target.btnSignIn = null;
    target.llSetting = null;
    target.llRank = null;
    target.llCount = null;
    target.tvSingIn = null;
  }
}
