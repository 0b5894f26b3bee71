/*
 * Robolectric tests of the record-publishing screen against the shared test server. open goes from
 * the main tabs through the discover list to the seeded activity's detail screen, whose floating
 * button opens this screen. pick seeds device pictures, selects them in the photo picker and feeds
 * the picker's result back. One test sends text and two photos and checks the new record, its
 * served images and its row in the detail list. The other checks adding, deleting and re-picking
 * images in the grid.
 */
package tv.qualatia.habit.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.wechat.photopicker.PickerPhotoActivity;
import com.wechat.photopicker.fragment.PickerPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.api.models.objs.ImgObj;
import tv.qualatia.habit.api.models.objs.RecordObj;
import tv.qualatia.habit.fragments.ActivityRecordFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.click;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.devicePictures;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    static { TestSupport.server.getClass(); }

    public static PublishActivity open(TabMainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(1).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_discover) != null);
        main.findViewById(R.id.tv_discover).performClick();
        // click is a helper that finds the row showing the seeded activity title and clicks it.
        click(main, "周末亲子阅读会");
        ActivityDetailActivity detail = TestSupport.next(main, ActivityDetailActivity.class);
        detail.findViewById(R.id.fab).performClick();
        return TestSupport.next(detail, PublishActivity.class);
    }

    /**
     * devicePictures must run before the picker opens so its list holds exactly the given number
     * of photos to wait for.
     */
    public static void pick(PublishActivity publish, int photos) throws Exception {
        devicePictures(photos);
        publish.findViewById(R.id.fl_add_image).performClick();
        PickerPhotoActivity picker = TestSupport.next(publish, PickerPhotoActivity.class);
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.rv_photos);
        TestSupport.waitFor(() -> list.getChildCount() == photos);
        for (int i = 0; i < photos; i++) list.getChildAt(i).performClick();
        // The preview menu item ends selection; its result intent is then delivered to the publish
        // screen as the answer to the picker's request.
        shadowOf(picker).clickMenuItem(R.id.action_preview);
        shadowOf(publish).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
    }

    @Test
    public void sendPostsTextAndPhotosAsARecordOfTheActivity() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        PublishActivity publish = open(main);
        // Sending with no text and no photos shows the empty-post toast and sends nothing.
        publish.findViewById(R.id.fab).performClick();
        assertEquals("发点文字或图片吧", ShadowToast.getTextOfLatestToast());
        ((EditText) publish.findViewById(R.id.et_content)).setText("一起读了绘本");
        pick(publish, 2);
        publish.findViewById(R.id.fab).performClick();
        TestSupport.waitFor(publish::isFinishing);
        // The record may appear before its images, so the wait also requires both images to be
        // attached.
        TestSupport.waitFor(() -> ActivityRecordFragmentTest.record("一起读了绘本") != null
                && ActivityRecordFragmentTest.record("一起读了绘本").getImgObjList().size() == 2);
        RecordObj record = ActivityRecordFragmentTest.record("一起读了绘本");
        for (ImgObj image : record.getImgObjList()) {
            // Each image URL must be served by the test server with status 200 and at least one
            // byte of body.
            HttpURLConnection served = (HttpURLConnection) new URL(image.getUrl()).openConnection();
            assertEquals(200, served.getResponseCode());
            assertEquals(true, served.getInputStream().read() >= 0);
        }
        ActivityDetailActivity again = ActivityDetailActivityTest.openDetail(main, "周末亲子阅读会");
        RecyclerView records = (RecyclerView) again.findViewById(R.id.rlv);
        TestSupport.waitFor(() -> ActivityDetailActivityTest.findRow(records, "一起读了绘本") != null);
        // The record's row in a freshly opened detail screen shows the photo count as its tag.
        assertEquals("共2张", ((TextView) ActivityDetailActivityTest.findRow(records, "一起读了绘本").findViewById(R.id.tvTag)).getText().toString());
    }

    @Test
    public void imageGridAddReviewDelete() throws Exception {
        PublishActivity publish = open(TestSupport.login("13800000001"));
        // Opening from the activity detail sets the source type and id to 1 for the seeded
        // activity.
        assertEquals(1, publish.fromType);
        assertEquals(1, publish.fromTypeId);

        pick(publish, 2);
        GridView grid = (GridView) publish.findViewById(R.id.selected_image);
        // The grid shows one cell per selected image plus one more, so two images give three
        // children and one image gives two.
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(2, publish.selectedImages.size());

        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(1, publish.selectedImages.size());
        // Clicking an image cell starts nothing, while the cell after the images opens the picker.
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertEquals(null, shadowOf(publish).peekNextStartedActivity());
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick();
        PickerPhotoActivity more = TestSupport.next(publish, PickerPhotoActivity.class);
        PickerPhotoFragment fragment = (PickerPhotoFragment) more.getSupportFragmentManager().findFragmentById(R.id.picker_fragment);
        // The picker's limit is MAX_PHOTOS minus the one image already selected.
        assertEquals(PickerPhotoActivity.MAX_PHOTOS - 1, fragment.getPhotoSelector().getMaxCount());
    }
}
