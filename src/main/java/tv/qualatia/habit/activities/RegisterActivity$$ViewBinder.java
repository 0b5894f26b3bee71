/*
 * Connects a RegisterActivity's fields to the views found in the given source, and sends clicks on
 * the get-code and register views to its clickBtn method; unbind clears the same fields. Each
 * lookup goes through findRequiredView, so a missing view makes binding fail instead of leaving a
 * null field. The id given to castView is always the same one used for the lookup.
 */
package tv.qualatia.habit.activities;

import android.view.View;

public class RegisterActivity$$ViewBinder<T extends tv.qualatia.habit.activities.RegisterActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
	
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{ 	
		target.toolbar = finder.castView(finder.findRequiredView(source,2131624047,"field \'toolbar\'"),2131624047,"field \'toolbar\'");
		target.etPhone = finder.castView(finder.findRequiredView(source,2131624087,"field \'etPhone\'"),2131624087,"field \'etPhone\'");
		target.etCode = finder.castView(finder.findRequiredView(source,2131624088,"field \'etCode\'"),2131624088,"field \'etCode\'");
		// The view found here serves both the field and the click listener, so it is looked up
		// once and reused, and the description names both for the error text.
		View view = finder.findRequiredView(source,2131624089,"field \'tvGetCode\' and method \'clickBtn\'");
		target.tvGetCode = finder.castView(view,2131624089,"field \'tvGetCode\'");
		// A debouncing listener ignores a second click that arrives before the first has been
		// handled, so a quick double tap does not reach clickBtn twice.
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			
			
			@Override public void doClick(android.view.View p0)
			{
				target.clickBtn(p0);}});
		target.etPassword = finder.castView(finder.findRequiredView(source,2131624097,"field \'etPassword\'"),2131624097,"field \'etPassword\'");
		target.etRePassword = finder.castView(finder.findRequiredView(source,2131624135,"field \'etRePassword\'"),2131624135,"field \'etRePassword\'");
		// The same local is reused for the register view, whose clicks also go to clickBtn;
		// clickBtn tells the two apart by view id.
		view = finder.findRequiredView(source,2131624136,"field \'btnRegister\' and method \'clickBtn\'");
		target.btnRegister = finder.castView(view,2131624136,"field \'btnRegister\'");
		view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener()
		{
			
			
			@Override public void doClick(android.view.View p0)
			{
				target.clickBtn(p0);}});}
	
	
	@Override public void unbind(T target)
	{ 			target.toolbar=null;
			target.etPhone=null;
			target.etCode=null;
			target.tvGetCode=null;
			target.etPassword=null;
			target.etRePassword=null;
			target.btnRegister=null;
}}
