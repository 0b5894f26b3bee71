/*
 * Covers the following list and the fans list opened from my page. openList logs in, clicks a link
 * on the mine fragment and waits until the list's first row is bound. row() returns null for a
 * position that is not laid out, and that null is what the wait polls for. The test toggles follow
 * on a followed user while checking the server's following count, then searches and opens a user
 * page, and finally checks the fans list. button() reads the first row's follow label and
 * following() asks the API for the count, so both need a bound row or a reachable server.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.fragments.reflect.MineFragment;
import tv.qualatia.habit.fragments.reflect.MineFragmentTest;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class FollowerFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Logs in and opens my following (type 0) or fans list from my page. */
    public static FragmentBridgeActivity openList(String phone, int link) throws Exception {
        // Goes through MineFragmentTest's login and my-page setup, so each call starts a fresh
        // session for the phone.
        MineFragment mine = MineFragmentTest.openMine(phone);
        // link is the view id of the entry on my page, for example R.id.ll_following or
        // R.id.ll_followers.
        mine.getView().findViewById(link).performClick();
        FragmentBridgeActivity list = TestSupport.next(mine.getActivity(), FragmentBridgeActivity.class);
        // Polls for a bound row 0 rather than for an adapter count, so a view holder exists before
        // callers read its children.
        TestSupport.waitFor(() -> row(list, 0) != null);
        return list;
    }

    /**
     * findViewHolderForAdapterPosition returns null for positions that are not laid out. This
     * method passes that null on so callers can poll.
     */
    public static View row(FragmentBridgeActivity list, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) list.findViewById(R.id.rv_content)).findViewHolderForAdapterPosition(position);
        return holder == null ? null : holder.itemView;
    }

    /**
     * Reads the follow label of the first row. It throws if row 0 is not bound.
     */
    static String button(FragmentBridgeActivity list) {
        return ((TextView) row(list, 0).findViewById(R.id.tv_follow)).getText().toString();
    }

    /**
     * Reads the attention count through a blocking API call, so the check sees the server's state
     * rather than the screen's.
     */
    static int following(int userId) {
        return ApiClient2.getInstance().getApi().getMineInfo(userId).toBlocking().first().getAttentionCount();
    }

    @Test
    public void followingListTogglesSearchesAndOpensTheUser() throws Exception {
        FragmentBridgeActivity list = openList("13800000001", R.id.ll_following);
        assertEquals("王老师", ((TextView) row(list, 0).findViewById(R.id.name)).getText().toString());
        assertEquals("已关注", button(list));
        // The count is captured before toggling so the checks are relative. With 5 followed,
        // unfollowing must give 4 and following again must give 5.
        int before = following(1);

        row(list, 0).findViewById(R.id.tv_follow).performClick();
        TestSupport.waitFor(() -> "关注".equals(button(list)));
        assertEquals(before - 1, following(1));
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        TestSupport.waitFor(() -> "已关注".equals(button(list)));
        assertEquals(before, following(1));

        android.widget.SearchView search = (android.widget.SearchView) list.findViewById(R.id.searchView);
        // Submits the query. The test waits for the toast the list shows for it, then toggles the
        // first row's follow button off and back on.
        search.setQuery("小红", true);
        TestSupport.waitFor(() -> "你还没有关注别人".equals(ShadowToast.getTextOfLatestToast()));
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        TestSupport.waitFor(() -> "关注".equals(button(list)));
        row(list, 0).findViewById(R.id.tv_follow).performClick();
        TestSupport.waitFor(() -> "已关注".equals(button(list)));
        search.setQuery("王", true);
        // A query matching one followed user narrows the adapter to exactly one item, which row 0
        // then opens.
        TestSupport.waitFor(() -> ((RecyclerView) list.findViewById(R.id.rv_content)).getAdapter().getItemCount() == 1);

        row(list, 0).performClick();
        FragmentBridgeActivity user = TestSupport.next(list, FragmentBridgeActivity.class);
        assertEquals("王老师", user.getTitle().toString());
        // The user page receives the clicked user as a serializable userInfo inside the args
        // bundle. The id expected here is 2.
        assertEquals(2, ((UserObj) user.getIntent().getBundleExtra("args").getSerializable("userInfo")).getUserId());

        FragmentBridgeActivity fans = openList("13800000001", R.id.ll_followers);
        assertEquals("小红爸爸", ((TextView) row(fans, 0).findViewById(R.id.name)).getText().toString());
        // The first fan is not followed back, so the row offers the plain follow label.
        assertTrue(button(fans).equals("关注"));
    }
}
