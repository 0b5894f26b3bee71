/*
 * Shows and edits the settings of one chat group, named by the "groupId" fragment argument.
 * onCreateView binds views, seeds the member grid with two action cells, then loads the EMGroup on
 * an IO thread and fills in the name and members on the main thread. The loaded group field gates
 * the owner-only actions: adding and removing members, which run through FragmentBridgeActivity
 * and return in onActivityResult, and renaming. Clearing history and exiting the group are handled
 * in onClick. Successful renames and exits post a ChatRefreshEvent on EventBus.
 */
package tv.qualatia.habit.chat.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.FragmentBridgeActivity;
import tv.qualatia.habit.chat.adapter.GroupMembersAdapter;
import tv.qualatia.habit.chat.events.ChatRefreshEvent;
import tv.qualatia.habit.chat.utils.ChatRouteHelper;
import tv.qualatia.habit.fragments.base.BaseFragment;
import tv.qualatia.habit.fragments.SerializableStringList;
import tv.qualatia.habit.utils.UserSession;
import tv.qualatia.habit.views.ClearableEditText;
import tv.qualatia.habit.views.NoScrollGridView;

public class ChatGroupSettingFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Request codes pair each started picker with its branch in onActivityResult.
     */
    private static final int REQUEST_FOR_ADD_USER = 1;
    private static final int REQUEST_FOR_SUBTRACT_USER = 2;
    @Bind(R.id.gv)
    NoScrollGridView gvGridView;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.fl_set_group_name)
    FrameLayout flSetGroupName;
    @Bind(R.id.fl_clear_history)
    FrameLayout flClearHistory;
    @Bind(R.id.btn_exit_group)
    AppCompatButton btnExitGroup;
    private GroupMembersAdapter adapter;
    /**
     * Read from the arguments in loadGroupInfo and used by every later group call.
     */
    private String groupId;
    /**
     * Stays null until onGroupLoaded receives an EMGroup. The grid and rename handlers return
     * early while it is null.
     */
    private EMGroup group;

    public static Fragment newInstance() {
        return new ChatGroupSettingFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fm_chat_group_setting, container, false);
        ButterKnife.bind(this, v);
        // The first two grid cells are the add / subtract member buttons
        List<String> cells = new ArrayList<>();
        cells.add("add");
        cells.add("subtract");

        adapter = new GroupMembersAdapter(getActivity(), cells);
        gvGridView.setAdapter(adapter);
        // Positions 0 and 1 are the add and subtract cells; any other position is treated as a
        // member cell.
        gvGridView.setOnItemClickListener((parent, view, position, id) -> {
            // Until the group is loaded its owner is unknown, so a tap does nothing.
            if (group == null) return;
            switch (position) {
                case 0:
                    // Concatenating with "" turns the numeric user id into a string so it can be
                    // compared with the owner id, e.g. id 42 becomes "42".
                    if (!(UserSession.getUserId() + "").equals(group.getOwner())) {
                        Toast.makeText(getActivity(), "群主才有添加成员的权限", Toast.LENGTH_SHORT).show();
                    } else {
                        FragmentBridgeActivity.startAddUsersForResult(this, REQUEST_FOR_ADD_USER);
                    }
                    break;
                case 1:
                    if (!(UserSession.getUserId() + "").equals(group.getOwner())) {
                        Toast.makeText(getActivity(), "群主才有删除成员的权限", Toast.LENGTH_SHORT).show();
                    } else {
                        FragmentBridgeActivity.startSubtractUsersForResult(this, REQUEST_FOR_SUBTRACT_USER, groupId);
                    }
                    break;
                default:
                    // Opens the member page for the id in cells at this position, using the route
                    // built by ChatRouteHelper.forMember.
                    FragmentBridgeActivity.startForUser(view.getContext(), ChatRouteHelper.forMember(cells.get(position)));
                    break;
            }
        });
        // Views are already bound at this point, so the asynchronous load can write to tvName and
        // the adapter when it returns.
        loadGroupInfo();
        bindEvents();

        return v;
    }

    private void bindEvents() {
        btnExitGroup.setOnClickListener(this);
        flClearHistory.setOnClickListener(this);
        flSetGroupName.setOnClickListener(this);
    }

    private void loadGroupInfo() {
        // getArguments returns null when the fragment was created without arguments, so this line
        // needs a Bundle that contains "groupId".
        groupId = getArguments().getString("groupId");
        // The lookup runs on the io scheduler, and the result is delivered on the main thread so
        // the callback can touch views.
        Observable.create((Subscriber<? super EMGroup> subscriber) -> {
            subscriber.onNext(EMGroupManager.getInstance().getGroup(groupId));
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGroupLoaded, this::onGroupLoadError);
    }

    /**
     * A null or non-EMGroup value fails the instanceof check. In that case nothing changes, and
     * group stays null.
     */
    private void onGroupLoaded(Object o) {
        if (o instanceof EMGroup) {
            group = (EMGroup) o;
            tvName.setText(group.getGroupName());
            // Member ids are appended to the adapter's list, and notifyDataSetChanged makes the
            // grid redraw with them.
            adapter.getMembers().addAll(group.getMembers());
            adapter.notifyDataSetChanged();
        }
    }

    private void onGroupLoadError(Throwable throwable) {
        Log.e(TAG, "loadGroupInfo: ", throwable);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_clear_history:
                // No scheduler is given here, so clearConversation runs synchronously on the
                // thread that handled the click.
                Observable.create((Subscriber<? super Object> subscriber) -> {
                    EMChatManager.getInstance().clearConversation(groupId);
                    subscriber.onNext(new Object());
                }).subscribe(this::onHistoryCleared);
                break;
            case R.id.btn_exit_group:
                Observable.create((Subscriber<? super Object> subscriber) -> {
                    try {
                        // The owner exits and deletes the group, while any other member only
                        // leaves it. The comparison uses the chat SDK's current user, not
                        // UserSession.
                        if (EMChatManager.getInstance().getCurrentUser().equals(group.getOwner())) {
                            EMGroupManager.getInstance().exitAndDeleteGroup(groupId);
                        } else {
                            EMGroupManager.getInstance().exitFromGroup(groupId);
                        }
                        // onNext is reached only when the exit call succeeds. On EaseMobException
                        // the error is only logged, so onGroupExited does not run and the screen
                        // stays open.
                        subscriber.onNext(new Object());
                    } catch (EaseMobException e) {
                        Log.e(TAG, "fail to exit group.", e);
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onGroupExited, this::onExitGroupError);
                break;
            case R.id.fl_set_group_name:
                // Ignores the tap until the group has loaded, because ownership cannot be checked
                // yet.
                if (group == null) break;
                if (!(UserSession.getUserId() + "").equals(group.getOwner())) {
                    Toast.makeText(getActivity(), "群主才有修改群名称的权限", Toast.LENGTH_SHORT).show();
                } else {
                    // The edit box is prefilled with the name currently shown, so a rename starts
                    // from the existing text.
                    final ClearableEditText clearableEditText = new ClearableEditText(getContext());
                    clearableEditText.setHint("请输入一个群名称");
                    clearableEditText.setText(tvName.getText());
                    android.support.v7.app.AlertDialog.Builder builder =
                            new android.support.v7.app.AlertDialog.Builder(getContext(), R.style.CustomDialogTheme);
                    builder.setTitle("修改群名称");
                    builder.setView(clearableEditText);
                    builder.setPositiveButton(R.string.confirm, (dialog, which) -> {
                        onGroupNameConfirmed(clearableEditText, dialog, which);
                    });
                    builder.setNegativeButton(R.string.cancel, (dialog, which) -> {
                        dialog.dismiss();
                    });
                    android.support.v7.app.AlertDialog dialog = builder.create();
                    dialog.show();
                }
                break;
        }
    }

    private void onHistoryCleared(Object o) {
        Toast.makeText(getActivity(), "成功清除聊天历史", Toast.LENGTH_SHORT).show();
        // RESULT_OK is recorded on the hosting activity so that the screen that launched it learns
        // the history was cleared when this activity finishes.
        getActivity().setResult(AppCompatActivity.RESULT_OK);
    }

    private void onGroupExited(Object o) {
        // Result 7 is set before finish() so the caller receives it. ChatRefreshEvent is
        // posted to EventBus subscribers.
        getActivity().setResult(7);
        EventBus.getDefault().post(new ChatRefreshEvent());
        getActivity().finish();
    }

    private void onExitGroupError(Throwable throwable) {
        Log.e(TAG, "exit group error", throwable);
    }

    private void onGroupNameConfirmed(final ClearableEditText editText, final DialogInterface di, int which) {
        Observable.create((Subscriber<? super Object> subscriber) -> {
            // An empty name emits nothing, so onGroupNameUpdated is not called. The toast is
            // posted with runOnUiThread because this block runs on the io scheduler.
            if (editText.getText().length() > 0) {
                String name = editText.getText().toString();
                try {
                    // The cached group object is renamed first, then changeGroupName sends the
                    // rename to the group manager.
                    EMGroupManager.getInstance().getGroup(groupId).setGroupName(name);
                    EMGroupManager.getInstance().changeGroupName(groupId, name);
                    di.dismiss();
                    subscriber.onNext(name);
                } catch (EaseMobException e) {
                    Log.e(TAG, "change group name", e);
                    subscriber.onNext(new Object());
                }
            } else {
                getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "至少需要一个字", Toast.LENGTH_SHORT).show());
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(this::onGroupNameUpdated, this::onGroupNameUpdateError);
    }

    private void onGroupNameUpdated(Object object) {
        // On success, the emitted value is the new name string passed to onNext.
        tvName.setText((String) object);
        EventBus.getDefault().post(new ChatRefreshEvent());
    }

    private void onGroupNameUpdateError(Throwable throwable) {
        Log.e(TAG, "save group name", throwable);
        Toast.makeText(getActivity(), "修改失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require RESULT_OK, so a picker that was cancelled changes nothing.
        if (requestCode == REQUEST_FOR_ADD_USER && resultCode == Activity.RESULT_OK) {
            Observable.create((Subscriber<? super Object> subscriber) -> {
                // The "data" extra carries the picked user ids as a SerializableStringList.
                SerializableStringList userIds = (SerializableStringList) data.getSerializableExtra("data");
                for (String uid : userIds.getList()) {
                    // Ids that are already members are skipped. For example, picking ["a","b"]
                    // when "a" is a member sends only "b".
                    if (adapter.getMembers().contains(uid)) {
                        continue;
                    }
                    try {
                        // Users are added one call at a time. The first failure shows a toast and
                        // breaks out of the loop, so later ids are not sent, while ids added
                        // before it stay in the list.
                        EMGroupManager.getInstance().addUsersToGroup(groupId, new String[]{uid});
                        adapter.getMembers().add(uid);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "邀请失败", Toast.LENGTH_LONG).show());
                        break;
                    }
                }
                // Emitted even after a break, so the grid redraws to show any partial result.
                subscriber.onNext(new Object());
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMembersAdded, this::onMembersAddError);
        } else if (requestCode == REQUEST_FOR_SUBTRACT_USER && resultCode == Activity.RESULT_OK) {
            Observable.create((Subscriber<? super Object> subscriber) -> {
                // The "data" extra holds SubtractGroupUsersFragment.UserName, whose names are the
                // member ids to remove. Names that are not in the member list are skipped.
                SubtractGroupUsersFragment.UserName userName = (SubtractGroupUsersFragment.UserName) data.getSerializableExtra("data");
                for (String name : userName.getNames()) {
                    if (!adapter.getMembers().contains(name)) {
                        continue;
                    }
                    try {
                        // As with adding, removal stops at the first failure and keeps the
                        // removals already made.
                        EMGroupManager.getInstance().removeUserFromGroup(groupId, name);
                        adapter.getMembers().remove(name);
                    } catch (EaseMobException e) {
                        e.printStackTrace();
                        getActivity().runOnUiThread(() -> Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_LONG).show());
                        break;
                    }
                }
                subscriber.onNext(new Object());
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onMembersRemoved, this::onMembersRemoveError);
        }
    }

    /**
     * Redraws the grid from the member list that the background loop changed.
     */
    private void onMembersAdded(Object o) {
        adapter.notifyDataSetChanged();
    }

    private void onMembersAddError(Throwable throwable) {
        Log.e(TAG, "onActivityResult: ", throwable);
        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
    }

    private void onMembersRemoved(Object o) {
        adapter.notifyDataSetChanged();
    }

    private void onMembersRemoveError(Throwable throwable) {
        Log.e(TAG, "onActivityResult: ", throwable);
        Toast.makeText(getActivity(), "操作失败", Toast.LENGTH_SHORT).show();
    }

}
