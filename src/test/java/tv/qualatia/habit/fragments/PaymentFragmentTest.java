/*
 * Opens the bridge screen from a plain Activity with the fragment name "PaymentFragment" and a
 * title. It checks that the screen holds a PaymentFragment, uses the title, and shows it as the
 * text of its view's first child.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tv.qualatia.habit.R;
import tv.qualatia.habit.TestSupport;
import tv.qualatia.habit.activities.FragmentBridgeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PaymentFragmentTest {
    static { TestSupport.server.getClass(); }

    @Test
    public void paymentScreenOpens() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // openFragment only needs a plain Activity; TestSupport.next then picks up the bridge
        // screen it started from the host.
        FragmentBridgeActivity.openFragment(host, "PaymentFragment", "支付");
        FragmentBridgeActivity screen = TestSupport.next(host, FragmentBridgeActivity.class);
        Fragment payment = screen.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertTrue(payment instanceof PaymentFragment);
        assertEquals("支付", screen.getTitle().toString());
        assertEquals("支付", ((TextView) ((ViewGroup) payment.getView()).getChildAt(0)).getText().toString());
    }
}
