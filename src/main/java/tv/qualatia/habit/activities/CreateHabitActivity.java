/*
 * Screen for a habit that either creates a new one or edits an existing one's settings, chosen by
 * whether the intent carries a "habit" extra. Both paths give the chosen fragment the same two
 * argument keys, so either fragment reads them the same way.
 */
package tv.qualatia.habit.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import tv.qualatia.habit.R;
import tv.qualatia.habit.activities.base.BaseAppCompatActivity;
import tv.qualatia.habit.api.models.objs.HabitObj;
import tv.qualatia.habit.fragments.CreateHabitFragment;
import tv.qualatia.habit.fragments.HabitSettingsFragment;

/**
 * Creates a habit (CreateHabitFragment) or, started with startEdit, edits the settings of an
 * existing one (HabitSettingsFragment). Both read the arguments "name" and "habit".
 */
public class CreateHabitActivity extends BaseAppCompatActivity {

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, CreateHabitActivity.class));
    }

    public static void startEdit(Activity activity, int type, HabitObj habit) {
        Intent intent = new Intent(activity, CreateHabitActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("habit", habit);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_container);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // A null habit means create mode; it decides both the title and the fragment.
        HabitObj habit = (HabitObj) getIntent().getSerializableExtra("habit");
        getSupportActionBar().setTitle(habit == null ? "创建习惯" : "习惯设置");
        // Runs only on first creation, because after recreation the fragment manager already holds
        // the fragment and adding another would stack a second copy.
        if (savedInstanceState == null) {
            Fragment fragment = habit == null ? CreateHabitFragment.newInstance() : HabitSettingsFragment.newInstance();
            Bundle args = new Bundle();
            // In create mode the fragment gets an empty name and a null habit.
            args.putString("name", habit == null ? "" : habit.getName());
            args.putSerializable("habit", habit);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.container, fragment).commit();
        }
    }
}
