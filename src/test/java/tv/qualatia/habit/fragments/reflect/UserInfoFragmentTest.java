/*
 * Robolectric tests of another user's profile screen, reached by tapping the first row of the fans
 * list of the account logged in with "13800000001". The first test checks the name and fan count
 * against the API, the habit tabs, and a follow and unfollow round trip. It then checks that
 * private message opens a chat with that user. The second test makes getUserInfo fail and checks
 * that an avatar tap starts nothing. Both use FollowerFragmentTest helpers and the shared failing
 * list of TestSupport.server.
 */
package tv.qualatia.habit.fragments.reflect;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.fragments.FollowerFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.reflect.MineFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Reads the fan count straight from the API with a blocking call. The follow steps are
     * therefore checked against server state, not only against the button label.
     */
    static int fans(int userId) {
        return ApiClient2.getInstance().getApi().getUserInfo(userId).toBlocking().first().getFansCount();
    }

    @Test
    public void fanProfileShowsHabitsFollowsUnfollowsAndOpensChat() throws Exception {
        // The first fans row is expected to be user 3, shown as "小红爸爸".
        FragmentBridgeActivity fansList = FollowerFragmentTest.openList("13800000001", R.id.ll_followers);
        FollowerFragmentTest.row(fansList, 0).performClick();
        FragmentBridgeActivity page = TestSupport.next(fansList, FragmentBridgeActivity.class);
        UserInfoFragment info = (UserInfoFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        View root = info.getView();
        // The profile loads asynchronously, and the name appearing is the signal that the data has
        // arrived.
        TestSupport.waitFor(() -> "小红爸爸".equals(text(root, R.id.tv_name)));
        // Read only after the profile has loaded, so the label and the API are compared on the
        // same server state.
        int fans = fans(3);
        assertEquals(String.valueOf(fans), text(root, R.id.tv_fans));
        assertEquals("关注", text(root, R.id.btn_follow));
        // This layout's id is ll_pagerTitle, spelled differently from ll_pager_title on my page.
        assertEquals(3, ((LinearLayout) root.findViewById(R.id.ll_pagerTitle)).getChildCount());
        // Same polling as on my page: it keeps going until page index 1 exists with items, then
        // checks that its first habit is "早睡早起".
        TestSupport.waitFor(() -> {
            for (Fragment f : info.getChildFragmentManager().getFragments()) {
                UserPagerItemFragment item = f instanceof UserPagerItemFragment ? (UserPagerItemFragment) f : null;
                if (item != null && item.index == 1 && item.contentRecyclerView.getAdapter().getItemCount() > 0) {
                    return "早睡早起".equals(((HabitsAdapter) item.contentRecyclerView.getAdapter()).getData().get(0).getName());
                }
            }
            return false;
        });

        // Following flips the label to "取消关注", shows the toast "关注成功" and raises the server count
        // by one; for example, 5 fans become 6. The second click must restore both the label and
        // the count, which also leaves the server as the other tests expect it.
        root.findViewById(R.id.btn_follow).performClick();
        TestSupport.waitFor(() -> "取消关注".equals(text(root, R.id.btn_follow)));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(fans + 1, fans(3));
        root.findViewById(R.id.btn_follow).performClick();
        TestSupport.waitFor(() -> "关注".equals(text(root, R.id.btn_follow)));
        assertEquals(fans, fans(3));

        // The chat is expected to receive the profile's user as a Serializable "user" extra with
        // id 3.
        root.findViewById(R.id.btn_privateMessage).performClick();
        ChatActivity chat = TestSupport.next(page, ChatActivity.class);
        assertEquals(3, ((UserObj) chat.getIntent().getSerializableExtra("user")).getUserId());
    }

    @Test
    public void avatarTapOpensNothingWhileTheProfileFailsToLoad() throws Exception {
        FragmentBridgeActivity fansList = FollowerFragmentTest.openList("13800000001", R.id.ll_followers);
        // The failure is added only after the list has opened, so the list itself loads normally
        // and only the profile call fails.
        TestSupport.server.failing.add("getUserInfo");
        try {
            FollowerFragmentTest.row(fansList, 0).performClick();
            FragmentBridgeActivity page = TestSupport.next(fansList, FragmentBridgeActivity.class);
            // No loaded state can be awaited on failure, so the test sleeps and then idles the
            // main looper to let the failed call's callbacks run first.
            Thread.sleep(1000);
            ShadowLooper.idleMainLooper();
            page.findViewById(R.id.iv_avatar).performClick();
            assertNull(shadowOf(page).getNextStartedActivity());
        } finally {
            TestSupport.server.failing.remove("getUserInfo");
        }
    }
}
