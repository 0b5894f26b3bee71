/*
 * Exercises the ask-a-question page opened through FragmentBridgeActivity. The first test covers
 * the empty-content and empty-title toasts, a photo that the fragment uploads on its own thread,
 * and submission. It then finds the question both in the my-questions list and through the API.
 * pick returns a freshly encoded JPEG as the result of the one-photo picker. The second test makes
 * the upload fail once and then replaces the photo twice, checking that only the last upload is
 * attached.
 */
package tv.qualatia.habit.fragments.column;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.wechat.photopicker.PickerOnePhotoActivity;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.activities.TabMainActivity;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.api.models.responses.EduQuestionDetailResponse;
import tv.qualatia.habit.fragments.MineQuestionFragment;
import tv.qualatia.habit.fragments.MineQuestionFragmentTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AskFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void questionWithPhotoIsAskedAndShowsInMyQuestions() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        FragmentBridgeActivity.openFragment(main, "AskFragment", "提问"); // as the teacher page's ask button does
        FragmentBridgeActivity page = TestSupport.next(main, FragmentBridgeActivity.class);
        AskFragment ask = (AskFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);

        // With both fields empty, the content toast appears, so content is checked before title.
        shadowOf(page).clickMenuItem(R.id.action_submit_question);
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        ask.etDesc.setText("一写作业就玩橡皮。");
        shadowOf(page).clickMenuItem(R.id.action_submit_question);
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
        // nanoTime makes the title unique, so the newest listed question can be matched to this
        // run.
        String title = "写作业走神" + System.nanoTime();
        ask.etTitle.setText(title);

        pick(page, ask.llAddPhoto);
        // The preview becomes visible as soon as a photo is picked, before the upload ends.
        assertEquals(View.VISIBLE, ask.imageView.getVisibility());
        // Waits for the upload to set a question/ path and for its thread to end, so the submit
        // that follows carries the final path.
        TestSupport.waitFor(() -> ask.imageUrls.startsWith("question/") && !ask.uploadThread.isAlive());

        shadowOf(page).clickMenuItem(R.id.action_submit_question);
        TestSupport.waitFor(page::isFinishing);
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());

        MineQuestionFragment mine = (MineQuestionFragment) MineQuestionFragmentTest.openFromMine(main, R.id.ll_questions);
        RecyclerView list = (RecyclerView) mine.getView().findViewById(R.id.content_recycler_view);
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        assertEquals(title, ArticleFragmentTest.text(list.getChildAt(0), R.id.tv_title));
        // A newly asked question is listed as unanswered.
        assertEquals("未解答", ArticleFragmentTest.text(list.getChildAt(0), R.id.tv_subscript));
        ApiService api = ApiClient2.getInstance().getApi();
        // Takes the first question on page 1 of the member's list as the one just asked, matching
        // the first row shown above.
        int id = api.getMemberEduQuestions(TestSupport.server.user("13800000003").id, 1).toBlocking().first().getDataList().get(0).getId();
        EduQuestionDetailResponse stored = api.getQuestionDetail(id).toBlocking().first();
        assertEquals("一写作业就玩橡皮。", stored.getQuestionInfo().getContent());
        // The stored images value is a full URL that ends in /files/ followed by the fragment's
        // relative upload path.
        assertTrue(stored.getQuestionInfo().getImages().endsWith("/files/" + ask.imageUrls));
    }

    /** Taps the add-photo row or the preview and returns a new photo from the one-photo picker. */
    static void pick(FragmentBridgeActivity page, View tapped) throws Exception {
        tapped.performClick();
        // The tap must start the one-photo picker for a result, and the check below confirms which
        // activity it targets.
        Intent pick = shadowOf(page).getNextStartedActivityForResult().intent;
        assertEquals(PickerOnePhotoActivity.class.getName(), pick.getComponent().getClassName());
        // The temporary file holds a real JPEG encoded from an 8x8 bitmap, so the picked path is a
        // valid image file.
        File photo = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(photo.getPath());
        // The path is returned under SELECTED_PHOTOS with RESULT_OK.
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", picked));
    }

    @Test
    public void failedUploadIsToldAndAPhotoPickedAgainReplacesTheFirst() throws Exception {
        TabMainActivity main = TestSupport.login("13800000003");
        FragmentBridgeActivity.openFragment(main, "AskFragment", "提问");
        FragmentBridgeActivity page = TestSupport.next(main, FragmentBridgeActivity.class);
        AskFragment ask = (AskFragment) page.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        ask.etDesc.setText("换了一张照片。");
        ask.etTitle.setText("照片" + System.nanoTime());
        // The server refuses upload while that key is in failing; the finally removes it even if
        // the toast never appears.
        TestSupport.server.failing.add("upload");
        try {
            pick(page, ask.llAddPhoto);
            TestSupport.waitFor(() -> "图片上传失败，请重新选择".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            TestSupport.server.failing.remove("upload");
        }
        // Both later picks are made through the preview image, and each waits for its upload
        // thread to end before the next pick.
        for (int i = 0; i < 2; i++) {
            pick(page, ask.imageView);
            TestSupport.waitFor(() -> !ask.uploadThread.isAlive());
        }
        shadowOf(page).clickMenuItem(R.id.action_submit_question);
        TestSupport.waitFor(page::isFinishing);
        ApiService api = ApiClient2.getInstance().getApi();
        int id = api.getMemberEduQuestions(TestSupport.server.user("13800000003").id, 1).toBlocking().first().getDataList().get(0).getId();
        String images = api.getQuestionDetail(id).toBlocking().first().getQuestionInfo().getImages();
        // A comma would mean more than one image was kept, so the single stored image must be the
        // last upload.
        assertTrue(images, !images.contains(",") && images.endsWith("/files/" + ask.imageUrls));
    }
}
