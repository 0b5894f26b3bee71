/*
 * Holds end-to-end tests of a habit's detail screen along with helpers that other tests reuse.
 * text() searches a view tree for a shown TextView by text prefix, and click() waits for such text
 * and clicks its nearest clickable ancestor. row() finds a record row, and pageTo() and
 * failNextPage() drive paging against the fake server's failing set. devicePictures() writes real
 * JPEG files and registers the Pictures provider under the MediaStore authority so the photo
 * picker has entries. The tests cover check-in and posting a record with photos, the actions of a
 * record row, an upload that must finish after its screen is destroyed, and a new user joining a
 * habit and then visiting the rank, statistics and growth screens.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.view.View;
import android.view.ViewGroup;

import com.wechat.photopicker.BigImageShowActivity;
import com.wechat.photopicker.PickerPhotoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.adapters.HabitDetailAdapter;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.Record;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.utils.crypto.PasswordEncoder;
import tv.qualatia.habit.activities.TabMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HabitDetailFragmentTest {
    static { TestSupport.server.getClass(); }

    /** The topmost shown TextView under root whose text starts with the given text (and, if asked, that sits in a clickable view), or null. */
    static TextView text(View root, String text) {
        // Without the clickable flag, any shown match counts.
        return text(root, text, false);
    }

    /**
     * Depth-first search. Children are visited from last to first, so among siblings the one drawn
     * on top is returned.
     */
    static TextView text(View root, String text, boolean clickable) {
        // Matching is by prefix, so a short label also matches longer text that starts with it.
        // isShown() rejects views hidden by any ancestor.
        if (root instanceof TextView && root.isShown() && ((TextView) root).getText().toString().startsWith(text)) {
            // With clickable set, the walk climbs parents until it reaches a clickable view. If
            // none exists the walk ends at null, this match is dropped and the search goes on into
            // children.
            View v = root;
            while (clickable && v != null && !v.isClickable()) v = v.getParent() instanceof View ? (View) v.getParent() : null;
            if (v != null) return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = ((ViewGroup) root).getChildCount() - 1; i >= 0; i--) {
                TextView found = text(((ViewGroup) root).getChildAt(i), text, clickable);
                if (found != null) return found;
            }
        }
        // Returns null both for a non-matching leaf and for a group with no match below it.
        return null;
    }

    /** Waits for the text on screen and clicks it (or the nearest clickable view holding it). */
    public static void click(Activity a, String label) throws Exception {
        // Searches from the decor view, so text in any fragment of the activity's window can be
        // found.
        View root = a.getWindow().getDecorView();
        // Waits because the label may appear only after an asynchronous load.
        TestSupport.waitFor(() -> text(root, label, true) != null);
        // The search is repeated after the wait. The loop below then climbs to the clickable
        // ancestor that the search found.
        View v = text(root, label, true);
        while (!v.isClickable()) v = (View) v.getParent();
        v.performClick();
    }

    /**
     * A minimal content provider whose every query returns the static cursor. Inserts return null
     * and deletes and updates report zero rows.
     */
    public static class Pictures extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself. devicePictures() sets
         * it before registering the provider.
         */
        static Cursor cursor;
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return cursor; }
        @Override public String getType(Uri u) { return null; }
        @Override public Uri insert(Uri u, ContentValues v) { return null; }
        @Override public int delete(Uri u, String s, String[] a) { return 0; }
        @Override public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Device pictures: real JPEG files listed by the MediaStore stand-in the picker queries. */
    public static void devicePictures(int n) throws Exception {
        // A single column holding file paths under MediaStore's DATA name.
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        for (int i = 0; i < n; i++) {
            File f = File.createTempFile("pic", ".jpg");
            try (FileOutputStream out = new FileOutputStream(f)) {
                // Widths of 40, 41, 42 and so on make each file differ. Every image is 30 pixels
                // high.
                Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            cursor.addRow(new Object[]{f.getPath()});
        }
        Pictures.cursor = cursor;
        // Registering under the MediaStore authority routes content queries for that authority to
        // Pictures.
        Robolectric.setupContentProvider(Pictures.class, MediaStore.AUTHORITY);
        // Grants the storage read permission on the shadow application before the picker is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
    }

    @Test
    public void checkInThenPostRecordWithPhotos() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        click(main, "爸爸的习惯");
        click(main, "早睡早起");
        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        View root = detail.getWindow().getDecorView();
        // Waits for the seed record's text so the counters below have loaded before they are read.
        TestSupport.waitFor(() -> text(root, "坚持早睡第一天") != null);
        TextView kept = (TextView) detail.findViewById(R.id.tv_kept_sign_in_days);
        TextView total = (TextView) detail.findViewById(R.id.tv_count_sign_in);
        // The total is a number followed by 次. For example, 7次 parses to 7, so the expected text
        // after one check-in is 8次.
        String days = (Integer.parseInt(total.getText().toString().replace("次", "")) + 1) + "次";
        click(detail, "签到");
        click(detail, "签到"); // tapped again before the answer
        // Two taps must count once: the total rises by exactly one, and the other tap ends in the
        // already-checked-in toast.
        TestSupport.waitFor(() -> total.getText().toString().equals(days));
        TestSupport.waitFor(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(days, total.getText().toString());
        assertEquals("1天", kept.getText().toString());
        // The check-in dialog is looked up among the manager's fragments. get() fails the test if
        // none was shown.
        CheckInDialogFragment dialog = (CheckInDialogFragment) detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CheckInDialogFragment).findFirst().get();
        assertEquals("+5", dialog.tvScore.getText().toString());
        assertEquals("已经坚持1天啦", dialog.tvCount.getText().toString());

        // Check-in also starts a record screen, and that screen is taken here.
        FragmentBridgeActivity record = TestSupport.next(detail, FragmentBridgeActivity.class);
        shadowOf(record).clickMenuItem(R.id.action_post);
        // Posting with neither text nor photos is refused with a toast.
        assertEquals("发点文字或图片吧", ShadowToast.getTextOfLatestToast());

        // The pictures must exist before the picker opens, because the picker queries the
        // provider.
        devicePictures(3);
        record.findViewById(R.id.ll_add_photo).performClick();
        PickerPhotoActivity picker = TestSupport.next(record, PickerPhotoActivity.class);
        RecyclerView photos = (RecyclerView) picker.findViewById(R.id.rv_photos);
        TestSupport.waitFor(() -> photos.getChildCount() == 3);
        // Selecting the first and third pictures gives two selections, so the preview title reads
        // 1/2.
        photos.getChildAt(0).performClick();
        photos.getChildAt(2).performClick();
        Button preview = (Button) picker.findViewById(R.id.btPreview);
        assertEquals(View.VISIBLE, preview.getVisibility());
        preview.performClick();
        BigImageShowActivity big = TestSupport.next(picker, BigImageShowActivity.class);
        assertEquals("1/2", big.getTitle().toString());
        // The picker's menu action finishes it, with the selected paths as its result.
        shadowOf(picker).clickMenuItem(R.id.action_preview);
        assertTrue(picker.isFinishing());
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        assertEquals(2, picked.size());
        // The picker's result is passed to the record screen by hand, using the picker's own
        // intent as the request.
        shadowOf(record).receiveResult(picker.getIntent(),
                Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GridView grid = (GridView) record.findViewById(R.id.gridView);
        // Two picked photos produce three grid items, so the grid holds one item beyond the
        // photos.
        assertEquals(3, grid.getAdapter().getCount());

        ((EditText) record.findViewById(R.id.et_content)).setText("今晚九点就睡了");
        shadowOf(record).clickMenuItem(R.id.action_post);
        // The new record must show on the detail screen with its text and a count of 2 pictures.
        TestSupport.waitFor(() -> text(root, "今晚九点就睡了") != null && text(root, "共2张") != null);
    }

    /** The record row showing the given content, scrolled into view (seed records are the oldest). */
    static View row(Activity a, String content) throws Exception {
        // Waits for more than one record, then scrolls to the last position, where the seeded
        // records sit.
        RecyclerView list = (RecyclerView) a.findViewById(R.id.content_recycler_view);
        View root = a.getWindow().getDecorView();
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() > 1);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        TestSupport.waitFor(() -> text(root, content) != null);
        // Climbs from the matched text to the ancestor with id llHabitDetail, which is the row's
        // root.
        View v = text(root, content);
        while (v.getId() != R.id.llHabitDetail) v = (View) v.getParent();
        return v;
    }

    @Test
    public void recordRowActions() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ApiService api = ApiClient2.getInstance().getApi();
        // Adds four comments to record 2 first, so the full record screen opened later has the
        // comment numbered 3 to wait for.
        for (int i = 0; i < 4; i++) api.addComment(2, "第" + i + "条").toBlocking().first();
        click(main, "早睡早起");
        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        View row = row(detail, "坚持早睡第一天");
        TextView praise = (TextView) row.findViewById(R.id.tv_praise_count);
        // The like count comes from the API, so the checks are relative. With 2 likers the row
        // must show 3 after liking and 2 after unliking, and the server must agree each time.
        int likes = api.queryRecordDetail(2).toBlocking().first().getGoodList().size();
        row.findViewById(R.id.llLikeWrapper).performClick();
        TestSupport.waitFor(() -> praise.getText().toString().equals(String.valueOf(likes + 1)));
        assertEquals((likes + 1) + "人赞", ((TextView) row.findViewById(R.id.tv_like_count)).getText().toString());
        assertEquals(likes + 1, api.queryRecordDetail(2).toBlocking().first().getGoodList().size());
        row.findViewById(R.id.llLikeWrapper).performClick();
        TestSupport.waitFor(() -> praise.getText().toString().equals(String.valueOf(likes)));
        assertEquals(likes, api.queryRecordDetail(2).toBlocking().first().getGoodList().size());

        // Opens the comment bar and sends empty text, which must show a toast without posting
        // anything.
        row.findViewById(R.id.llCommentBar).performClick();
        row.findViewById(R.id.tv_send).performClick();
        assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
        TextView comments = (TextView) row.findViewById(R.id.tv_comment_count);
        // The count is read from the row and must grow by one. The API's list must hold the new
        // comment at index count, which means it was appended last.
        int count = Integer.parseInt(comments.getText().toString());
        ((EditText) row.findViewById(R.id.et_content)).setText("早睡身体好");
        row.findViewById(R.id.tv_send).performClick();
        TestSupport.waitFor(() -> comments.getText().toString().equals(String.valueOf(count + 1)));
        assertTrue(text(row, "小明妈妈:早睡身体好") != null);
        assertEquals("早睡身体好", api.queryRecordDetail(2).toBlocking().first().getCommentList().get(count).getContent());

        // Each of these links starts a new bridge activity from the detail screen, which is
        // checked by its content or its title.
        row.findViewById(R.id.tvMoreComment).performClick();
        FragmentBridgeActivity record = TestSupport.next(detail, FragmentBridgeActivity.class);
        TestSupport.waitFor(() -> text(record.getWindow().getDecorView(), "小明妈妈:第3条") != null);
        row.findViewById(R.id.llGroupWrapper).performClick();
        assertEquals("早睡早起", TestSupport.next(detail, FragmentBridgeActivity.class).getTitle().toString());

        row.findViewById(R.id.share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        // On this record the share dialog hides the delete entry.
        assertEquals(View.GONE, share.findViewById(R.id.tv_share_delete).getVisibility());
        share.findViewById(R.id.tv_share_wechat).performClick();
        TestSupport.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // A second row further down the list. Clicking its first liker's avatar must open a page
        // titled with the name the API lists first.
        View mine = row(detail, "今天六点半就起床了");
        String liker = api.queryRecordDetail(1).toBlocking().first().getGoodList().get(0).getUserName();
        ((ViewGroup) mine.findViewById(R.id.llGoodListUsersBar)).getChildAt(0).performClick();
        assertEquals(liker, TestSupport.next(detail, FragmentBridgeActivity.class).getTitle().toString());
    }

    @Test
    public void recordPhotosStillUploadWhenTheUserLeavesBeforeTheAnswer() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        // Starts the add-record screen for habit 5, built from JSON. The activity is then created
        // from the started intent through a controller so the test can destroy it.
        FragmentBridgeActivity.startAddRecord(main, new com.google.gson.Gson().fromJson("{id:5,name:'每天跳绳'}", HabitObj.class));
        ActivityController<FragmentBridgeActivity> screen = Robolectric.buildActivity(FragmentBridgeActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        FragmentBridgeActivity post = screen.get();
        ((EditText) post.findViewById(R.id.et_content)).setText("睡前读了书");
        post.findViewById(R.id.ll_add_photo).performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(ActivityRecordFragmentTest.photo(0x0000ff));
        // Delivers a one-photo picker result by hand, against the request started by the photo
        // button.
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        shadowOf(post).clickMenuItem(R.id.action_post);
        // The user leaves and the screen is destroyed right after posting. The upload must still
        // complete.
        post.onBackPressed();
        screen.pause().stop().destroy();
        ApiService api = ApiClient2.getInstance().getApi();
        // Polls the API for the newest record of habit 5 until it exists with exactly one image.
        TestSupport.waitFor(() -> {
            java.util.List<Record> records = api.getHabitRecords(5, 0, 1).toBlocking().first().getDataList();
            return !records.isEmpty() && records.get(0).getRecordObj().getImgObjList().size() == 1;
        });
    }

    /** Scrolls the list to its end (as a user pulls up) and waits until it holds the given count. */
    static void pageTo(RecyclerView list, int count) throws Exception {
        // Waits for rows first, since scrolling an empty list moves nothing.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        list.scrollBy(0, 100000);
        // Uses >= so that a count of 0 returns at once after the scroll, which is how failNextPage
        // calls it.
        TestSupport.waitFor(() -> list.getAdapter().getItemCount() >= count);
    }

    /** Pulls up while the next page's request fails, waits for the screen to step its page back (the next pull asks
     * for that page again), then scrolls up a little. */
    static void failNextPage(RecyclerView list, String endpoint, Callable<Boolean> steppedBack) throws Exception {
        // Makes the fake server fail this endpoint. The finally block removes it even if the wait
        // throws, so later requests succeed.
        TestSupport.server.failing.add(endpoint);
        try {
            pageTo(list, 0);
            TestSupport.waitFor(steppedBack);
        } finally {
            TestSupport.server.failing.remove(endpoint);
        }
        // Scrolling back up a little lets the next scroll to the end in pageTo actually move the
        // list.
        list.scrollBy(0, -100);
    }

    @Test
    public void notJoinedJoinThenRankCountAndGrowth() throws Exception {
        ApiService api = ApiClient2.getInstance().getApi();
        // Encodes the password for the direct API logins below.
        String encoded = new PasswordEncoder().encode("123456".getBytes());
        // Runs twelve times. Iterations 0 to 10 create users who log in through the API, create
        // the habit and post a record. Iteration 11 drives the UI and returns, so eleven records
        // already exist, more than one page of ten.
        for (int i = 0; i <= 11; i++) {
            String phone = TestSupport.newUser();
            // The user type is set on the fake server for each new user before that user logs in.
            TestSupport.server.user(phone).userType = 2;
            if (i == 11) {
                TabMainActivity main = TestSupport.login(phone);
                click(main, "认真完成作业");
                FragmentBridgeActivity types = TestSupport.next(main, FragmentBridgeActivity.class);
                click(types, "认真完成作业");
                FragmentBridgeActivity detail = TestSupport.next(types, FragmentBridgeActivity.class);
                RecyclerView records = (RecyclerView) detail.findViewById(R.id.content_recycler_view);
                HabitDetailAdapter adapter = (HabitDetailAdapter) records.getAdapter();
                // The first page holds ten of the eleven posted records. The eleventh needs a
                // second page.
                TestSupport.waitFor(() -> adapter.getData().size() == 10);
                HabitDetailFragment fragment = (HabitDetailFragment) HabitFragmentTest.shown(detail);
                // Fails the second page once, then pulls again so that the retry delivers the
                // eleventh record.
                failNextPage(records, "getHabitRecords", () -> fragment.page == 1);
                pageTo(records, 0);
                TestSupport.waitFor(() -> adapter.getData().size() >= 11);
                detail.findViewById(R.id.join_button).performClick();
                FragmentBridgeActivity settings = TestSupport.next(detail, FragmentBridgeActivity.class);
                // Clicks save inside the wait, repeating until the settings screen finishes.
                TestSupport.waitFor(() -> { shadowOf(settings).clickMenuItem(R.id.action_save); return settings.isFinishing(); });
                assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

                // A fresh login gives a new main screen. The habit now opens a single screen
                // directly instead of the type list.
                TabMainActivity again = TestSupport.login(phone);
                click(again, "认真完成作业");
                FragmentBridgeActivity joined = TestSupport.next(again, FragmentBridgeActivity.class);
                click(joined, "排行榜");
                FragmentBridgeActivity rank = TestSupport.next(joined, FragmentBridgeActivity.class);
                RecyclerView ranks = (RecyclerView) rank.findViewById(R.id.rlEmptyContent);
                // Ten ranks are on the first page. After the failed and retried page, at least 12
                // must be loaded.
                TestSupport.waitFor(() -> ranks.getAdapter().getItemCount() == 10);
                HabitRankFragment rankPage = (HabitRankFragment) HabitFragmentTest.shown(rank);
                failNextPage(ranks, "getHabitRank", () -> rankPage.page == 1);
                pageTo(ranks, 12);
                click(joined, "签到");
                TextView total = (TextView) joined.findViewById(R.id.tv_count_sign_in);
                TestSupport.waitFor(() -> total.getText().toString().equals("1次"));
                // Check-in starts another screen. It is taken here so it is not mistaken for the
                // statistics screen below.
                TestSupport.next(joined, FragmentBridgeActivity.class);
                click(joined, "统计");
                FragmentBridgeActivity count = TestSupport.next(joined, FragmentBridgeActivity.class);
                TextView checks = (TextView) count.findViewById(R.id.tv_day2);
                // After a single check-in, each of the three day counters shows 1.
                TestSupport.waitFor(() -> checks.getText().toString().equals("1"));
                assertEquals("1", ((TextView) count.findViewById(R.id.tv_day1)).getText().toString());
                assertEquals("1", ((TextView) count.findViewById(R.id.tv_day3)).getText().toString());
                Canvas canvas = new Canvas(Bitmap.createBitmap(700, 700, Bitmap.Config.ARGB_8888));
                count.findViewById(R.id.calendar_view).draw(canvas);
                // Draws the calendar into a 700 by 700 bitmap and counts circle paints. Exactly
                // one day must be marked.
                assertEquals(1, ((ShadowLegacyCanvas) Shadow.extract(canvas)).getCirclePaintHistoryCount());

                count.findViewById(R.id.tv_day1).performClick();
                ActivityController<FragmentBridgeActivity> growScreen =
                        Robolectric.buildActivity(FragmentBridgeActivity.class, shadowOf(count).getNextStartedActivity()).setup();
                FragmentBridgeActivity grow = growScreen.get();
                TextView sec = (TextView) grow.findViewById(R.id.tvSec);
                // Waits for the seconds field to tick above 0, while the day field stays 0.
                TestSupport.waitFor(() -> Integer.parseInt(sec.getText().toString()) > 0);
                assertEquals("0", ((TextView) grow.findViewById(R.id.tvDay)).getText().toString());
                Thread.sleep(1100); // a tick is queued as the user leaves the screen
                // Destroys the screen and then runs whatever is still queued on the main looper.
                // The test fails if a late tick throws.
                growScreen.pause().stop().destroy();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
            // Stores the API login token so the calls that follow act as this user.
            UserSession.setToken(api.login(phone, encoded).toBlocking().first().getToken());
            api.post2CreateHabit(0, "1111111", 4, 1, "认真完成作业", 0L, 0L).toBlocking().first();
            api.postRecord("记录" + i, 0L, 0L, 0, 4).toBlocking().first();
        }
    }
}
