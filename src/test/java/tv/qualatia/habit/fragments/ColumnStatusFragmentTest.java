/*
 * Tests the record feed reached from the tab_2 button. The post helper creates a record through
 * the API and parses its id from the response's info text, and photo uploads a three-byte file
 * under that record's key. shownFeed opens the tab and waits for a loaded ColumnStatusFragment,
 * and newest picks the child feed with a view and type argument 0. The tests cover a first page of
 * ten records, paging by scroll, the image viewer and profile, the author's day count on another
 * parent's record, and one-time deletion after confirmation.
 */
package tv.qualatia.habit.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.adapters.HabitDetailAdapter;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.fragments.reflect.UserInfoFragment;
import tv.qualatia.habit.oss.OssClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.find;
import static tv.qualatia.habit.fragments.column.ArticleFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class ColumnStatusFragmentTest {
    static { TestSupport.server.getClass(); }

    static int post(String content) {
        // parseInt throws NumberFormatException if the info text is not a number, which fails the
        // test at the post.
        return Integer.parseInt(ApiClient2.getInstance().getApi().postRecord(content, 0, 0, 0, 1).toBlocking().first().getInfo());
    }

    static String photo(TabMainActivity main, int record) throws Exception {
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // The upload goes under "record/<id>/", and the returned key is later matched against the
        // end of the URL the viewer receives.
        return OssClient.getInstance(main).uploadFile("record/" + record + "/", photo.getPath());
    }

    static ColumnStatusFragment shownFeed(TabMainActivity main) throws Exception {
        main.findViewById(R.id.tab_2).performClick();
        TestSupport.waitFor(() -> find(main, ColumnStatusFragment.class) != null);
        ColumnStatusFragment feed = (ColumnStatusFragment) find(main, ColumnStatusFragment.class);
        // The feed is returned only after its adapter has data.
        TestSupport.waitFor(() -> records(feed).size() > 0);
        return feed;
    }

    static List<Record> records(ColumnStatusFragment feed) {
        return ((HabitDetailAdapter) feed.contentRecyclerView.getAdapter()).getData();
    }

    static ColumnStatusFragment newest(Fragment column) {
        for (Fragment f : column.getChildFragmentManager().getFragments())
            if (f instanceof ColumnStatusFragment && f.getView() != null && f.getArguments().getInt("type") == 0) return (ColumnStatusFragment) f;
        return null;
    }

    static View row(ColumnStatusFragment feed, int position) {
        // Scrolling and then idling the main looper lets the list lay out the row, so a view
        // holder exists for the position.
        feed.contentRecyclerView.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return feed.contentRecyclerView.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void recordsArePagedAndOpenTheImageViewerAndTheProfile() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        int photoRecord = 0;
        // Eleven posts, numbered 0 to 10, are made; the last one gets the photo and is expected on
        // top, so it is on the first page of ten while another record loads only after scrolling.
        for (int i = 0; i < 11; i++) photoRecord = post("早起第" + i + "天");
        String key = photo(main, photoRecord);

        ColumnStatusFragment feed = shownFeed(main);
        assertEquals(10, records(feed).size());
        // An oversized scroll reaches the end of the list, which requests the next page.
        feed.contentRecyclerView.scrollBy(0, 100000);
        TestSupport.waitFor(() -> records(feed).size() > 10);

        View first = row(feed, 0);
        assertEquals("早起第10天", text(first, R.id.tv_content));
        assertEquals("#早睡早起#", text(first, R.id.tv_desc));
        first.findViewById(R.id.ivCover).performClick();
        Intent viewer = shadowOf(main).getNextStartedActivity();
        // The viewer receives the photo URLs under "PHOTOS", and the first must end with the
        // uploaded key.
        assertTrue(viewer.getStringArrayListExtra("PHOTOS").get(0).endsWith("/files/" + key));

        first.findViewById(R.id.iv_avatar).performClick();
        FragmentBridgeActivity profile = TestSupport.next(main, FragmentBridgeActivity.class);
        assertEquals("小明妈妈", profile.getTitle().toString());
        assertTrue(profile.getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof UserInfoFragment);
    }

    @Test
    public void anotherParentsRecordShowsItsAuthorsDays() throws Exception {
        String author = TestSupport.newUser(), viewer = TestSupport.newUser();
        TestSupport.server.user(author).userType = 2;
        TestSupport.server.user(viewer).userType = 2;
        // The author logs in only to act through the API; the main screen is finished at once.
        TestSupport.login(author).finish();
        ApiService api = ApiClient2.getInstance().getApi();
        api.post2CreateHabit(0, "1111111", 1, 1, "早睡早起", 1481839200L, 0L).toBlocking().first();
        // One habit created and checked in once makes the author's day count 1.
        api.checkIn(1, 0).toBlocking().first();
        int id = post("作者今天也早睡了" + System.nanoTime());
        ColumnStatusFragment feed = shownFeed(TestSupport.login(viewer));
        // Other records can be on top at first, so the wait holds until this record leads the
        // feed.
        TestSupport.waitFor(() -> records(feed).get(0).getRecordObj().getId() == id);
        assertEquals("1天", text(row(feed, 0), R.id.tv_day_count));
    }

    @Test
    public void myRecordIsDeletedOnceAfterTheConfirmWhateverTabsWereShown() throws Exception {
        // Clearing EventBus's private default instance by reflection makes the next getDefault
        // create a fresh bus.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null); // feeds of earlier tests' activities stay subscribed to the old bus
        TabMainActivity main = TestSupport.login("13800000001");
        // The nanoTime suffix makes the content unique, so the absence check below cannot match
        // another record.
        String content = "要删除的记录" + System.nanoTime();
        int id = post(content);
        Fragment column = shownFeed(main).getParentFragment();
        // Visiting the tabs in this order ends on the feed the newest helper picks.
        for (String tab : new String[]{"热门", "关注", "最新"}) HabitDetailFragmentTest.click(main, tab);
        TestSupport.waitFor(() -> newest(column) != null && records(newest(column)).size() > 0);
        ColumnStatusFragment feed = newest(column);
        assertEquals(id, records(feed).get(0).getRecordObj().getId());

        row(feed, 0).findViewById(R.id.share).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_share_delete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        // The toast count is read before confirming, so exactly one more toast proves the deletion
        // was reported once.
        int toasts = ShadowToast.shownToastCount();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Deletion is asynchronous, so the wait holds until the record is no longer on top.
        TestSupport.waitFor(() -> records(feed).get(0).getRecordObj().getId() != id);

        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        for (Record r : records(feed)) assertFalse(content.equals(r.getRecordObj().getContent()));
        // The server itself must report the record as gone, not just the feed.
        assertEquals("记录不存在", ApiClient2.getInstance().getApi().queryRecordDetail(id).toBlocking().first().getInfo());
    }
}
