/*
 * Base activity that, on creation, refreshes a shared static API handle from the client singleton
 * and registers itself on the default EventBus when it implements AppEventListener. It also
 * gathers Rx subscriptions so all of them are cancelled together in onDestroy, and it finishes the
 * activity when the toolbar's home button is pressed.
 */
package tv.qualatia.habit.activities.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.managers.event.AppEventListener;

public class BaseAppCompatActivity extends AppCompatActivity {

    /**
     * Static and shared by every activity; each onCreate overwrites it with the singleton's
     * service, which is the same object on every call.
     */
    public static ApiService apiService;

    protected String TAG = getClass().getSimpleName();

    private CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        apiService = ApiClient2.getInstance().getApi();
        if (this instanceof AppEventListener) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Null subscriptions are ignored; the ones added are unsubscribed together before
     * super.onDestroy runs.
     */
    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (this instanceof AppEventListener) {
            EventBus.getDefault().unregister(this);
        }
        subscriptions.unsubscribe();
        super.onDestroy();
    }
}
