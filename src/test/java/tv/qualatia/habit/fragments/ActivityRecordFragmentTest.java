/*
 * Tests posting a record with text and photos to an activity from its detail screen. The record
 * helper asks the API for the activity's records on every call and returns the one whose content
 * matches, or null. The photo helper writes a small PNG to a temp file. The first test covers the
 * empty-post toast, the photo picker round trip, two uploads with distinct URLs and the photo
 * count on the detail list. The second checks that the upload still completes after the posting
 * screen is left and destroyed.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;

import javax.imageio.ImageIO;

import com.wechat.photopicker.PickerPhotoActivity;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.ActivityDetailActivity;
import tv.qualatia.habit.activities.ActivityDetailActivityTest;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.RecordObj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityRecordFragmentTest {
    static { TestSupport.server.getClass(); }

    /**
     * Every call queries the server, so the waits below can poll it until the upload lands;
     * content.equals also copes with records whose content is null.
     */
    public static RecordObj record(String content) {
        for (RecordObj r : ApiClient2.getInstance().getApi().queryActivityDetail(1, 1).toBlocking().first().getRecordList()) {
            if (content.equals(r.getContent())) return r;
        }
        return null;
    }

    /**
     * Only pixel (0,0) gets the colour and the rest stays black, so different rgb values give
     * different images and files.
     */
    static String photo(int rgb) throws Exception {
        BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        image.setRGB(0, 0, rgb);
        File file = File.createTempFile("photo", ".png");
        ImageIO.write(image, "png", file);
        return file.getPath();
    }

    @Test
    public void teacherPostsTextAndPhotosToTheActivity() throws Exception {
        TabMainActivity main = TestSupport.login("13800000002");
        ActivityDetailActivity detail = ActivityDetailActivityTest.openDetail(main, "周末亲子阅读会");
        detail.findViewById(R.id.btn_in).performClick();
        FragmentBridgeActivity post = TestSupport.next(detail, FragmentBridgeActivity.class);
        assertEquals("发布内容", post.getTitle().toString());
        // Saving with neither text nor photos keeps the screen open and shows a toast.
        shadowOf(post).clickMenuItem(R.id.action_done);
        assertEquals("发点文字或图片吧", ShadowToast.getTextOfLatestToast());

        ((EditText) post.findViewById(R.id.tv_record)).setText("孩子读完了第一章");
        post.findViewById(R.id.ll_add_photo).performClick();
        // The request is taken off the queue and its intent is reused later as the key when the
        // picker's result is fed back.
        Intent picker = shadowOf(post).getNextStartedActivityForResult().intent;
        assertEquals(PickerPhotoActivity.class.getName(), picker.getComponent().getClassName());
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(0xff0000));
        photos.add(photo(0x00ff00));
        // The picker's answer lists file paths under SELECTED_PHOTOS; after these two photos, the
        // add-photo cell is expected to be hidden.
        shadowOf(post).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        assertEquals(View.GONE, post.findViewById(R.id.ll_add_photo).getVisibility());
        shadowOf(post).clickMenuItem(R.id.action_done);
        TestSupport.waitFor(post::isFinishing);
        // The record can show up before its images are attached, so the wait also requires both
        // images.
        TestSupport.waitFor(() -> record("孩子读完了第一章") != null && record("孩子读完了第一章").getImgObjList().size() == 2);
        RecordObj record = record("孩子读完了第一章");
        // Distinct URLs show that each photo was uploaded separately rather than one being reused.
        assertNotEquals(record.getImgObjList().get(0).getUrl(), record.getImgObjList().get(1).getUrl());

        ActivityDetailActivity again = ActivityDetailActivityTest.openDetail(main, "周末亲子阅读会");
        RecyclerView records = (RecyclerView) again.findViewById(R.id.rlv);
        TestSupport.waitFor(() -> ActivityDetailActivityTest.findRow(records, "孩子读完了第一章") != null);
        View row = ActivityDetailActivityTest.findRow(records, "孩子读完了第一章");
        // The detail row labels the record with its photo count, here 2.
        assertEquals("共2张", ((TextView) row.findViewById(R.id.tvTag)).getText().toString());
    }

    @Test
    public void photosStillUploadWhenTheUserLeavesBeforeTheAnswer() throws Exception {
        TabMainActivity main = TestSupport.login("13800000002");
        ActivityDetailActivity detail = ActivityDetailActivityTest.openDetail(main, "周末亲子阅读会");
        detail.findViewById(R.id.btn_in).performClick();
        // Building the screen with an ActivityController lets the test drive it through pause,
        // stop and destroy itself.
        ActivityController<FragmentBridgeActivity> screen = Robolectric.buildActivity(FragmentBridgeActivity.class, shadowOf(detail).getNextStartedActivity()).setup();
        FragmentBridgeActivity post = screen.get();
        ((EditText) post.findViewById(R.id.tv_record)).setText("读完就回去了");
        post.findViewById(R.id.ll_add_photo).performClick();
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo(0x0000ff));
        shadowOf(post).receiveResult(shadowOf(post).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        shadowOf(post).clickMenuItem(R.id.action_done);
        // Pressing back straight after save leaves before the server has answered.
        post.onBackPressed();
        screen.pause().stop().destroy();
        // The record must still arrive with its single photo after the screen is destroyed.
        TestSupport.waitFor(() -> record("读完就回去了") != null && record("读完就回去了").getImgObjList().size() == 1);
    }
}
