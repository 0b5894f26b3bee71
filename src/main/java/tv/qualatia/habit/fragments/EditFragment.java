/*
 * Single-field editor that returns the typed text to the calling activity. onCreate reads type and
 * value from the arguments. onCreateView shows value in the EditText and turns on the options
 * menu. The save action checks the input, then puts it into the activity's own intent as the data
 * extra, sets RESULT_OK and finishes.
 */
package tv.qualatia.habit.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import tv.qualatia.habit.R;
import tv.qualatia.habit.fragments.base.BaseFragment;

public class EditFragment extends BaseFragment {
    @Bind(R.id.et_edit) EditText edit;

    private int type;
    private String value;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must be non-null; type defaults to 0, and value may be null.
        type = getArguments().getInt("type", 0);
        value = getArguments().getString("value");
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_edit, container, false);
        ButterKnife.bind(this, v);
        setHasOptionsMenu(true);
        showInitialValue();
        return v;
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.fragment_edit, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_save:
                String val = edit.getText().toString();
                // Empty text shows a toast, and break skips setting the result, so the screen
                // stays open.
                if (TextUtils.isEmpty(val)) {
                    Toast.makeText(getActivity(), "输入不能为空", Toast.LENGTH_SHORT).show();
                    break;
                }

                // For type 3 only, the text must parse as an int. For example, 12 passes, while
                // 12a, or a number beyond int range, shows a toast and stays on the screen.
                if (type == 3) {
                    try {
                        Integer.parseInt(val);
                    } catch (NumberFormatException e) {
                        Toast.makeText(getActivity(), "请输入数字人数", Toast.LENGTH_SHORT).show();
                        break;
                    }
                }
                // The activity's own intent is reused as the result, with the text under the data
                // key.
                Intent i = getActivity().getIntent().putExtra("data", val);
                getActivity().setResult(Activity.RESULT_OK, i);
                getActivity().finish();
                break;
        }

        // Every item reaches the super call, including after a save.
        return super.onOptionsItemSelected(item);
    }

    private void showInitialValue() {
        if (!TextUtils.isEmpty(value)) edit.setText(value);
    }

    @Override public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
