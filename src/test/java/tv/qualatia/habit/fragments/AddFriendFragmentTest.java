/*
 * Tests the find-friends screen. It checks the members listed from the server in a UserAdapter and
 * that a row's avatar opens that user's profile. After a submitted search, a MemberAdapter
 * replaces the list, and its one match opens that user's profile. The opened helper takes the next
 * bridge activity started from the given one and returns the user id stored under "userInfo" in
 * its "args" bundle.
 */
package tv.qualatia.habit.fragments;

import android.support.v7.widget.RecyclerView;
import android.widget.SearchView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.MemberAdapter;
import tv.qualatia.habit.adapters.UserAdapter;
import tv.qualatia.habit.api.models.objs.UserObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AddFriendFragmentTest {
    static { TestSupport.server.getClass(); }

    static int opened(FragmentBridgeActivity from) {
        FragmentBridgeActivity user = TestSupport.next(from, FragmentBridgeActivity.class);
        // If the "args" bundle is missing, the call on it throws a NullPointerException, failing
        // the test here.
        return ((UserObj) user.getIntent().getBundleExtra("args").getSerializable("userInfo")).getUserId();
    }

    @Test
    public void membersListedSearchedAndOpened() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        FragmentBridgeActivity.openFragment(main, "AddFriendFragment", "找朋友");
        FragmentBridgeActivity friends = TestSupport.next(main, FragmentBridgeActivity.class);
        RecyclerView list = (RecyclerView) friends.findViewById(R.id.rv_content);
        // The wait needs both data and laid-out rows, because the click below needs a child view.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0 && list.getChildCount() > 0);
        List<String> names = new ArrayList<>();
        for (UserObj u : ((UserAdapter) list.getAdapter()).getItems()) names.add(u.getUserName());
        assertTrue(names.contains("王老师") && names.contains("小红爸爸"));
        // The logged-in account's own name must not be listed.
        assertFalse(names.contains("小明妈妈"));
        list.getChildAt(0).findViewById(R.id.img_user_photo).performClick();
        // The avatar of the first row must open the profile of the first adapter item.
        assertEquals(((UserAdapter) list.getAdapter()).getItems().get(0).getUserId(), opened(friends));

        ((SearchView) friends.findViewById(R.id.sv_search)).setQuery("王老", true);
        // A search swaps the adapter type, so the wait checks for MemberAdapter and a single
        // laid-out row.
        TestSupport.waitFor(() -> list.getAdapter() instanceof MemberAdapter && list.getChildCount() == 1);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("王老师", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
        list.getChildAt(0).performClick();
        // The only match is user 2.
        assertEquals(2, opened(friends));
    }
}
