/*
 * Fills a HabitRankFragment.ViewHolder with the six views of a rank row: rank text, circular cover
 * image, name, sort text, join button and the row's LinearLayout. bind looks up each id in the
 * source, fails with the field's name in the message if one is absent, and casts the view to the
 * field's type, so each id must point to a view of that type. unbind nulls all six fields, so the
 * holder no longer refers to the row's views.
 */
package tv.qualatia.habit.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.JoinButton;

public class HabitRankFragment$ViewHolder$$ViewBinder<T extends HabitRankFragment.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvRank, "field 'tvRank'");
    target.tvRank = finder.<TextView>castView(view, R.id.tvRank, "field 'tvRank'");
    view = finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'");
    target.ivCover = finder.<CircleImageView>castView(view, R.id.ivCover, "field 'ivCover'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.<TextView>castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvSort, "field 'tvSort'");
    target.tvSort = finder.<TextView>castView(view, R.id.tvSort, "field 'tvSort'");
    view = finder.findRequiredView(source, R.id.btnJoin, "field 'btnJoin'");
    target.btnJoin = finder.<JoinButton>castView(view, R.id.btnJoin, "field 'btnJoin'");
    view = finder.findRequiredView(source, R.id.rlHabitItem, "field 'rlHabitItem'");
    target.rlHabitItem = finder.<LinearLayout>castView(view, R.id.rlHabitItem, "field 'rlHabitItem'");
  }

  @Override public void unbind(T target) {
    target.tvRank = null;
    target.ivCover = null;
    target.tvName = null;
    target.tvSort = null;
    target.btnJoin = null;
    target.rlHabitItem = null;
  }
}
