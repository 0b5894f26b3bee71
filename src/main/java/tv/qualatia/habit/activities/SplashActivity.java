/*
 * Shows a full-screen splash and, during a two-second wait, starts independent server calls: a
 * version check that may download or offer an upgrade, a call that stores Android and iOS version
 * values, a screen-size-based ad image, and a first-run call when no token is stored. Each call
 * runs on the IO scheduler and reports on the main thread, and they may finish in any order, even
 * after the wait. When the wait ends, goToLogin opens LoginActivity unless the upgrade dialog has
 * been shown. A download id kept in LocalStore lets a later start find a finished upgrade file.
 */
package tv.qualatia.habit.activities;

import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import java.net.URLDecoder;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.responses.ChangResponse;
import tv.qualatia.habit.api.models.responses.FirstRunResponse;
import tv.qualatia.habit.api.models.responses.LatestVersionResponse;
import tv.qualatia.habit.api.models.responses.ScreenAdResponse;
import tv.qualatia.habit.fragments.UpgradeDialogFragment;
import tv.qualatia.habit.utils.DensityUtils;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

public class SplashActivity extends BaseAppCompatActivity {

    @Bind(R.id.main)
    RelativeLayout main;
    @Bind(R.id.iv_ad)
    ImageView ivAd;

    /**
     * Set by handleLatestVersion; the download URL and file name come from it, so the upgrade
     * helpers must run only after it is set.
     */
    LatestVersionResponse latestVersion;
    /**
     * Created on first use by getDownloadManager.
     */
    private DownloadManager downloadManager = null;
    public ProgressDialog progressDialog;
    /**
     * Once true, goToLogin no longer leaves the splash.
     */
    private boolean upgradeDialogShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_splash);
        ButterKnife.bind(this);

        progressDialog = new ProgressDialog(this);

        // The filter drops responses that failed or lack a download URL, so handleLatestVersion
        // sees only usable ones.
        addSubscription(apiService.getLatestVersion(20160811)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SplashActivity::isUpgradeAvailable)
                .subscribe(this::handleLatestVersion, this::onLatestVersionError));

        // Sends the device model, the OS release and the screen width and height joined by x; for
        // example, 1080 and 1920 give 1080x1920.
        addSubscription(apiService.getChang("1.0.4", Build.MODEL, Build.VERSION.RELEASE, DensityUtils.getScreenWidth(this) + "x" + DensityUtils.getScreenHeight(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashActivity::handleChangResponse, this::onChangError));

        // The filter drops unsuccessful ad responses, and ivAd is then left unchanged.
        addSubscription(apiService.getScreenAd(DensityUtils.getScreenWidth(this)+"x"+DensityUtils.getScreenHeight(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(SplashActivity::isAdValid)
                .subscribe(this::showScreenAd, this::onScreenAdError));

        // Runs the first-run call only when the stored token is null or empty, since
        // TextUtils.isEmpty treats both the same.
        if(TextUtils.isEmpty(UserSession.getToken()))
            addSubscription(apiService.getFirstRun()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(SplashActivity::handleFirstRun, this::onFirstRunError));
        // Go on to the login screen after two seconds
        addSubscription(Observable.empty().delay(2L, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread())
                .subscribe(SplashActivity::ignoreObject, SplashActivity::ignoreError, this::goToLogin));

    }

    /**
     * Requires both a success flag and a non-empty download URL; a null URL fails the same way as
     * an empty one.
     */
    static Boolean isUpgradeAvailable(LatestVersionResponse latestVersion) {
        return latestVersion.success() && !TextUtils.isEmpty(latestVersion.getDownUrl());
    }

    private void handleLatestVersion(LatestVersionResponse latestVersion) {
        this.latestVersion = latestVersion;
        this.latestVersion.setEnforce(100);
        // Stops here when the version stored under ignore_upgrade_version equals this response's
        // version.
        if (UserSession.getString("ignore_upgrade_version","0").equals(latestVersion.getVersion())) {
            return;
        }
        // If an apk for this version was already saved, the dialog opens at once; otherwise a
        // download starts, and a later start can find the finished file.
        if (this.latestVersion != null && !TextUtils.isEmpty(this.latestVersion.getDownUrl())) {
            if (isUpgradeDownloaded())
                showUpgradeDialog();
            else
                startUpgradeDownload();
        }
    }

    /**
     * Unlike the other error handlers, includes the Throwable's message in the toast.
     */
    final void onLatestVersionError(Throwable throwable) {
        Toast.makeText(getApplicationContext(), "error1"+throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    private static void handleFirstRun(FirstRunResponse firstRunResponse) {
        if (!firstRunResponse.success()) {
        }
    }

    final void onFirstRunError(Throwable throwable) {
        Toast.makeText(getApplicationContext(), "error2", Toast.LENGTH_SHORT).show();
    }

    private static Boolean isAdValid(ScreenAdResponse screenAd) {
        return screenAd.success();
    }

    /**
     * Glide loads the ad's image URL in the background and puts the result into ivAd when it is
     * ready.
     */
    private void showScreenAd(ScreenAdResponse screenAd) {
        Glide.with(this).load(screenAd.getAdInfo().getImageUrl()).into(ivAd);
    }

    final void onScreenAdError(Throwable throwable) {
        Toast.makeText(getApplicationContext(), "error3", Toast.LENGTH_SHORT).show();
    }

    /**
     * Only a successful response updates the stored versions; a failed one leaves the earlier
     * values in place.
     */
    private static void handleChangResponse(ChangResponse changResponse) {
        if (changResponse.success()) {
            UserSession.setAndroidVersion(changResponse.getAndroid());
            UserSession.setIosVersion(changResponse.getiOS());
        }
    }

    private void onChangError(Throwable error) {
        Toast.makeText(getApplicationContext(), "error5", Toast.LENGTH_SHORT).show();
    }

    /**
     * No-op for onNext: Observable.empty emits no items, so only completion matters.
     */
    static void ignoreObject(Object o) {
    }

    private static void ignoreError(Throwable error) {

    }

    /**
     * Runs when the two-second wait completes; if the upgrade dialog has been shown, the splash
     * stays and login is not opened.
     */
    final void goToLogin() {
        if (!upgradeDialogShown) {
            LoginActivity.start(this);
            finish();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        hideActionBarFullscreen();
    }

    private void hideActionBarFullscreen() {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        // Hides the status and navigation bars; IMMERSIVE_STICKY lets a swipe show them briefly
        // before they hide again, and the LAYOUT flags lay content out as if the bars were absent.
        main.setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LOW_PROFILE
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // Checks whether the file of the last recorded download is the apk of the latest version
    private boolean isUpgradeDownloaded() {
        boolean isDownloaded = false;
        long downloadFileId = LocalStore.getLong("upgrade_download_file_id", 0L);
        // Ids below 1, including the default 0 when nothing is stored, mean there is no recorded
        // download.
        if (downloadFileId >= 1) {
            // DownloadManager returns null when the id is unknown or the download has not finished
            // successfully.
            Uri uri = getDownloadManager().getUriForDownloadedFile(downloadFileId);
            if (uri != null) {
                String uriString = uri.toString();
                // The last path segment is URL-decoded and compared with the expected name; for
                // example, a prefix app and version 2.1 expect a file ending in app2.1.apk.
                String downloadedFileName = URLDecoder.decode(uriString.substring(uriString.lastIndexOf('/') + 1));
                if (getUpgradeFileName().equals(downloadedFileName))
                    isDownloaded = true;
            }
        }
        return isDownloaded;
    }

    private String getUpgradeFileName() {
        // Joins the prefix string resource, the version and .apk with no separator.
        return getString(R.string.publicDirName) + latestVersion.getVersion() + ".apk";
    }

    private void startUpgradeDownload() {
        String downLoadUrl = latestVersion.getDownUrl();
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downLoadUrl));
        // Downloads only over Wi-Fi and with no visible notification.
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setMimeType("application/vnd.android.package-archive");
        // Saves under the public Downloads directory, using the same name that isUpgradeDownloaded
        // checks later.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, getUpgradeFileName());
        long id = getDownloadManager().enqueue(request);
        // The id is stored so a later start can find the finished file.
        LocalStore.putLong("upgrade_download_file_id", id);

    }

    private void showUpgradeDialog() {
        // Set before showing, so that when the two-second wait ends, goToLogin keeps the splash
        // open.
        upgradeDialogShown = true;
        UpgradeDialogFragment dialogFragment = (UpgradeDialogFragment) UpgradeDialogFragment.newInstance(latestVersion);
        dialogFragment.show(getSupportFragmentManager(), "upgradeDialogFragment");
    }

    private DownloadManager getDownloadManager() {
        if (downloadManager == null)
            downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        return downloadManager;
    }

}
