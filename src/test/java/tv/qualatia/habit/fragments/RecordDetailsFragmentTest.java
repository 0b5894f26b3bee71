/*
 * Creates a record through the API, praises it and stores two photos for it, then follows that
 * record through the UI. It checks the habit detail row's photo count, the image pager, and the
 * record detail fragment's praise bar. It also checks that an empty comment is rejected, that a
 * real comment is sent and stored, and that the photo banner opens the big image viewer. upload is
 * the helper that places each photo file before any screen is opened.
 */
package tv.qualatia.habit.fragments;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.wechat.photopicker.BigImageShowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.RecordDetailActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.models.responses.QueryRecordDetailResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.click;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.text;

@RunWith(RobolectricTestRunner.class)
public class RecordDetailsFragmentTest {
    static { TestSupport.server.getClass(); }

    /** Stores a photo on the upload stand-in under the record's folder, as UploadService does. */
    static void upload(String id, String name) throws Exception {
        // The base address comes from the habit.api system property; for record id 7 and a.jpg the
        // request is upload?folder=record/7/&name=a.jpg.
        HttpURLConnection c = (HttpURLConnection) new URL(System.getProperty("habit.api")
                + "upload?folder=record/" + id + "/&name=" + name).openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The body's bytes are arbitrary; the checks below count the stored images and never
            // read their content.
            out.write(new byte[]{1, 2, 3});
        }
        // Asserting the status here makes a rejected upload fail at this point instead of later as
        // a wrong image count.
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void recordDetailCommentAndImages() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ApiService api = ApiClient2.getInstance().getApi();
        // getInfo carries the new record's id as a string; it is parsed to an int for praiseRecord
        // and queryRecordDetail.
        String id = api.postRecord("带图的记录", 0L, 0L, 0, 1).toBlocking().first().getInfo();
        api.praiseRecord(1, Integer.parseInt(id)).toBlocking().first();
        upload(id, "a.jpg");
        upload(id, "b.jpg");
        click(main, "早睡早起");
        FragmentBridgeActivity detail = TestSupport.next(main, FragmentBridgeActivity.class);
        View row = HabitDetailFragmentTest.row(detail, "带图的记录");
        // A non-null result means some view in the row shows the two-photo count produced by the
        // two uploads above.
        assertTrue(text(row, "共2张") != null);
        row.findViewById(R.id.ivCover).performClick();
        RecordDetailActivity pager = TestSupport.next(detail, RecordDetailActivity.class);
        assertEquals(2, ((ViewPager) pager.findViewById(R.id.aty_famous_recommend_viewpager)).getAdapter().getCount());
        assertTrue(text(pager.getWindow().getDecorView(), "带图的记录") != null);

        // Clicking the row itself, rather than its cover image, opens the record detail fragment
        // in a new FragmentBridgeActivity.
        row.performClick();
        FragmentBridgeActivity record = TestSupport.next(detail, FragmentBridgeActivity.class);
        RecordDetailsFragment fragment = (RecordDetailsFragment) record.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        View root = record.getWindow().getDecorView();
        // The detail loads asynchronously; the single praise given above must show as one praising
        // user and one avatar in the users bar.
        TestSupport.waitFor(() -> text(root, "1人觉得很赞") != null);
        assertEquals("带图的记录", fragment.tvContent.getText().toString());
        assertEquals(1, ((ViewGroup) root.findViewById(R.id.ll_good_list_users_bar)).getChildCount());
        // With an empty input the send button only shows a toast, so no comment request is made.
        fragment.tvSend.performClick();
        assertEquals("评论的内容不能为空", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idle();
        fragment.etContent.setText("明天继续");
        fragment.tvSend.performClick();
        // The comment appears as the commenter's nickname, a colon and the text; the server is
        // then queried directly to prove it was stored and not only displayed.
        TestSupport.waitFor(() -> text(root, "小明妈妈:明天继续") != null);
        QueryRecordDetailResponse stored = api.queryRecordDetail(Integer.parseInt(id)).toBlocking().first();
        assertEquals("明天继续", stored.getCommentList().get(0).getContent());

        // The banner ViewPager sits two levels inside flPhoto, and its pages exist only after they
        // are created, hence the wait on its child count.
        ViewPager banner = (ViewPager) ((ViewGroup) fragment.flPhoto.getChildAt(0)).getChildAt(0);
        TestSupport.waitFor(() -> banner.getChildCount() > 0);
        banner.getChildAt(0).performClick();
        BigImageShowActivity images = TestSupport.next(record, BigImageShowActivity.class);
        // The viewer's title counts from one, so 1/2 means the first of the record's two photos
        // was opened.
        assertEquals("1/2", images.getTitle().toString());
    }
}
