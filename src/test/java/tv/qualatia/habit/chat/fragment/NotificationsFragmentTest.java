/*
 * Checks the notification page of the message screen in one Robolectric test. One account follows
 * and then unfollows another through the API. The followed account then logs in, and the test
 * checks that the follow row sits above the like row. It also checks that tapping each row starts
 * a screen carrying either the follower as a UserObj or the record id.
 */
package tv.qualatia.habit.chat.fragment;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.fragments.RecordDetailsFragment;
import tv.qualatia.habit.fragments.reflect.UserInfoFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void notificationsNewestFirstOpenRecordOrUser() throws Exception {
        TestSupport.login("13800000002");
        // the teacher follows user 1 (a notification for user 1) and unfollows again
        ApiClient2.getInstance().getApi().changeAttention(1, 1, 0).toBlocking().first();
        // The unfollow comes right after the follow, yet the test still expects the follow
        // notification to be listed.
        ApiClient2.getInstance().getApi().changeAttention(1, 0, 0).toBlocking().first();
        TabMainActivity main = TestSupport.login("13800000001");
        NotificationsFragment page = MsgPages.page(main, 0, NotificationsFragment.class);
        // Rows arrive asynchronously, so the test polls until the row exists and then looks it up
        // again, because waitFor only reports success.
        TestSupport.waitFor(() -> MsgPages.row(page, R.id.tv_chat_message, "王老师关注了你") != null);
        View follow = MsgPages.row(page, R.id.tv_chat_message, "王老师关注了你");
        View like = MsgPages.row(page, R.id.tv_chat_message, "小红爸爸赞了你的记录");
        assertEquals("王老师", MsgPages.text(follow, R.id.tv_chat_name));
        ViewGroup list = (ViewGroup) follow.getParent();
        // Child order in the shared parent is display order, so a smaller index means the follow
        // row is drawn above the like row.
        assertTrue(list.indexOfChild(follow) < list.indexOfChild(like));

        follow.performClick();
        // The started intent is unwrapped for UserInfoFragment, and its bundle must hold the
        // follower as a serialized UserObj whose id is 2.
        UserObj user = (UserObj) MsgPages.bridged(shadowOf(main).getNextStartedActivity(), UserInfoFragment.class)
                .getSerializable("userInfo");
        assertEquals(2, user.getUserId());
        like.performClick();
        // The like row opens RecordDetailsFragment with record id 1 in its arguments.
        assertEquals(1, MsgPages.bridged(shadowOf(main).getNextStartedActivity(), RecordDetailsFragment.class).getInt("id"));
    }
}
