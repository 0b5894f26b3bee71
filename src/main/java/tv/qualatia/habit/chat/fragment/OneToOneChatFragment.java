/*
 * Lists the device's one-to-one chat conversations and reloads them on every resume and on every
 * new-message notification. loadData clears the adapter, cancels the previous load and subscribes
 * to loadConversations. For each Chat conversation, loadConversations emits a one-item list. It
 * emits at once when ChatRouteHelper has the user cached, or after a getUserInfo request
 * otherwise. onConversationsLoaded appends each list on the main thread, so rows arrive in
 * completion order rather than map order. Tapping a row opens ChatActivity for the UserObj stored
 * in that row's tag.
 */
package tv.qualatia.habit.chat.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import de.greenrobot.event.Subscribe;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.adapters.ConversationItem;
import tv.qualatia.habit.adapters.ConversationListAdapter;
import tv.qualatia.habit.api.ApiClient2;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.MineInfoResponse;
import tv.qualatia.habit.chat.activities.ChatActivity;
import tv.qualatia.habit.chat.utils.ChatRouteHelper;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class OneToOneChatFragment extends BaseFragment implements View.OnClickListener, AppEventListener {

    /**
     * Bound in onCreateView and set to null in onDestroyView, so these fields are usable only
     * while a view exists.
     */
    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ConversationListAdapter adapter;
    private PullToRefreshListener ptrListener;
    private PullToRefreshHelper tfptrListViewHelper;
    /**
     * Reassigned to a fresh one-item list before every emission, so it only ever holds the most
     * recently emitted conversation.
     */
    private List<ConversationItem> chats;
    /**
     * Kept so the next loadData can unsubscribe the previous load before starting a new one.
     */
    private Subscription loading;

    public OneToOneChatFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstance) {
        View root = inflater.inflate(R.layout.fragment_no_header_listview,
                container, false);
        // Must run before setupPTR and the adapter setup, which both use the bound views.
        ButterKnife.bind(this, root);

        setupPTR();

        // Starts empty, and onConversationsLoaded fills it after onResume calls loadData.
        adapter = new ConversationListAdapter(getActivity(), new ArrayList<ConversationItem>());
        // Rows report clicks to onClick, which reads the clicked user from the view's tag.
        adapter.setItemClickListener(this);
        contentRecyclerView.setAdapter(adapter);

        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the adapter exists here and the list is rebuilt each
        // time the screen returns.
        loadData();
    }

    /**
     * Requests user info for every conversation, of any type, and discards each response through
     * ignoreMineInfo. Integer.valueOf throws for a user name that is not numeric.
     */
    private void initData() {
        Map<String, EMConversation> chatMap = EMChatManager.getInstance().getAllConversations();
        for (Map.Entry<String, EMConversation> entry : chatMap.entrySet()) {
            ConversationItem conversationItem = new ConversationItem();
            conversationItem.conversation = entry.getValue();
            ApiClient2.getInstance().getApi().getUserInfo(Integer.valueOf(entry.getValue().getUserName())).
                    subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(OneToOneChatFragment::ignoreMineInfo);
        }
    }

    /**
     * A no-op consumer that lets the request in initData be subscribed without handling its
     * result.
     */
    static void ignoreMineInfo(MineInfoResponse response) {
    }

    /**
     * The adapter is cleared first because onConversationsLoaded only appends. With no
     * subscribeOn, loadConversations runs on the calling thread. An earlier load still waiting
     * for user lookups is dropped, so its conversations are not appended after the clear.
     */
    private void loadData() {
        // The adapter is null before the first onCreateView. A load started then only appends
        // later.
        if (adapter != null) {
            adapter.getData().clear();
            adapter.notifyDataSetChanged();
        }
        if (loading != null) {
            loading.unsubscribe();
        }

        loading = Observable.<List<ConversationItem>>create(this::loadConversations)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConversationsLoaded, this::logLoadError);
    }

    // Emits a single-item list for every one-to-one conversation
    private void loadConversations(Subscriber<? super List<ConversationItem>> subscriber) {
        Map<String, EMConversation> chatMap = EMChatManager.getInstance().getAllConversations();
        for (Map.Entry<String, EMConversation> entry : chatMap.entrySet()) {
            // Group and other conversation types are skipped. Only plain chats are listed.
            if (entry.getValue().getType() == EMConversationType.Chat) {
                final ConversationItem item = new ConversationItem();
                item.conversation = entry.getValue();
                // use the cached user when available
                UserObj cachedUser;
                // The cache is keyed by user name. A hit avoids a network call, and
                // onUserInfoLoaded fills the cache for later loads.
                if ((cachedUser = ChatRouteHelper.getUser(entry.getValue().getUserName())) != null) {
                    item.user = cachedUser;
                    chats = new ArrayList<>();
                    chats.add(item);
                    // No onCompleted is ever sent, so the `loading` subscription stays active
                    // until the next loadData unsubscribes it. For example, three cached
                    // conversations produce three onNext calls of one item each.
                    subscriber.onNext(chats);
                    continue;
                }

                // The user name is parsed as an integer id. A non-numeric name throws here and
                // ends the loop for the remaining conversations.
                addSubscription(ApiClient2.getInstance().getApi().getUserInfo(Integer.valueOf(entry.getValue().getUserName())).
                        subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> onUserInfoLoaded(item, subscriber, response), this::logUserInfoError));
            }
        }
    }

    /**
     * Runs on the main thread after the user request answers. The outer observeOn then posts the
     * emitted list to onConversationsLoaded.
     */
    private void onUserInfoLoaded(ConversationItem item, Subscriber<? super List<ConversationItem>> subscriber, MineInfoResponse response) {
        // cache the loaded user
        ChatRouteHelper.putUser(response.getUserInfo());
        item.user = response.getUserInfo();
        chats = new ArrayList<>();
        chats.add(item);
        subscriber.onNext(chats);
    }

    private void logUserInfoError(Throwable throwable) {
        Log.e(TAG, "loadData:", throwable);
    }

    private void onConversationsLoaded(List<ConversationItem> conversationItems) {
        // Appends rather than replaces, so the list stays correct only because loadData clears the
        // adapter before each load.
        adapter.getData().addAll(conversationItems);
        adapter.notifyDataSetChanged();
    }

    private void logLoadError(Throwable throwable) {
        Log.e(TAG, "loadData:", throwable);
    }

    /**
     * The helper is put in DISABLED mode. The listener maps refreshFromStart to loadData and
     * leaves loadMoreFromEnd empty, because every conversation is loaded at once.
     */
    private void setupPTR() {
        ptrListener = new PullToRefreshListener() {

            @Override
            public void refreshFromStart() {
                loadData();
            }

            @Override
            public void loadMoreFromEnd() {
            }
        };

        tfptrListViewHelper = new PullToRefreshHelper(getActivity(),
                contentRecyclerView, swipeRefreshLayout).setMode(RefreshMode.DISABLED)
                .setListener(ptrListener);

        RecyclerView.ItemDecoration dividerTop = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .drawable(R.drawable.divider_option_grey).build();
        contentRecyclerView.addItemDecoration(dividerTop);
    }

    public static Fragment newInstance() {
        return new OneToOneChatFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only the view fields are cleared. The adapter field keeps the old adapter until the next
        // onCreateView replaces it.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View view) {
        // The tag is read under the holder_data_key id. A view without that tag gives a null user
        // to ChatActivity.start.
        UserObj user = (UserObj) view.getTag(R.string.holder_data_key);
        ChatActivity.start(getActivity(), user);
    }

    @Override
    @Subscribe
    public void onEvent(Object object) {
        if (object instanceof EMNotifierEvent) {
            EMNotifierEvent event = (EMNotifierEvent) object;
            // Only new-message notifications reload the list. Other events are ignored.
            if (event.getEvent() == EMNotifierEvent.Event.EventNewMessage) {
                // isAdded keeps getActivity non-null. runOnUiThread moves loadData, which touches
                // the adapter, onto the main thread.
                if ((adapter!=null)&&(isAdded())) {
                    getActivity().runOnUiThread(this::loadData);
                }
            }
        }
    }
}
