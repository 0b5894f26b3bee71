package tv.qualatia.habit.fragments;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of ActivityDesFragment's web view: once the page is read, the screen takes the
 * fragment's "title" argument as its title.
 */
class DetailChromeClient extends WebChromeClient {
    final ActivityDesFragment fragment;

    DetailChromeClient(ActivityDesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceivedTitle(WebView view, String pageTitle) {
        super.onReceivedTitle(view, pageTitle);
        if (fragment.getActivity() != null && fragment.title != null) {
            fragment.getActivity().setTitle(fragment.title);
        }
    }
}
