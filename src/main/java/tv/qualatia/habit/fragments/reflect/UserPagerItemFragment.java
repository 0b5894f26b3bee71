/*
 * Shows one paged list of a user's habits inside the profile pager, chosen by the INDEX argument.
 * onCreateView sets up the adapter for that tab and either restores a saved response or requests
 * page 1. reqData maps the tab and the user type to the sort and subType sent to getHabits, and
 * each response is appended through setListData. Pulling from the end loads the next page the last
 * response reports, until a response says there are no more. Tapping an item opens its habit
 * detail.
 */
package tv.qualatia.habit.fragments.reflect;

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
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.adapters.HabitsAdapter;
import tv.qualatia.habit.adapters.HabitsFamilyAdapter;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.api.models.objs.UserObj;
import tv.qualatia.habit.api.models.responses.HabitsResponse;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshListener;
import tv.qualatia.habit.utils.PullToRefreshLayout.PullToRefreshHelper;
import tv.qualatia.habit.utils.PullToRefreshLayout.RefreshMode;

public class UserPagerItemFragment extends BaseFragment implements View.OnClickListener {
    public static final String INDEX = "index";

    @Bind(R.id.content_recycler_view)
    RecyclerView contentRecyclerView;
    @Bind(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayout;

    int index = 0;//0==成长记录；1==ta的习惯；2==家庭习惯
    int sort = 0;//0=习惯 1=成长记录
    int subType = 0;//4=个人 5=家庭
    int currentPage;

    private HabitsAdapter adapter;
    /**
     * Created only for index 2, and every use checks index == 2 first, so it stays null on the
     * other tabs.
     */
    private HabitsFamilyAdapter habitsFamilyAdapter;

    /**
     * Last page response. It supplies the next page number, and when state is saved it carries the
     * accumulated list.
     */
    private HabitsResponse habitsResponse;
    private UserObj user;

    private PullToRefreshHelper tfptrListViewHelper;
    private PullToRefreshListener ptrListener;


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param index The tab: 0 growth record, 1 habits, 2 family habits.
     * @param user  The user whose habits are listed.
     * @return A new instance of fragment UserPagerItemFragment.
     */
    public static Fragment newInstance(int index, UserObj user) {
        Bundle args = new Bundle();
        args.putInt(INDEX, index);
        args.putSerializable("user", user);
        Fragment f = new UserPagerItemFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read without a null check, so INDEX and "user" must be supplied, as
        // getFragmentArgs and newInstance do.
        index = getArguments().getInt(INDEX, 0);
        user = (UserObj) getArguments().getSerializable("user");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only a loaded response is saved, holding every item shown; on recreation it replaces the
        // first network request.
        if (habitsResponse != null) {
            habitsResponse.setHabitList(new ArrayList<>(index == 2 ? habitsFamilyAdapter.getData() : adapter.getData()));
            outState.putSerializable("data", habitsResponse);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_other_user, container, false);
        ButterKnife.bind(this, view);
        if (index == 2) {
            habitsFamilyAdapter = new HabitsFamilyAdapter(getActivity(), new ArrayList<>());
            habitsFamilyAdapter.setOnItemClickListener(this);
        }
        // Created for every tab, including index 2, where the family adapter is the one shown.
        adapter = new HabitsAdapter(getActivity(), new ArrayList<>());
        contentRecyclerView.setAdapter(index == 2 ? habitsFamilyAdapter : adapter);
        adapter.setOnItemClickListener(this);
        // Runs before any request, so tfptrListViewHelper exists when a response calls
        // onRefreshComplete.
        setupPTR();
        // A restored response refills the list without a network call. Otherwise page 1 is
        // requested.
        if (savedInstanceState != null && savedInstanceState.getSerializable("data") != null) {
            habitsResponse = (HabitsResponse) savedInstanceState.getSerializable("data");
            setListData(habitsResponse.getHabitList());
        } else {
            reqData(1);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    private void setupPTR() {
        ptrListener = new PullToRefreshListener() {
            @Override
            public void loadMoreFromEnd() {
                // The next page number comes from the previous response, so nothing is asked for
                // until one has arrived.
                if (habitsResponse != null) reqData(habitsResponse.getNextPage());
            }

            @Override
            public void refreshFromStart() {
            }

        };
        // Only pulling from the end is enabled, and refreshFromStart does nothing. reqData later
        // switches the mode off once no pages remain.
        tfptrListViewHelper = new PullToRefreshHelper(getActivity(), contentRecyclerView, swipeRefreshLayout)
                .setMode(RefreshMode.PULL_FROM_END)
                .setOnRefreshListener(ptrListener);
        contentRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity())
                        .color(0)
                        .colorResId(R.color.yy_gray)
                        .build());
    }


    /**
     * Tab 0 sends sort 1 and subType 4, tab 1 sends 0 and 4, and tab 2 sends 0 and 5. For a user
     * of type 1, subType is then forced to 0; for example, tab 1 of a type 1 user sends sort 0 and
     * subType 0. Any other index keeps the previous values.
     */
    final void reqData(int pageNumber) {
        switch (index) {
            case 0://成长历程
                sort = 1;
                subType = 4;
                break;
            case 1://TA的习惯
                sort = 0;
                subType = 4;
                break;
            case 2://家庭习惯
                sort = 0;
                subType = 5;
                break;
        }
        if (user.getUserType() == 1) {
            subType = 0;
        }
        addSubscription(apiService.getHabits(user.getUserId(), sort, subType, "", pageNumber)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(habitsResponse -> {
                            // Each page's response is stored for the next page number and for
                            // saving state. Its items are appended, the loading indicator ends,
                            // and pull-from-end stays on only while more() is true. Errors are
                            // only logged.
                            this.habitsResponse = habitsResponse;
                            setListData(habitsResponse.getHabitList());
                            tfptrListViewHelper.onRefreshComplete();
                            tfptrListViewHelper.setMode(habitsResponse.more() ?
                                    RefreshMode.PULL_FROM_END : RefreshMode.DISABLED);
                        }
                        , e -> Log.e(TAG, "reqData: ", e))
        );
    }

    /**
     * Appends the page to the adapter the tab shows and notifies it. The list is emptied first
     * only while currentPage is 1.
     */
    private void setListData(List<HabitObj> list) {
        if (index == 2) {
            if (currentPage == 1) {
                habitsFamilyAdapter.getData().clear();
            }
            habitsFamilyAdapter.getData().addAll(list);
            habitsFamilyAdapter.notifyDataSetChanged();
        } else {
            if (currentPage == 1) {
                adapter.getData().clear();
            }
            adapter.getData().addAll(list);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Reads the HabitObj stored as the clicked view's tag under R.string.holder_data_key and
        // opens its detail. Both adapters send item clicks here.
        HabitObj habitObj = (HabitObj) v.getTag(R.string.holder_data_key);
        FragmentBridgeActivity.startHabitDetail(v.getContext(), habitObj);
    }
}
