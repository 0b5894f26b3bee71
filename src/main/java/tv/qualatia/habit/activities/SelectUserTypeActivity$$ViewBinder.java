/*
 * Connects a SelectUserTypeActivity's toolbar, pager, two arrow buttons and accept button to the
 * views found in the source, and sends clicks on the accept view to clickAccept; unbind nulls
 * those five fields again. Each view is looked up as required, so a missing one stops binding with
 * an error instead of leaving a null field.
 */
package tv.qualatia.habit.activities;

import android.view.View;

public class SelectUserTypeActivity$$ViewBinder<T extends tv.qualatia.habit.activities.SelectUserTypeActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
	
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{ 	
		target.toolbar = finder.castView(finder.findRequiredView(source,2131624047,"field \'toolbar\'"),2131624047,"field \'toolbar\'");
		target.vpContent = finder.castView(finder.findRequiredView(source,2131624137,"field \'vpContent\'"),2131624137,"field \'vpContent\'");
		target.ivRight = finder.castView(finder.findRequiredView(source,2131624138,"field \'ivRight\'"),2131624138,"field \'ivRight\'");
		target.ivLeft = finder.castView(finder.findRequiredView(source,2131624139,"field \'ivLeft\'"),2131624139,"field \'ivLeft\'");
		// Looked up once for both the field and the click wiring; the arrow buttons get no
		// listener here because the activity sets its own in onCreate.
		View view = finder.findRequiredView(source,2131624140,"field \'btnAccept\' and method \'clickAccept\'");
		target.btnAccept = finder.castView(view,2131624140,"field \'btnAccept\'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			
			
			@Override public void doClick(android.view.View p0)
			{
				target.clickAccept(p0);}});}
	
	
	@Override public void unbind(T target)
	{ 			target.toolbar=null;
			target.vpContent=null;
			target.ivRight=null;
			target.ivLeft=null;
			target.btnAccept=null;
}}
