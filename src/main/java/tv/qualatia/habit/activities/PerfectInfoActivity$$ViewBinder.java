/*
 * Connects the seventeen view fields of a PerfectInfoActivity to views found in a source through
 * ButterKnife's Finder, and clears them again. bind looks each view up by resource id, casts it to
 * the field's declared type and attaches one click listener, to the start button. unbind sets
 * every one of those fields back to null, so it belongs after bind, once the views are no longer
 * used.
 */
package tv.qualatia.habit.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.views.ClearableEditText;

public class PerfectInfoActivity$$ViewBinder<T extends tv.qualatia.habit.activities.PerfectInfoActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls finds a view by id and casts it to the field type. findRequiredView throws
   * when the id is absent from the source, naming the field through the description string, so
   * binding stops at that point and every later field stays unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131624047, "field 'toolbar'");
    target.toolbar = finder.castView(view, 2131624047, "field 'toolbar'");
    view = finder.findRequiredView(source, 2131624111, "field 'etName'");
    target.etName = finder.castView(view, 2131624111, "field 'etName'");
    view = finder.findRequiredView(source, 2131624112, "field 'tvGender'");
    target.tvGender = finder.castView(view, 2131624112, "field 'tvGender'");
    view = finder.findRequiredView(source, 2131624113, "field 'tvBirthday'");
    target.tvBirthday = finder.castView(view, 2131624113, "field 'tvBirthday'");
    view = finder.findRequiredView(source, 2131624114, "field 'etSchool'");
    target.etSchool = finder.castView(view, 2131624114, "field 'etSchool'");
    view = finder.findRequiredView(source, 2131624115, "field 'etDesc'");
    target.etDesc = finder.castView(view, 2131624115, "field 'etDesc'");
    view = finder.findRequiredView(source, 2131624110, "field 'llNotTeacher'");
    target.llNotTeacher = finder.castView(view, 2131624110, "field 'llNotTeacher'");
    view = finder.findRequiredView(source, 2131624117, "field 'etTeacherName'");
    target.etTeacherName = finder.castView(view, 2131624117, "field 'etTeacherName'");
    view = finder.findRequiredView(source, 2131624118, "field 'etTeacherSchool'");
    target.etTeacherSchool = finder.castView(view, 2131624118, "field 'etTeacherSchool'");
    view = finder.findRequiredView(source, 2131624119, "field 'etTeacherClass'");
    target.etTeacherClass = finder.castView(view, 2131624119, "field 'etTeacherClass'");
    view = finder.findRequiredView(source, 2131624120, "field 'etStudents'");
    target.etStudents = finder.castView(view, 2131624120, "field 'etStudents'");
    view = finder.findRequiredView(source, 2131624123, "field 'tvHeadteacher'");
    target.tvHeadteacher = finder.castView(view, 2131624123, "field 'tvHeadteacher'");
    view = finder.findRequiredView(source, 2131624122, "field 'tvIsteacher'");
    target.tvIsteacher = finder.castView(view, 2131624122, "field 'tvIsteacher'");
    view = finder.findRequiredView(source, 2131624121, "field 'llHeadteacher'");
    target.llHeadteacher = finder.castView(view, 2131624121, "field 'llHeadteacher'");
    view = finder.findRequiredView(source, 2131624116, "field 'llTeacher'");
    target.llTeacher = finder.castView(view, 2131624116, "field 'llTeacher'");
    // The description names both the field and the clickStart method because this one view serves
    // both: it is stored in btnStart and then receives a click listener.
    view = finder.findRequiredView(source, 2131624124, "field 'btnStart' and method 'clickStart'");
    target.btnStart = finder.castView(view, 2131624124, "field 'btnStart'");
    // This is the only listener attached during binding; the other sixteen lookups just fill
    // fields.
    view.setOnClickListener(new PerfectInfoStartClickListener(this,target));
    view = finder.findRequiredView(source, 2131624109, "field 'tvIntro'");
    target.tvIntro = finder.castView(view, 2131624109, "field 'tvIntro'");
  }

  /**
   * Nulls the same seventeen fields that bind assigned, in the same order, so the activity stops
   * holding its views; the start button's click listener is not touched here.
   */
  @Override public void unbind(T target) {
    target.toolbar = null;
    target.etName = null;
    target.tvGender = null;
    target.tvBirthday = null;
    target.etSchool = null;
    target.etDesc = null;
    target.llNotTeacher = null;
    target.etTeacherName = null;
    target.etTeacherSchool = null;
    target.etTeacherClass = null;
    target.etStudents = null;
    target.tvHeadteacher = null;
    target.tvIsteacher = null;
    target.llHeadteacher = null;
    target.llTeacher = null;
    target.btnStart = null;
    target.tvIntro = null;
  }
}
