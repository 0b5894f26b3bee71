/*
 * Keeps one share payload in fields and sends it through ShareSDK as a web-page share.
 * shareToWechat and shareToQq fill the payload and share at once without showing the dialog.
 * show(...) also stores ownership and the record id, then opens the bottom sheet, whose buttons
 * share the stored payload, hand the record on for deletion, or cancel; each click then closes the
 * sheet. The dialog is also the platform's result listener and turns each outcome into a toast.
 */
package tv.qualatia.habit.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;

/**
 * Shares a web page (title, text, icon, image, link) to WeChat or QQ: directly with shareToWechat /
 * shareToQq, or from a bottom sheet with show(...), which for one's own record also offers delete.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    /**
     * Toasts go through this handler so they appear on the main thread, whichever thread the
     * platform callback runs on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String title;
    private String text;
    private Bitmap icon;
    private Bitmap image;
    private String url;
    private boolean isMine;
    private int recordId;

    public ShareDialog(Context context) {
        super(context);
        // The SDK is set up when the dialog is built, before any getPlatform call in share.
        ShareSDK.initSDK(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // Setting the layout after the content makes the sheet span the full width at the bottom
        // of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_qq).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
        findViewById(R.id.tv_share_delete).setOnClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs each time the dialog is shown, so the delete row follows the isMine from
        // the latest show(...) call; the direct share methods never change isMine.
        findViewById(R.id.tv_share_delete).setVisibility(isMine ? View.VISIBLE : View.GONE);
    }

    /**
     * All five fields are overwritten together, so nothing carries over from a previous share
     * except what the caller passes again.
     */
    public void setShareContent(String title, String text, Bitmap icon, Bitmap image, String url) {
        this.title = title;
        this.text = text;
        this.icon = icon;
        this.image = image;
        this.url = url;
    }

    /**
     * The fields are stored before show(), because onStart reads isMine while the dialog comes up.
     */
    public void show(boolean isMine, int recordId, String title, String text, Bitmap icon, Bitmap image, String url) {
        this.isMine = isMine;
        this.recordId = recordId;
        setShareContent(title, text, icon, image, url);
        show();
    }

    public void shareToWechat(String title, String text, Bitmap icon, Bitmap image, String url) {
        setShareContent(title, text, icon, image, url);
        share(Wechat.NAME);
    }

    public void shareToQq(String title, String text, Bitmap icon, Bitmap image, String url) {
        setShareContent(title, text, icon, image, url);
        share(QQ.NAME);
    }

    private void share(String platformName) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setShareType(Platform.SHARE_WEBPAGE);
        params.setTitle(title);
        params.setText(text);
        params.setUrl(url);
        // The same link serves as both the page URL and the title link.
        params.setTitleUrl(url);
        // WeChat shows the small icon as the link's thumbnail; QQ shows the larger image.
        params.setImageData(Wechat.NAME.equals(platformName) ? icon : image);
        Platform platform = ShareSDK.getPlatform(platformName);
        // The listener is set again on every share, so results for the platform in use come back
        // to this dialog.
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share_wechat:
                share(Wechat.NAME);
                break;
            case R.id.tv_share_qq:
                share(QQ.NAME);
                break;
            case R.id.tv_share_delete:
                // Uses the record id stored by the last show(...) call.
                FragmentBridgeActivity.confirmDeleteRecord(getContext(), recordId);
                break;
        }
        // Every button dismisses the dialog, including cancel, which has no case of its own.
        dismiss();
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        toast("分享成功");
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        toast("分享失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        toast("取消分享");
    }

    private void toast(String message) {
        mainHandler.post(() -> Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show());
    }
}
