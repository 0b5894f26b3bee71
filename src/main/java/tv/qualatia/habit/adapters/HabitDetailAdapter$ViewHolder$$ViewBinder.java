/*
 * Binds the views of a habit record row to the fields of a HabitDetailAdapter.ViewHolder, and
 * releases them again. bind finds each of sixteen views by resource id in the row, casts it to the
 * field's type and assigns it. unbind nulls the same sixteen fields.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Generic in T, so subclasses of ViewHolder bind too. The fields are assigned directly and so must
 * stay visible to this package.
 */
public class HabitDetailAdapter$ViewHolder$$ViewBinder<T extends HabitDetailAdapter.ViewHolder> implements ViewBinder<T> {
    /**
     * source is the row view given to the holder's constructor. All lookups are required: a
     * missing id, or a view of another class, fails the bind, and the quoted field name appears in
     * the message.
     */
    @Override public void bind(final Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624243, "field 'ivAvatar'");
        target.ivAvatar = finder.castView(view, 2131624243, "field 'ivAvatar'");
        view = finder.findRequiredView(source, 2131624363, "field 'ivTag'");
        target.ivTag = finder.castView(view, 2131624363, "field 'ivTag'");
        view = finder.findRequiredView(source, 2131624364, "field 'tvUsername'");
        target.tvUsername = finder.castView(view, 2131624364, "field 'tvUsername'");
        view = finder.findRequiredView(source, 2131624310, "field 'tvDesc'");
        target.tvDesc = finder.castView(view, 2131624310, "field 'tvDesc'");
        view = finder.findRequiredView(source, 2131624365, "field 'tvJc'");
        target.tvJc = finder.castView(view, 2131624365, "field 'tvJc'");
        view = finder.findRequiredView(source, 2131624367, "field 'tvCreateTime'");
        target.tvCreateTime = finder.castView(view, 2131624367, "field 'tvCreateTime'");
        view = finder.findRequiredView(source, 2131624368, "field 'tvDayCount'");
        target.tvDayCount = finder.castView(view, 2131624368, "field 'tvDayCount'");
        view = finder.findRequiredView(source, 2131624289, "field 'ivCover'");
        target.ivCover = finder.castView(view, 2131624289, "field 'ivCover'");
        // Only the stub itself is bound here. The adapter inflates it right after this, and the
        // extras views inside it are bound by the other binder.
        view = finder.findRequiredView(source, 2131624373, "field 'vsExtras'");
        target.vsExtras = finder.castView(view, 2131624373, "field 'vsExtras'");
        view = finder.findRequiredView(source, 2131624369, "field 'tvFollowButton'");
        target.tvFollowButton = finder.castView(view, 2131624369, "field 'tvFollowButton'");
        view = finder.findRequiredView(source, 2131624366, "field 'llTime'");
        target.llTime = finder.castView(view, 2131624366, "field 'llTime'");
        view = finder.findRequiredView(source, 2131624362, "field 'llHabitDetail'");
        target.llHabitDetail = finder.castView(view, 2131624362, "field 'llHabitDetail'");
        view = finder.findRequiredView(source, 2131624351, "field 'tvTag'");
        target.tvTag = finder.castView(view, 2131624351, "field 'tvTag'");
        // rflPicture is the frame around the cover image; the adapter hides it for records that
        // have no images.
        view = finder.findRequiredView(source, 2131624371, "field 'rflPicture'");
        target.rflPicture = finder.castView(view, 2131624371, "field 'rflPicture'");
        view = finder.findRequiredView(source, 2131624370, "field 'gv'");
        target.gv = finder.castView(view, 2131624370, "field 'gv'");
        view = finder.findRequiredView(source, 2131624134, "field 'tvContent'");
        target.tvContent = finder.castView(view, 2131624134, "field 'tvContent'");
    }

    /**
     * Nulls the fields that bind set, so the holder no longer references the row's views.
     */
    @Override public void unbind(T target) {
        target.ivAvatar = null;
        target.ivTag = null;
        target.tvUsername = null;
        target.tvDesc = null;
        target.tvJc = null;
        target.tvCreateTime = null;
        target.tvDayCount = null;
        target.ivCover = null;
        target.vsExtras = null;
        target.tvFollowButton = null;
        target.llTime = null;
        target.llHabitDetail = null;
        target.tvTag = null;
        target.rflPicture = null;
        target.gv = null;
        target.tvContent = null;
    }
}
