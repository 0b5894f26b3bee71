/*
 * Shows an activity's HTML description in a WebView. onCreate reads the content and title strings
 * from the fragment arguments. onCreateView inflates the layout, binds the webView field, and has
 * setupWebView configure the settings and load the content. Callers must supply an arguments
 * Bundle with the keys content and title, since onCreate reads it without a null check.
 */
package tv.qualatia.habit.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.fragments.base.BaseFragment;

/**
 * Activity详情.
 */
public class ActivityDesFragment extends BaseFragment {

    String content, title;

    @Bind(R.id.webView)
    WebView webView;

    public ActivityDesFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        content = getArguments().getString("content");
        title = getArguments().getString("title");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_activitydes, container, false);
        // Binding must come before setupWebView, which dereferences webView straight away.
        ButterKnife.bind(this, rootView);
        setupWebView();
        return rootView;
    }

    private void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // File access from the page and from file URLs is switched off, since the content is
        // loaded from a string rather than from local files.
        settings.setAllowFileAccess(false);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAppCacheEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

        settings.setSupportZoom(true);
        settings.setTextSize(WebSettings.TextSize.LARGER);

        webView.setWebChromeClient(new DetailChromeClient(this));

        // Relative links and image paths inside content resolve against the API base URL instead
        // of about:blank.
        webView.loadDataWithBaseURL(ApiClient2.getInstance().getBaseUrl(), content, "text/html", "utf-8", null);
    }

    public static Fragment newInstance() {
        return new ActivityDesFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
