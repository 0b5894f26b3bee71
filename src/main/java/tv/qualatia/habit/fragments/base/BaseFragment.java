/*
 * Base fragment that gives subclasses an API service, a set of Rx subscriptions and one blocking
 * progress dialog, and ties all three to the fragment's life. Subclasses that implement
 * AppEventListener are registered on the default EventBus in onCreate and unregistered in
 * onDestroy. onDestroy also unsubscribes every added subscription and dismisses any open dialog.
 */
package tv.qualatia.habit.fragments.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import de.greenrobot.event.EventBus;
import rx.Subscription;
import rx.subscriptions.CompositeSubscription;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.ApiService;
import tv.qualatia.habit.managers.event.AppEventListener;

public class BaseFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected ApiService apiService = ApiClient2.getInstance().getApi();

    private CompositeSubscription subscriptions = new CompositeSubscription();

    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration depends on the marker interface alone, so a subclass that receives events
        // must implement AppEventListener.
        if (this instanceof AppEventListener) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * A null subscription is ignored. Once onDestroy has unsubscribed the composite, RxJava's
     * CompositeSubscription unsubscribes anything added later straight away.
     */
    public void addSubscription(Subscription subscription) {
        if (subscription != null) {
            subscriptions.add(subscription);
        }
    }

    /**
     * The dialog cannot be cancelled by the user, so it stays up until hideProgressDialog or
     * onDestroy dismisses it.
     */
    protected void createProgressDialog(String message) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage(message);
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    /**
     * Nulls the field after dismissing, so a second call, or the one in onDestroy, does nothing.
     */
    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public void onDestroy() {
        if (this instanceof AppEventListener) {
            EventBus.getDefault().unregister(this);
        }
        // Cancels all requests added through addSubscription, so their callbacks no longer run
        // against this destroyed fragment.
        subscriptions.unsubscribe();
        hideProgressDialog();
        super.onDestroy();
    }
}
