/*
 * Fills the view fields of a RecordDetailsFragment from an inflated layout and clears them again.
 * bind looks up each id under source, fails when a required id is missing or has the wrong type,
 * and casts the view into the matching field; the send view also gets a click listener. unbind
 * sets the same nineteen fields back to null, and the fragment reaches it through
 * ButterKnife.unbind in onDestroyView, so the fragment keeps no view references after its view is
 * destroyed.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.ViewStubCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import de.hdodenhof.circleimageview.CircleImageView;

import tv.qualatia.habit.R;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.FollowButton;

public class RecordDetailsFragment$$ViewBinder<T extends RecordDetailsFragment>
        implements ViewBinder<T> {
    @Override
    public void bind(Finder finder, final T target, Object source) {
        // Each lookup passes a description string that goes into the error when the id is absent.
        // The id and the description are passed again to castView, so a view of the wrong type is
        // reported with the same names.
        target.ivAvatar = finder.castView((View) finder.findRequiredView(source, R.id.iv_avatar,
                "field 'ivAvatar'"), R.id.iv_avatar, "field 'ivAvatar'");
        target.ivTag = finder.castView((View) finder.findRequiredView(source, R.id.iv_tag,
                "field 'ivTag'"), R.id.iv_tag, "field 'ivTag'");
        target.tvUsername = finder.castView((View) finder.findRequiredView(source, R.id.tv_username,
                "field 'tvUsername'"), R.id.tv_username, "field 'tvUsername'");
        target.tvDesc = finder.castView((View) finder.findRequiredView(source, R.id.tv_desc,
                "field 'tvDesc'"), R.id.tv_desc, "field 'tvDesc'");
        target.tvCreateTime = finder.castView((View) finder.findRequiredView(source, R.id.tv_create_time,
                "field 'tvCreateTime'"), R.id.tv_create_time, "field 'tvCreateTime'");
        target.tvDayCount = finder.castView((View) finder.findRequiredView(source, R.id.tv_day_count,
                "field 'tvDayCount'"), R.id.tv_day_count, "field 'tvDayCount'");
        target.llTime = finder.castView((View) finder.findRequiredView(source, R.id.ll_time,
                "field 'llTime'"), R.id.ll_time, "field 'llTime'");
        target.tvFollow = finder.castView((View) finder.findRequiredView(source, R.id.tv_follow,
                "field 'tvFollow'"), R.id.tv_follow, "field 'tvFollow'");
        target.ivCover = finder.castView((View) finder.findRequiredView(source, R.id.iv_cover,
                "field 'ivCover'"), R.id.iv_cover, "field 'ivCover'");
        // vsExtras is bound as the stub itself. The views it inflates later are bound separately
        // through RecordDetailsFragment.ViewHolder, not here.
        target.vsExtras = finder.castView((View) finder.findRequiredView(source, R.id.vs_extras,
                "field 'vsExtras'"), R.id.vs_extras, "field 'vsExtras'");
        target.etContent = finder.castView((View) finder.findRequiredView(source, R.id.et_content,
                "field 'etContent'"), R.id.et_content, "field 'etContent'");
        // The send view is kept in a local because it is used twice. It is cast into tvSend, and
        // it is given a click listener built from this binder and the target.
        View view;
        // The description names both the field and the onClick method, so a missing tv_send
        // reports both in its error.
        view = (View) finder.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onClick'");
        target.tvSend = finder.castView(view, R.id.tv_send, "field 'tvSend'");
        view.setOnClickListener(new SendClickListener(this, target));
        target.tvJc = finder.castView((View) finder.findRequiredView(source, R.id.tv_jc,
                "field 'tvJc'"), R.id.tv_jc, "field 'tvJc'");
        target.llHabitDetail = finder.castView((View) finder.findRequiredView(source, R.id.ll_habit_detail,
                "field 'llHabitDetail'"), R.id.ll_habit_detail, "field 'llHabitDetail'");
        target.tvTag = finder.castView((View) finder.findRequiredView(source, R.id.tv_tag,
                "field 'tvTag'"), R.id.tv_tag, "field 'tvTag'");
        target.rflPicture = finder.castView((View) finder.findRequiredView(source, R.id.rfl_picture,
                "field 'rflPicture'"), R.id.rfl_picture, "field 'rflPicture'");
        target.gv = finder.castView((View) finder.findRequiredView(source, R.id.gv,
                "field 'gv'"), R.id.gv, "field 'gv'");
        target.flPhoto = finder.castView((View) finder.findRequiredView(source, R.id.fl_photo,
                "field 'flPhoto'"), R.id.fl_photo, "field 'flPhoto'");
        target.tvContent = finder.castView((View) finder.findRequiredView(source, R.id.tv_content,
                "field 'tvContent'"), R.id.tv_content, "field 'tvContent'");
    }

    @Override
    public void unbind(T target) {
        target.ivAvatar = null;
        target.ivTag = null;
        target.tvUsername = null;
        target.tvDesc = null;
        target.tvCreateTime = null;
        target.tvDayCount = null;
        target.llTime = null;
        target.tvFollow = null;
        target.ivCover = null;
        target.vsExtras = null;
        target.etContent = null;
        target.tvSend = null;
        target.tvJc = null;
        target.llHabitDetail = null;
        target.tvTag = null;
        target.rflPicture = null;
        target.gv = null;
        target.flPhoto = null;
        target.tvContent = null;
    }
}
