package tv.qualatia.habit.activities;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.GridView;

import com.wechat.photopicker.PickerPhotoActivity;
import com.wechat.photopicker.fragment.PickerPhotoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.click;
import static tv.qualatia.habit.fragments.HabitDetailFragmentTest.devicePictures;

@RunWith(RobolectricTestRunner.class)
public class PublishActivityTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void imageGridAddReviewDelete() throws Exception {
        TabMainActivity main = TestSupport.login("13800000001");
        ((ViewGroup) main.findViewById(R.id.tab_1).getParent()).getChildAt(1).performClick();
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_discover) != null);
        main.findViewById(R.id.tv_discover).performClick();
        click(main, "周末亲子阅读会");
        ActivityDetailActivity detail = TestSupport.next(main, ActivityDetailActivity.class);
        detail.findViewById(R.id.fab).performClick();
        PublishActivity publish = TestSupport.next(detail, PublishActivity.class);
        assertEquals(1, publish.fromType);
        assertEquals(1, publish.fromTypeId);

        devicePictures(3);
        publish.findViewById(R.id.fl_add_image).performClick();
        PickerPhotoActivity picker = TestSupport.next(publish, PickerPhotoActivity.class);
        RecyclerView photos = (RecyclerView) picker.findViewById(R.id.rv_photos);
        TestSupport.waitFor(() -> photos.getChildCount() == 3);
        photos.getChildAt(0).performClick();
        photos.getChildAt(1).performClick();
        shadowOf(picker).clickMenuItem(R.id.action_preview);
        shadowOf(publish).receiveResult(picker.getIntent(), Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        GridView grid = (GridView) publish.findViewById(R.id.selected_image);
        TestSupport.waitFor(() -> grid.getChildCount() == 3);
        assertEquals(2, publish.selectedImages.size());

        grid.getChildAt(0).findViewById(R.id.iv_del).performClick();
        TestSupport.waitFor(() -> grid.getChildCount() == 2);
        assertEquals(1, publish.selectedImages.size());
        grid.getChildAt(0).findViewById(R.id.iv_img).performClick();
        assertEquals(null, shadowOf(publish).peekNextStartedActivity());
        grid.getChildAt(1).findViewById(R.id.iv_img).performClick();
        PickerPhotoActivity more = TestSupport.next(publish, PickerPhotoActivity.class);
        PickerPhotoFragment fragment = (PickerPhotoFragment) more.getSupportFragmentManager().findFragmentById(R.id.picker_fragment);
        assertEquals(PickerPhotoActivity.MAX_PHOTOS - 1, fragment.getPhotoSelector().getMaxCount());
    }
}
