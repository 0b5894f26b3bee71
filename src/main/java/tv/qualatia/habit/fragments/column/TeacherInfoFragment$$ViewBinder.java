/*
 * Binds TeacherInfoFragment's view fields for ButterKnife. bind looks up each view by resource id
 * in the source, casts it to the field's type and assigns it. unbind clears the same fields again.
 * The fragment reaches these through ButterKnife.bind in onCreateView and ButterKnife.unbind in
 * onDestroyView.
 */
package tv.qualatia.habit.fragments.column;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class TeacherInfoFragment$$ViewBinder<T extends TeacherInfoFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, so a bind fills every field or
    // fails. The quoted text names the field in that error.
    view = finder.findRequiredView(source, 2131624289, "field 'ivCover'");
    target.ivCover = finder.castView(view, 2131624289, "field 'ivCover'");
    view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
    view = finder.findRequiredView(source, 2131624201, "field 'tvName'");
    target.tvName = finder.castView(view, 2131624201, "field 'tvName'");
    view = finder.findRequiredView(source, 2131624310, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, 2131624310, "field 'tvDesc'");
    view = finder.findRequiredView(source, 2131624205, "field 'tvCount'");
    target.tvCount = finder.castView(view, 2131624205, "field 'tvCount'");
    view = finder.findRequiredView(source, 2131624282, "field 'btnFollow'");
    target.btnFollow = finder.castView(view, 2131624282, "field 'btnFollow'");
    view = finder.findRequiredView(source, 2131624311, "field 'btnChat'");
    target.btnChat = finder.castView(view, 2131624311, "field 'btnChat'");
    view = finder.findRequiredView(source, 2131624312, "field 'tvFee'");
    target.tvFee = finder.castView(view, 2131624312, "field 'tvFee'");
    view = finder.findRequiredView(source, 2131624313, "field 'tvRequirement'");
    target.tvRequirement = finder.castView(view, 2131624313, "field 'tvRequirement'");
    view = finder.findRequiredView(source, 2131624316, "field 'tvInfo'");
    target.tvInfo = finder.castView(view, 2131624316, "field 'tvInfo'");
    // This view also gets a click listener here, so the fragment's onClick() runs without the
    // fragment registering one itself.
    view = finder.findRequiredView(source, 2131624317, "field 'btnAppointment' and method 'onClick'");
    target.btnAppointment = finder.castView(view, 2131624317, "field 'btnAppointment'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View v
        ) {
          target.onClick();
        }
      });
    view = finder.findRequiredView(source, 2131624315, "field 'myLevel'");
    target.myLevel = finder.castView(view, 2131624315, "field 'myLevel'");
    view = finder.findRequiredView(source, 2131624314, "field 'level'");
    target.level = finder.castView(view, 2131624314, "field 'level'");
  }

  @Override public void unbind(T target) {
    // Clearing the fields lets the destroyed view be released while the fragment lives on.
    // Anything that reads them afterwards, such as BlurCoverTask, has to check for null.
    target.ivCover = null;
    target.ivAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.tvCount = null;
    target.btnFollow = null;
    target.btnChat = null;
    target.tvFee = null;
    target.tvRequirement = null;
    target.tvInfo = null;
    target.btnAppointment = null;
    target.myLevel = null;
    target.level = null;
  }
}
