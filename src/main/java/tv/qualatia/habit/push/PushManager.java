package tv.qualatia.habit.push;

import android.content.Context;

/**
 * The app's push manager, made once in App.onCreate with the application context.
 */
public class PushManager {

    private final Context context;

    public PushManager(Context context) {
        this.context = context;
    }
}
