/*
 * Wires a MyLevelFragment's view fields to views found under a source, then clears them again.
 * bind looks up each required view by id, casts it to the field's type and assigns it, and the
 * quoted field name is what appears in the error if a view is missing. unbind sets every field
 * that bind filled back to null, so the fragment keeps no views once its layout is gone.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class MyLevelFragment$$ViewBinder<T extends MyLevelFragment> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every field
    // assigned here is non-null once bind returns.
    view = finder.findRequiredView(source, 2131624254, "field 'myValue'");
    target.myValue = finder.castView(view, 2131624254, "field 'myValue'");
    view = finder.findRequiredView(source, 2131624266, "field 'myNeed'");
    target.myNeed = finder.castView(view, 2131624266, "field 'myNeed'");
    view = finder.findRequiredView(source, 2131624253, "field 'iconRank'");
    target.iconRank = finder.castView(view, 2131624253, "field 'iconRank'");
    view = finder.findRequiredView(source, 2131624268, "field 'text'");
    target.text = finder.castView(view, 2131624268, "field 'text'");
    view = finder.findRequiredView(source, 2131624267, "field 'person'");
    target.person = finder.castView(view, 2131624267, "field 'person'");
    // List order follows argument order, so rankDraw index 0 is the first id below; the fragment's
    // updateViews lights entries by this index.
    target.rankDraw = Finder.listOf(
        finder.<TextView>findRequiredView(source, 2131624256, "field 'rankDraw'"),
        finder.<TextView>findRequiredView(source, 2131624258, "field 'rankDraw'"),
        finder.<TextView>findRequiredView(source, 2131624260, "field 'rankDraw'"),
        finder.<TextView>findRequiredView(source, 2131624262, "field 'rankDraw'"),
        finder.<TextView>findRequiredView(source, 2131624264, "field 'rankDraw'"));
    // rankText holds six views against rankDraw's five, which is why the fragment bounds each list
    // separately.
    target.rankText = Finder.listOf(
        finder.<TextView>findRequiredView(source, 2131624255, "field 'rankText'"),
        finder.<TextView>findRequiredView(source, 2131624257, "field 'rankText'"),
        finder.<TextView>findRequiredView(source, 2131624259, "field 'rankText'"),
        finder.<TextView>findRequiredView(source, 2131624261, "field 'rankText'"),
        finder.<TextView>findRequiredView(source, 2131624263, "field 'rankText'"),
        finder.<TextView>findRequiredView(source, 2131624265, "field 'rankText'"));
  }

  @Override public void unbind(T target) {
    target.myValue = null;
    target.myNeed = null;
    target.iconRank = null;
    target.text = null;
    target.person = null;
    target.rankDraw = null;
    target.rankText = null;
  }
}
