/*
 * Supplies the chat screen as a support Fragment: onCreateView inflates the fm_chat layout, and
 * newInstance creates an instance with no arguments for callers to add.
 */
package tv.qualatia.habit.chat.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;

/**
 * 聊天fragment
 */
public class ChatFragment extends BaseFragment implements EMEventListener{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        return inflater.inflate(R.layout.fm_chat, container, false);
    }

    @Override
    public void onEvent(EMNotifierEvent event) {

    }

    public static Fragment newInstance() {
        return new ChatFragment();
    }
}
