/*
 * Shows a searchable list of users linked to a given user, where the type argument picks followed
 * users or followers. The viewer can follow or unfollow from this list. Lists come from
 * getFollowers with an encoded search key, and are sorted by FollowerNameComparator before a new
 * FollowAdapter is set. A FollowClickEvent sends a changeAttention request; on success the row's
 * state is updated and attentionChanged is set, which makes onDestroy post a RefreshEvent. Row
 * clicks open the clicked user's page through FragmentBridgeActivity.
 */
package tv.qualatia.habit.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SearchView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import java.util.Collections;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.FollowAdapter;
import tv.qualatia.habit.api.models.objs.FollowerObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.ChangeAttentionResponse;
import tv.qualatia.habit.api.models.responses.FollowerResponse;
import tv.qualatia.habit.events.FollowClickEvent;
import tv.qualatia.habit.events.RefreshEvent;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.managers.event.AppEventListener;
import tv.qualatia.habit.utils.UserCache;

public class FollowerFragment extends BaseFragment
    implements View.OnClickListener, SearchView.OnQueryTextListener,
    AppEventListener {
    @Bind(R.id.rv_content) RecyclerView contentRecyclerView;
    @Bind(R.id.searchView) SearchView searchView;
    UserCache userCache;
    final SortKeyConverter sortKeyConverter = new SortKeyConverter();

    private FollowerResponse response;
    private FollowAdapter adapter; // 关注模块的adapter

    /**
     * 0 selects the followed-users list and any other value selects followers, as the empty-list
     * toasts show; the value is read from the arguments in onCreate.
     */
    private int type = 0;
    private UserObj user;
    /**
     * Set once any follow change succeeds; onDestroy reads it.
     */
    private boolean attentionChanged = false;

    public static Fragment newInstance() {
        return new FollowerFragment();
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a user, because loadFollowers calls user.getUserId() without a
        // null check.
        type = getArguments().getInt("type", 0);
        user = (UserObj) getArguments().getSerializable("user");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_follower, container, false);
        ButterKnife.bind(this, v);

        contentRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        searchView.setQueryHint("搜索");
        searchView.setOnQueryTextListener(this);
        searchView.setIconifiedByDefault(false);

        // An empty key loads the whole list; a submitted query reloads the list with that key.
        loadFollowers("");// 加载关注列表
        return v;
    }

    protected void loadFollowers(String key) {
        userCache = UserCache.getInstance();
        // The search key is URI-encoded before the request. The request runs on io, and the result
        // is delivered on the main thread.
        addSubscription(apiService.getFollowers(user.getUserId(), Uri.encode(key), type, 500)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(this::onFollowersLoaded, this::onLoadError));
    }

    void onFollowersLoaded(FollowerResponse response) {
        // Kept as the last answer; onFollowChanged indexes the shown adapter's items, which an
        // empty answer leaves in place.
        this.response = response;
        showFollowers(response.getDataList());
    }

    final void onLoadError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
    }

    protected void showFollowers(List<FollowerObj> models) {
        // The response's list is sorted in place before it is shown.
        if (models != null) Collections.sort(models, new FollowerNameComparator(this));
        // Each non-empty list replaces the adapter with a new one, so the positions in later
        // follow events refer to the newest list. A null or empty list only shows a toast whose
        // text depends on type.
        if (models != null && models.size() != 0) {
            adapter = new FollowAdapter(getActivity(), models);
            adapter.setOnItemClickListener(this);
            contentRecyclerView.setAdapter(adapter);
        } else {
            if (type == 0) {
                Toast.makeText(getActivity(), "你还没有关注别人", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getActivity(), "你还没有粉丝", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Returning false lets the SearchView also carry out its default submit handling.
     */
    @Override public boolean onQueryTextSubmit(String query) {
        loadFollowers(query);
        return false;
    }

    /**
     * Typing sends no request; only a submit reloads the list.
     */
    @Override public boolean onQueryTextChange(String newText) {
        return false;
    }

    private void requestFollowChange(int userId, int state, int position) {
        // Requests the opposite of the current state: 0 becomes 1, and any other value becomes 0.
        int changeState = state == 0 ? 1 : 0;
        // The position is captured in the lambda, so the reply updates the row whose event started
        // the request.
        addSubscription(apiService.changeAttention(userId, changeState, 0)
            .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(changeResponse -> onFollowChanged(position, changeResponse),
                this::onFollowError));
    }

    final void onFollowChanged(int position, ChangeAttentionResponse changeAttentionResponse) {
        if (changeAttentionResponse.success()) {
            attentionChanged = true;
            // The new state is taken from the server's reply, not from the requested value, and
            // only that one row is redrawn.
            FollowerObj data = adapter.getItem(position);
            data.setState(changeAttentionResponse.getState());

            adapter.notifyItemChanged(position);
        } else {
            // On failure the server's info text is shown, and the row keeps its old state.
            Toast.makeText(getActivity(), changeAttentionResponse.getInfo(), Toast.LENGTH_SHORT)
                .show();
        }
    }

    void onFollowError(Throwable throwable) {
        Log.e(TAG, "reqData: ", throwable);
    }

    @Override @Subscribe public void onEvent(Object event) {
        // Other event types are ignored. The user id, current state and row position all come from
        // the event.
        if (event != null && event instanceof FollowClickEvent) {
            FollowerObj followerObj = ((FollowClickEvent) event).getFollower();
            requestFollowChange(followerObj.getUserInfo().getUserId(), followerObj.getState(),
                ((FollowClickEvent) event).getPosition());
        }
    }

    @Override public void onClick(View v) {
        // Rows carry their FollowerObj under the tag key holder_data_key. Clicks without that
        // tag are ignored.
        FollowerObj obj = (FollowerObj) v.getTag(R.string.holder_data_key);
        if (obj != null) FragmentBridgeActivity.startForUser(getActivity(), obj.getUserInfo());
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // A single RefreshEvent is posted when the fragment is destroyed, and only if at least one
        // follow change succeeded; no event is posted for each change.
        if (attentionChanged) EventBus.getDefault().post(new RefreshEvent());
    }
}
