/*
 * Tests the activity sign-up form: the person count drives the total, name and phone checks show
 * toasts, and confirming stores an unpaid order that the WeChat payment leaves unpaid. A second
 * test deletes an unpaid order from the form's menu, first with the server call failing and then
 * succeeding. orders reads the server directly, so assertions check stored state rather than the
 * screen.
 */
package tv.qualatia.habit.fragments;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.ActivityDetailActivityTest;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.responses.MyActivityListItemResponse;
import tv.qualatia.habit.fragments.reflect.PendingActivityOrdersFragment;
import tv.qualatia.habit.utils.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SinUpActivityFragmentTest {
    static { TestSupport.server.getClass(); }

    /** The user's orders on the server: pay 0 pending, 1 purchased. */
    public static List<MyActivityListItemResponse> orders(int pay) {
        // Blocks on the request and returns the data list of the single response.
        return ApiClient2.getInstance().getApi().getMyActivityList(UserSession.getUserId(), pay, 1)
                .toBlocking().first().getDataList();
    }

    static String text(FragmentBridgeActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void signUpStoresUnpaidOrderAndBothPaymentsAnswerUnpaid() throws Exception {
        ActivityDetailActivity detail = ActivityDetailActivityTest.openDetail(TestSupport.login("13800000003"), "周末亲子阅读会");
        detail.findViewById(R.id.btn_in).performClick();
        FragmentBridgeActivity form = TestSupport.next(detail, FragmentBridgeActivity.class);
        // The total starts at one person's price; two adds and one delete leave 2 persons, and 2 ×
        // 30.0 gives 60.0.
        assertEquals("30.0", text(form, R.id.total));
        form.findViewById(R.id.add).performClick();
        form.findViewById(R.id.add).performClick();
        form.findViewById(R.id.del).performClick();
        assertEquals("2", text(form, R.id.count));
        assertEquals("60.0", text(form, R.id.total));

        ((EditText) form.findViewById(R.id.et_name)).setText("李");
        // A one-character name is rejected with the name prompt before anything is sent.
        form.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.et_name)).setText("李小红");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("139001");
        form.findViewById(R.id.btn_confirm).performClick();
        // A six-digit number is rejected as a phone number, and no order has been stored yet.
        assertEquals("请输入一个手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals(0, orders(0).size());
        ((EditText) form.findViewById(R.id.et_name)).setText("  ");
        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900112233");
        form.findViewById(R.id.btn_confirm).performClick();
        // A blank name with a valid phone gets a different message, which is waited for rather
        // than read at once.
        TestSupport.waitFor(() -> "请填写姓名和手机号".equals(ShadowToast.getTextOfLatestToast()));
        ((EditText) form.findViewById(R.id.et_name)).setText("李小红");

        ((EditText) form.findViewById(R.id.et_mobile)).setText("13900112233");
        form.findViewById(R.id.btn_confirm).performClick();
        // Valid input stores exactly one unpaid order carrying the form's name, phone and person
        // count of 2.
        TestSupport.waitFor(() -> orders(0).size() == 1);
        MyActivityListItemResponse order = orders(0).get(0);
        assertEquals("李小红", order.getName());
        assertEquals("13900112233", order.getTel());
        assertEquals(2, order.getPerson());
        // The activity detail screen behind the form updates its button once the sign-up is
        // stored.
        TestSupport.waitFor(() -> "已报名".equals(ActivityDetailActivityTest.button(detail)));

        form.findViewById(R.id.rb_wechat).performClick();
        form.findViewById(R.id.btn_confirm).performClick();
        // Waits until lastPayResult reports -2, then checks that the order is still unpaid and
        // that nothing was moved to purchased.
        TestSupport.waitFor(() -> com.tencent.b.b.h.e.lastPayResult() == -2);
        assertEquals(1, orders(0).size());
        assertEquals(0, orders(1).size());
    }

    @Test
    public void unpaidOrderIsDeletedFromMenu() throws Exception {
        TabMainActivity main = TestSupport.login("13800000002");
        String orderId = MineActivityFragmentTest.signUp("Zhang", 2);
        FragmentBridgeActivity mine = MineActivityFragmentTest.openMine(main);
        RecyclerView pending = MineActivityFragmentTest.list(mine, PendingActivityOrdersFragment.class);
        // tvPay on the first pending row opens the form prefilled from that order.
        pending.getChildAt(0).findViewById(R.id.tvPay).performClick();
        FragmentBridgeActivity form = TestSupport.next(mine, FragmentBridgeActivity.class);
        assertEquals("Zhang", text(form, R.id.et_name));
        // A failed delete keeps the screen open; a crash in its callback fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> { throw new AssertionError(e); });
        // server.failing names an API call that the server should fail; it is removed in finally
        // so later tests get normal answers.
        TestSupport.server.failing.add("deleteSignUp");
        try {
            shadowOf(form).clickMenuItem(R.id.commit);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // The sleep lets the failed response arrive, and idling the main looper runs its
            // callback before the screen is checked.
            Thread.sleep(1000);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            TestSupport.server.failing.remove("deleteSignUp");
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertFalse(form.isFinishing());
        // The second delete succeeds: the form finishes, the server has no unpaid orders, and the
        // pending list empties with its empty-state toast.
        shadowOf(form).clickMenuItem(R.id.commit);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.waitFor(form::isFinishing);
        assertEquals(0, orders(0).size());
        TestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 0);
        assertEquals("暂无报名活动", ShadowToast.getTextOfLatestToast());
    }
}
