/*
 * Builds a tabbed message screen on top of BaseTabFragment, which takes the layout, title strip,
 * underline indicator, pager, tab titles and page fragment classes from this class's overrides.
 * The four titles and the four fragment classes are paired by position. The options menu's chat
 * and notify items open screens through FragmentBridgeActivity. The add-message icon shows a
 * dropdown popup with two entries that open the add-shoot-message and chat screens. Views are
 * bound in onBindOtherView and released in onDestroyView, so the @Bind fields are only valid
 * between those two calls.
 */
package tv.qualatia.habit.fragments.reflect;

import android.os.Bundle;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.viewpagerindicator.UnderlinePageIndicator;

import java.util.ArrayList;
import java.util.List;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.api.models.objs.HabitTypeObj;
import tv.qualatia.habit.chat.fragment.ExpertResponseFragment;
import tv.qualatia.habit.chat.fragment.GroupChatFragment;
import tv.qualatia.habit.chat.fragment.NotificationsFragment;
import tv.qualatia.habit.chat.fragment.OneToOneChatFragment;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.base.BaseTabFragment;
import tv.qualatia.habit.views.IconTextView;

public class MsgFragment extends BaseTabFragment {

    /**
     * These fields are filled by MsgFragment$$ViewBinder during ButterKnife.bind in
     * onBindOtherView and set to null in onDestroyView.
     */
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.ctl_collapsing_toolbar_layout)
    CollapsingToolbarLayout ctlCollapsingToolbarLayout;
    @Bind(R.id.ll_pager_title)
    LinearLayout llPagerTitle;
    @Bind(R.id.vp_underline_pager_indicator)
    UnderlinePageIndicator vpUnderlinePagerIndicator;
    @Bind(R.id.vp_viewpager)
    ViewPager vpViewpager;
    @Bind(R.id.tv_add_message)
    IconTextView tvAddMessage;

    /**
     * Builds a new list of three HabitTypeObj entries, with ids 1, 2 and 3 and fixed names, on
     * every call.
     */
    private List<HabitTypeObj> mockTypes() {
        List<HabitTypeObj> data = new ArrayList<>();
        HabitTypeObj type1 = new HabitTypeObj();
        type1.setId(1);
        type1.setName("孩子的习惯");
        data.add(type1);
        HabitTypeObj type2 = new HabitTypeObj();
        type2.setId(2);
        type2.setName("妈妈的习惯");
        data.add(type2);
        HabitTypeObj type3 = new HabitTypeObj();
        type3.setId(3);
        type3.setName("爸爸的习惯");
        data.add(type3);
        return data;
    }

    /**
     * Factory method for this fragment. The argument is not used.
     *
     * @return A new instance of fragment MsgFragment.
     */
    public static MsgFragment newInstance(String param1) {
        MsgFragment fragment = new MsgFragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the framework never calls onCreateOptionsMenu or onOptionsItemSelected
        // for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu resource is inflated before the base class sees the menu, so the base class
        // gets it with the chat and notify items already in place.
        inflater.inflate(R.menu.menu_msg_fragmnet, menu);
        super.onCreateOptionsMenu(menu, inflater);
        setActionBarTitle(getString(R.string.mall));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handled ids still reach super after their screen is opened, so the returned value always
        // comes from the base class.
        switch (item.getItemId()) {
            case R.id.action_chat:
                FragmentBridgeActivity.openChat(getActivity());

                break;
            case R.id.action_notify:
                FragmentBridgeActivity.openNotifications(getActivity());
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected int getContentLayoutRes() {
        return R.layout.fragment_msg;
    }

    @Override
    protected LinearLayout getTitleView() {
        // The view is looked up from getContentView() on each call instead of using the bound
        // field, so these getters do not depend on ButterKnife having run.
        return (LinearLayout) getContentView().findViewById(R.id.ll_pager_title);
    }

    @Override
    protected UnderlinePageIndicator getIndicator() {
        return (UnderlinePageIndicator) getContentView().findViewById(R.id.vp_underline_pager_indicator);
    }

    @Override
    protected ViewPager getViewPager() {
        return (ViewPager) getContentView().findViewById(R.id.vp_viewpager);
    }

    @Override
    protected String[] getTitles() {
        // The order must match getFragments(): index 0 labels NotificationsFragment, 1
        // GroupChatFragment, 2 OneToOneChatFragment and 3 ExpertResponseFragment.
        return new String[]{
                getString(R.string.system_notify),
                getString(R.string.community_chat),
                getString(R.string.nanny_chat),
                getString(R.string.expert_answer),
        };
    }

    @Override
    protected Bundle[] getFragmentArgs() {
        // Passes on whatever per-page arguments the base class supplies, with nothing added.
        return super.getFragmentArgs();
    }

    @Override
    protected Class<BaseFragment>[] getFragments() {
        // Each class is one pager page, listed in the same order as the titles from getTitles().
        return new Class[]{
                NotificationsFragment.class,
                GroupChatFragment.class,
                OneToOneChatFragment.class,
                ExpertResponseFragment.class
        };
    }

    @Override
    protected void onBindOtherView(View view) {
        super.onBindOtherView(view);
        // Binding has to come before the listener below, because tvAddMessage is null until
        // ButterKnife.bind fills it.
        ButterKnife.bind(this, view);

        tvAddMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(tvAddMessage);
            }
        });
    }

    /**
     * Builds a new popup view and window on every tap; nothing is kept between calls. The
     * parameter shadows the field of the same name, so the anchor is whatever view the caller
     * passes.
     */
    final void showPopupWindow(View tvAddMessage) {
        // Inflating with a null root means the layout's own root LayoutParams are not applied; the
        // popup size comes from the WRAP_CONTENT values below.
        final View popView = LayoutInflater.from(getContext()).inflate(R.layout.view_popup_chat_add, null);
        final TextView tvExpertChat = (TextView) popView.findViewById(R.id.tv_expert_chat);
        final TextView tvPrivateChat = (TextView) popView.findViewById(R.id.tv_private_chat);
        tvExpertChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentBridgeActivity.openAddShootMessage(getActivity());
            }
        });
        tvPrivateChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentBridgeActivity.openChat(getActivity());
            }
        });

        // The last argument makes the popup focusable, so it takes input focus while it is shown.
        PopupWindow popWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popWindow.setTouchable(true);
        // Returning false consumes no touch, so every event goes on to the popup's normal
        // handling.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_background));
        // Shows the popup just below the anchor view, aligned with its left edge.
        popWindow.showAsDropDown(tvAddMessage);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields after the base class has torn down the view.
        ButterKnife.unbind(this);
    }
}
