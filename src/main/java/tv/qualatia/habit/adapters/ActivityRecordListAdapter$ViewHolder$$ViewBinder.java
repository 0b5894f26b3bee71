/*
 * Connects a ViewHolder's fields to the row layout's views through ButterKnife. bind finds each
 * required view by id in the source, casts it to the field's type and assigns it to the target.
 * unbind sets the same sixteen fields back to null. The adapter that creates this holder relies on
 * every one of these views being present, because it touches them without null checks.
 */
package tv.qualatia.habit.adapters;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.FollowButton;

public class ActivityRecordListAdapter$ViewHolder$$ViewBinder<T extends ActivityRecordListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public void bind(final Finder finder, final T target, Object source) {
        // The avatar must be a CircleImageView from the hdodenhof library; any other view type
        // under this id fails the cast.
        target.ivAvatar = (de.hdodenhof.circleimageview.CircleImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivAvatar, "field 'ivAvatar'"), R.id.ivAvatar, "field 'ivAvatar'");
        target.ivTag = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivTag, "field 'ivTag'"), R.id.ivTag, "field 'ivTag'");
        target.tvUsername = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUsername, "field 'tvUsername'"), R.id.tvUsername, "field 'tvUsername'");
        target.tvDesc = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'"), R.id.tvDesc, "field 'tvDesc'");
        target.tvJc = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvJc, "field 'tvJc'"), R.id.tvJc, "field 'tvJc'");
        target.tvCreateTime = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvCreateTime, "field 'tvCreateTime'"), R.id.tvCreateTime, "field 'tvCreateTime'");
        target.tvDayCount = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDayCount, "field 'tvDayCount'"), R.id.tvDayCount, "field 'tvDayCount'");
        target.ivCover = (android.widget.ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ivCover, "field 'ivCover'"), R.id.ivCover, "field 'ivCover'");
        target.tvFollowButton = (FollowButton) finder.castView((View) finder.findRequiredView(source, R.id.tvFollowButton, "field 'tvFollowButton'"), R.id.tvFollowButton, "field 'tvFollowButton'");
        target.llTime = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llTime, "field 'llTime'"), R.id.llTime, "field 'llTime'");
        target.llHabitDetail = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.llHabitDetail, "field 'llHabitDetail'"), R.id.llHabitDetail, "field 'llHabitDetail'");
        target.tvTag = (android.widget.TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvTag, "field 'tvTag'"), R.id.tvTag, "field 'tvTag'");
        target.rflPicture = (android.widget.FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.rflPicture, "field 'rflPicture'"), R.id.rflPicture, "field 'rflPicture'");
        target.gv = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv, "field 'gv'"), R.id.gv, "field 'gv'");
        // Only the stub is bound here, not its contents. The adapter inflates it and binds the
        // resulting views separately into an ExtrasViewHolder.
        target.vsExtras = (android.support.v7.widget.ViewStubCompat) finder.castView((View) finder.findRequiredView(source, R.id.vsExtras, "field 'vsExtras'"), R.id.vsExtras, "field 'vsExtras'");
        // The field name and the resource id differ: tvContent is filled from tvDesc_2, not from
        // tvDesc. The label string uses the field name, so an error points to tvContent.
        target.tvContent = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvDesc_2, "field 'tvContent'"), R.id.tvDesc_2, "field 'tvContent'");
    }
    /**
     * Clears the fields in the same set as bind; a field bound above but missing here would keep
     * its view referenced.
     */
    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.ivTag = null;
        target.tvUsername = null;
        target.tvDesc = null;
        target.tvJc = null;
        target.tvCreateTime = null;
        target.tvDayCount = null;
        target.ivCover = null;
        target.tvFollowButton = null;
        target.llTime = null;
        target.llHabitDetail = null;
        target.tvTag = null;
        target.rflPicture = null;
        target.gv = null;
        target.vsExtras = null;
        target.tvContent = null;
    }
}
