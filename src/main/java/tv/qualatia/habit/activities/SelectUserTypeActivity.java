/*
 * Lets a newly registered user pick one of three roles by paging through three images, with two
 * arrow buttons stepping the pager left or right. Accepting maps the current page to a user type,
 * saves it in UserSession and opens PerfectInfoActivity with that type. The phone number passed to
 * launch is kept as account. An options-menu item asks for an invitation code in a dialog whose
 * buttons are handled by separate listener classes that receive this activity. A CloseEvent
 * finishes the screen.
 */
package tv.qualatia.habit.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import de.greenrobot.event.Subscribe;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.adapters.ResourceImagePagerAdapter;
import tv.qualatia.habit.events.CloseEvent;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserSession;

/**
 * 选择用户类型
 */
public class SelectUserTypeActivity extends BaseAppCompatActivity implements View.OnClickListener, AppEventListener {

    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.vp_content)
    ViewPager vpContent;
    @Bind(R.id.iv_right)
    ImageButton ivRight;
    @Bind(R.id.iv_left)
    ImageButton ivLeft;
    @Bind(R.id.btn_accept)
    Button btnAccept;

    /**
     * Phone number from the launching intent; getStringExtra gives null if the extra is absent.
     */
    String account;
    /**
     * Holds the invitation-code dialog's text field once the menu item is picked, and is null
     * before that.
     */
    EditText inviteCodeInput;
    /**
     * Built with this activity, added to the pager in onCreate and removed in onDestroy.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new SelectUserTypePageListener(this);

    public static void launch(Context context, String phone) {
        Intent intent = new Intent(context, SelectUserTypeActivity.class);
        // CLEAR_TOP brings a running instance of this screen forward and closes the screens above
        // it, instead of stacking another copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("account", phone);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.aty_select_user_type);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        account = getIntent().getStringExtra("account");
        // Page order is the child, parent and teacher images; clickAccept depends on this order
        // when it maps an index to a type.
        ResourceImagePagerAdapter adapter = new ResourceImagePagerAdapter(this, new int[]{R.drawable.bg_child, R.drawable.bg_parent, R.drawable.bg_teacher});
        vpContent.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        vpContent.addOnPageChangeListener(pageChangeListener);
        ivLeft.setOnClickListener(this);
        ivRight.setOnClickListener(this);
    }

    @OnClick(R.id.btn_accept)
    public void clickAccept(View v) {
        // Page 0 gives type 3 and page 1 gives type 2; any other index, which here means page 2,
        // keeps the default 1.
        int index = vpContent.getCurrentItem();
        int userType = 1;
        switch (index) {
            case 0:
                userType = 3;
                break;
            case 1:
                userType = 2;
                break;
        }
        UserSession.setUserType(userType);
        PerfectInfoActivity.start(this, userType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vpContent.removeOnPageChangeListener(pageChangeListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true makes the inflated menu visible.
        getMenuInflater().inflate(R.menu.menu_select_user_type, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_invite_code) {
            // A new EditText is made for each dialog, and the field is pointed at it.
            inviteCodeInput = new EditText(this);
            new AlertDialog.Builder(this)
                    .setTitle("请输入邀请码")
                    .setView(inviteCodeInput)
                    .setPositiveButton("确定", new InviteCodeDialogListener(this))
                    .setNegativeButton("取消", new SelectUserTypeDismissListener(this))
                    .show();

            // Returning true marks the item as handled so the base handling is skipped.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onEvent(CloseEvent event) {
        finish();
    }

    @Override
    public void onEvent(Object object) {

    }

    @Override
    public void onClick(View v) {
        // Steps one page from the current one; ViewPager clamps out-of-range indices, so left on
        // the first page or right on the last stays put.
        int index = vpContent.getCurrentItem();
        switch (v.getId()) {
            case R.id.iv_right:
                vpContent.setCurrentItem(index + 1);
                break;
            case R.id.iv_left:
                vpContent.setCurrentItem(index - 1);
                break;
        }
    }
}
