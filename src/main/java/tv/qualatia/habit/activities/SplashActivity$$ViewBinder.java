/*
 * Connects a SplashActivity's root layout and ad image view to the views found in the source,
 * failing if either is missing, and sets both back to null on unbind; no click listeners are set.
 */
package tv.qualatia.habit.activities;

public class SplashActivity$$ViewBinder<T extends tv.qualatia.habit.activities.SplashActivity> implements butterknife.ButterKnife.ViewBinder<T>
{
	
	@Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source)
	{ 	
		target.main = finder.castView(finder.findRequiredView(source,2131624143,"field \'main\'"),2131624143,"field \'main\'");
		target.ivAd = finder.castView(finder.findRequiredView(source,2131624144,"field \'ivAd\'"),2131624144,"field \'ivAd\'");}
	
	
	@Override public void unbind(T target)
	{ 			target.main=null;
			target.ivAd=null;
}}
