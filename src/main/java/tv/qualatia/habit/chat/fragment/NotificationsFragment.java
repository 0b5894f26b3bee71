/*
 * Shows the messages returned by queryMessageList(1) and, on a tap, opens a screen chosen by the
 * message's type. The view is bound and given a divider and a disabled pull-to-refresh helper. An
 * empty adapter is attached, and only then is the query started, because the response is appended
 * to that adapter on the main thread. Failures are logged and leave the list empty.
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

import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.MessageListAdapter;
import tv.qualatia.habit.api.models.objs.MessageObj;
import tv.qualatia.habit.api.models.responses.MessageResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class NotificationsFragment extends BaseFragment implements View.OnClickListener{

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MessageListAdapter adapter;

    /**
     * Held in a field because the refresh listener uses it to mark the refresh complete.
     */
    private PullToRefreshHelper tfptrListViewHelper;
    private PullToRefreshListener ptrListener;

    public static Fragment newInstance(){
        return new NotificationsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.tfptr_recycler_view, container, false);
        ButterKnife.bind(this, v);

        // setupPTR relies on the views bound just above. loadData must follow the adapter setup
        // because its response fills that adapter.
        setupPTR();
        adapter = new MessageListAdapter(getActivity(), new ArrayList<MessageObj>());
        adapter.setItemClickListener(this);
        contentRecyclerView.setAdapter(adapter);

        loadData();

        return v;
    }

    /**
     * The subscription is registered through the base class's addSubscription. The network call
     * runs on the IO scheduler, and the callbacks run on the main thread.
     */
    private void loadData(){
        //Notification
        addSubscription(apiService.queryMessageList(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleQueryResponse, this::handleQueryError));
    }

    /**
     * 消息获取结果
     */
    void handleQueryResponse(MessageResponse msgResp){
        // Appends to the list. It is queried once per created view, each time with a fresh
        // adapter, so nothing is listed twice.
        adapter.getData().addAll(msgResp.getDataList());
        adapter.notifyDataSetChanged();
    }
    void handleQueryError(Throwable e){
        Log.e(TAG, "queryMessageList:", e);
    }

    private void setupPTR(){

        //下拉刷新
        ptrListener = new PullToRefreshListener() {
            // Marks the refresh complete straight away; no data is reloaded.
            @Override
            public void refreshFromStart() {
                    //可在此更新adapter数据
                    tfptrListViewHelper.setRefreshComplete();
            }

            @Override
            public void loadMoreFromEnd() {
            }
        };

        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setRefreshMode(RefreshMode.DISABLED)
                .setRefreshListener(ptrListener);

        HorizontalDividerItemDecoration dividerItem = new HorizontalDividerItemDecoration.Builder(getActivity())
                .color(0)
                .drawable(R.drawable.list_item_divider_horizontal_2dp)
                .build();

        contentRecyclerView.addItemDecoration(dividerItem);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View itemView) {
        // A row with no MessageObj tag does nothing when tapped.
        MessageObj msgObj = (MessageObj)itemView.getTag(R.id.tag_data_object);
        if(msgObj != null){
            // Types 1 and 2 both open a record detail by data id. Type 4 opens a user page from
            // the message's user info. Any other type matches no case and does nothing.
            switch (msgObj.getType()){
                case 1:
                case 2:
                    FragmentBridgeActivity.startRecordDetail(getActivity(), msgObj.getDataId());
                    break;
                case 4:
                    FragmentBridgeActivity.startForUser(getActivity(), msgObj.getUserInfo());
                    break;
            }
        }

    }
}
