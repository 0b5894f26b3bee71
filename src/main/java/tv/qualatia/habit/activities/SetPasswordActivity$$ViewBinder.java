/*
 * Connects a SetPasswordActivity's toolbar, two password fields and finish button to the views
 * found in the source, and sends clicks on the finish view to clickBtn; unbind sets those four
 * fields back to null. Every view is looked up as required, so a layout missing one fails when
 * binding.
 */
package tv.qualatia.habit.activities;

import android.view.View;

public class SetPasswordActivity$$ViewBinder<T extends tv.qualatia.habit.activities.SetPasswordActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
	
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{ 	
		target.toolbar = finder.castView(finder.findRequiredView(source,2131624047,"field \'toolbar\'"),2131624047,"field \'toolbar\'");
		target.etPassword = finder.castView(finder.findRequiredView(source,2131624097,"field \'etPassword\'"),2131624097,"field \'etPassword\'");
		target.etRePassword = finder.castView(finder.findRequiredView(source,2131624135,"field \'etRePassword\'"),2131624135,"field \'etRePassword\'");
		// One lookup feeds both the field and the debouncing click listener.
		View view = finder.findRequiredView(source,2131624141,"field \'btnFinish\' and method \'clickBtn\'");
		target.btnFinish = finder.castView(view,2131624141,"field \'btnFinish\'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			
			
			@Override public void doClick(android.view.View p0)
			{
				target.clickBtn(p0);}});}
	
	
	@Override public void unbind(T target)
	{ 			target.toolbar=null;
			target.etPassword=null;
			target.etRePassword=null;
			target.btnFinish=null;
}}
