/*
 * Concrete HabitDetailAdapter that adds nothing of its own and passes the context and record list
 * straight to the parent constructor.
 */
package tv.qualatia.habit.adapters;

import android.content.Context;

import java.util.List;

import tv.qualatia.habit.api.models.objs.Record;

public class HabitDetailDefaultAdapter extends HabitDetailAdapter {


    public HabitDetailDefaultAdapter(Context context, List<Record> records) {
        super(context, records);
    }

}
