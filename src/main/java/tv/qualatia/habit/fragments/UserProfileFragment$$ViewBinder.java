/*
 * Connects UserProfileFragment's annotated view fields to an inflated layout and releases them
 * again. bind looks up each id in source through the ButterKnife Finder and casts the view to the
 * field's type, and unbind sets the same eighteen fields back to null. The fragment reaches this
 * class through ButterKnife.bind and ButterKnife.unbind, so bind must run on the inflated view
 * before any of those fields are used. The fields need at least package visibility for these
 * direct assignments.
 */
package tv.qualatia.habit.fragments;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;

public class UserProfileFragment$$ViewBinder<T extends UserProfileFragment> implements ViewBinder<T> {
  /**
   * Every view is required: findRequiredView throws if the id is absent from source, and the
   * quoted field description is used in that error. castView then checks the view against the
   * field's declared type, for example a CircleImageView for ivAvatar, and reports a mismatch
   * instead of assigning it.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each pair of lines is independent, so their
    // order does not matter.
    View view;
    view = finder.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar'");
    target.ivAvatar = finder.castView(view, R.id.iv_avatar, "field 'ivAvatar'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.click_name, "field 'clickName'");
    target.clickName = finder.castView(view, R.id.click_name, "field 'clickName'");
    view = finder.findRequiredView(source, R.id.school, "field 'school'");
    target.school = finder.castView(view, R.id.school, "field 'school'");
    view = finder.findRequiredView(source, R.id.click_school, "field 'clickSchool'");
    target.clickSchool = finder.castView(view, R.id.click_school, "field 'clickSchool'");
    view = finder.findRequiredView(source, R.id.grade, "field 'grade'");
    target.grade = finder.castView(view, R.id.grade, "field 'grade'");
    view = finder.findRequiredView(source, R.id.click_grade, "field 'clickGrade'");
    target.clickGrade = finder.castView(view, R.id.click_grade, "field 'clickGrade'");
    view = finder.findRequiredView(source, R.id.class_number, "field 'classNumber'");
    target.classNumber = finder.castView(view, R.id.class_number, "field 'classNumber'");
    view = finder.findRequiredView(source, R.id.click_number, "field 'clickNumber'");
    target.clickNumber = finder.castView(view, R.id.click_number, "field 'clickNumber'");
    view = finder.findRequiredView(source, R.id.teacher, "field 'teacher'");
    target.teacher = finder.castView(view, R.id.teacher, "field 'teacher'");
    view = finder.findRequiredView(source, R.id.click_teacher, "field 'clickTeacher'");
    target.clickTeacher = finder.castView(view, R.id.click_teacher, "field 'clickTeacher'");
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.click_sex, "field 'clickSex'");
    target.clickSex = finder.castView(view, R.id.click_sex, "field 'clickSex'");
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.click_birthday, "field 'clickBirthday'");
    target.clickBirthday = finder.castView(view, R.id.click_birthday, "field 'clickBirthday'");
    view = finder.findRequiredView(source, R.id.problem, "field 'problem'");
    target.problem = finder.castView(view, R.id.problem, "field 'problem'");
    view = finder.findRequiredView(source, R.id.click_problem, "field 'clickProblem'");
    target.clickProblem = finder.castView(view, R.id.click_problem, "field 'clickProblem'");
    view = finder.findRequiredView(source, R.id.click_header, "field 'clickHeader'");
    target.clickHeader = finder.castView(view, R.id.click_header, "field 'clickHeader'");
  }

  /**
   * Clears exactly the eighteen fields that bind set, so the fragment no longer references views
   * of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.ivAvatar = null;
    target.name = null;
    target.clickName = null;
    target.school = null;
    target.clickSchool = null;
    target.grade = null;
    target.clickGrade = null;
    target.classNumber = null;
    target.clickNumber = null;
    target.teacher = null;
    target.clickTeacher = null;
    target.sex = null;
    target.clickSex = null;
    target.birthday = null;
    target.clickBirthday = null;
    target.problem = null;
    target.clickProblem = null;
    target.clickHeader = null;
  }
}
