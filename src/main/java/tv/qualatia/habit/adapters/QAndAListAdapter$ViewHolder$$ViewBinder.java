/*
 * Attaches a QAndAListAdapter.ViewHolder's title, subscript, content and answer-container fields
 * to the views of an inflated row, and clears them in unbind. Each view is found by integer id
 * with findRequiredView, which raises an error naming the quoted field if the view is absent.
 * castView then gives the view the field's type.
 */
package tv.qualatia.habit.adapters;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class QAndAListAdapter$ViewHolder$$ViewBinder<T extends QAndAListAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public void bind(Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131624193, "field 'tvTitle'");
        target.tvTitle = finder.castView(view, 2131624193, "field 'tvTitle'");
        view = finder.findRequiredView(source, 2131624288, "field 'tvSubscript'");
        target.tvSubscript = finder.castView(view, 2131624288, "field 'tvSubscript'");
        view = finder.findRequiredView(source, 2131624134, "field 'tvContent'");
        target.tvContent = finder.castView(view, 2131624134, "field 'tvContent'");
        view = finder.findRequiredView(source, 2131624412, "field 'llAnswer'");
        target.llAnswer = finder.castView(view, 2131624412, "field 'llAnswer'");
    }

    @Override
    public void unbind(T target) {
        target.tvTitle = null;
        target.tvSubscript = null;
        target.tvContent = null;
        target.llAnswer = null;
    }
}
