/*
 * Shows an invite screen that loads a logo image, fetches the user's invite code in the background
 * and lets the user share it through WeChat or QQ. onCreate binds the views, sets up the toolbar,
 * starts the request and then attaches this activity as the click listener for both share buttons.
 * A successful response stores the code in inviteCode, which onClick reads each time a button is
 * pressed. The skip menu item opens TabMainActivity and closes this screen.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.utils.ResourceHelper;
import tv.qualatia.habit.views.ShareDialog;

public class InviteActivity extends BaseAppCompatActivity implements View.OnClickListener {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.iv_logo)
    ImageView ivLogo;
    @Bind(R.id.btn_invite_wechat)
    ImageButton btnInviteWechat;
    @Bind(R.id.btn_invite_qq)
    ImageButton btnInviteQq;

    /**
     * Stays null until a successful response arrives, because it is read at click time rather than
     * captured when the button is set up.
     */
    String inviteCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        // Binding must come before any use of toolbar, ivLogo or the buttons, because those fields
        // are null until then.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // getSupportActionBar is set by the previous call, so the toolbar gets a back arrow here.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Glide.with(this).load(R.drawable.invite_logo).into(ivLogo);
        // Fetch the invite code that is put into the share text
        apiService.getInviteCode()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleResponse, this::handleError);
        // Both buttons share one listener, and onClick tells them apart by view id.
        btnInviteQq.setOnClickListener(this);
        btnInviteWechat.setOnClickListener(this);
    }

    private void handleResponse(BaseResponse response){
        // A response that is not successful leaves inviteCode unchanged and shows no message.
        if(response.success()) {
            inviteCode = response.getInfo();
        }
    }

    /**
     * Any error from the request, including a network failure, shows one short toast and leaves
     * inviteCode unchanged.
     */
    private void handleError(Throwable error) {
        Toast.makeText(this, "获取邀请码失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.skip, menu);
        // Returning true makes the inflated skip menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_skip){
            TabMainActivity.start(this);
            finish();
        }
        // The item is still passed to the superclass after finish, so base handling runs for every
        // item.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_invite_wechat:
                // A new dialog is built on each tap with the same title, logo images and link
                // text; only the second argument carries the code.
                ShareDialog shareWxDialog = new ShareDialog(this);
                shareWxDialog.shareToWechat("亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                        "邀请码为:"+inviteCode, ResourceHelper.loadImage(this, R.mipmap.ic_launcher),
                        ResourceHelper.loadImage(this, R.drawable.share_logo),
                        "http://h5.staging.example/actives/fireDownload");
                break;
            case R.id.btn_invite_qq:
                ShareDialog shareQqDialog = new ShareDialog(this);
                shareQqDialog.shareToQq("亲子好习惯，让家庭充满和谐，让教育充满温馨。",
                        "邀请码为:"+inviteCode, ResourceHelper.loadImage(this, R.mipmap.ic_launcher),
                        ResourceHelper.loadImage(this, R.drawable.share_logo),
                        "http://h5.staging.example/actives/fireDownload");
                break;
        }
    }
}
