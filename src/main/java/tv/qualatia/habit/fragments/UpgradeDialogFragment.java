/*
 * Shows an upgrade prompt that cannot be cancelled, built from a LatestVersionResponse passed in
 * through the fragment arguments. newInstance stores the response under "updateModule" and
 * onCreate reads it back. onCreateView and onCreateDialog both check the enforce flag to decide
 * whether Next is shown and how the back key is handled. Next dismisses the dialog and starts
 * LoginActivity. Now tries to open a previously downloaded APK and records the offered version
 * under "ignore_upgrade_version".
 */
package tv.qualatia.habit.fragments;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.LoginActivity;
import tv.qualatia.habit.api.models.responses.LatestVersionResponse;
import tv.qualatia.habit.fragments.base.BaseDialogFragment;
import tv.qualatia.habit.utils.LocalStore;
import tv.qualatia.habit.utils.UserSession;

public class UpgradeDialogFragment extends BaseDialogFragment implements DialogInterface.OnKeyListener,
        View.OnClickListener {
    @Bind(R.id.tv_title)
    TextView tvTitle;
    @Bind(R.id.tv_content)
    TextView tvContent;
    @Bind(R.id.btn_update_now)
    Button btnNow;
    @Bind(R.id.btn_update_next)
    Button btnNext;
    private LatestVersionResponse latestVersion;

    /**
     * The response goes into the arguments Bundle instead of a field so that it survives fragment
     * re-creation.
     */
    public static DialogFragment newInstance(LatestVersionResponse latestVersion) {
        DialogFragment fragment = new UpgradeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("updateModule", latestVersion);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Back presses and outside touches cannot dismiss the dialog, so closing it depends on the
        // click handlers.
        setCancelable(false);
        latestVersion = (LatestVersionResponse) getArguments().getSerializable("updateModule");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.dialog_version_update, container, false);
        ButterKnife.bind(this, rootView);
        initViews();
        return rootView;
    }

    private void initViews() {
        // When enforce equals 0, Next is removed and Now is the only action left.
        if (isNotEnforced()) {
            btnNext.setVisibility(View.GONE);
        }
        // The version info is rendered as HTML, so any markup in it appears as formatted text.
        tvContent.setText(Html.fromHtml(latestVersion.getInfo()));
        btnNext.setOnClickListener(this);
        btnNow.setOnClickListener(this);
    }

    private boolean isNotEnforced() {
        // A null response counts as enforced, so both the Next-hiding branch and the back-key
        // branch are skipped.
        return latestVersion != null && latestVersion.getEnforce() == 0;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        if (isNotEnforced()) {
            // Returning true consumes the back key so the dialog ignores it; other keys return
            // false and get default handling.
            dialog.setOnKeyListener(this);
        }
        return dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_update_next:
                dismiss();
                LoginActivity.start(getActivity());
                getActivity().finish();
                break;
            case R.id.btn_update_now:
                // 安装已下载的新版本
                DownloadManager manager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                // A stored id of 0 (the default) or less means no download was recorded, and the
                // install step is skipped.
                long downloadFileId = LocalStore.getLong("upgrade_download_file_id", 0L);

                if (downloadFileId > 0) {
                    String type = manager.getMimeTypeForDownloadedFile(downloadFileId);
                    // A download that is not an APK breaks out before the version is recorded, and
                    // the dialog stays open.
                    if (!"application/vnd.android.package-archive".equalsIgnoreCase(type)) {
                        break;
                    }
                    Intent apkIntent = new Intent(Intent.ACTION_VIEW);
                    Uri apkUri = manager.getUriForDownloadedFile(downloadFileId);
                    apkIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                    getActivity().startActivity(apkIntent);
                    getActivity().finish();
                }

                // This runs both after the installer is launched and when no download id exists,
                // so in either case the offered version is saved.
                UserSession.putString("ignore_upgrade_version", latestVersion.getVersion());
                break;
            default:
                break;
        }
    }
}
