package tv.qualatia.habit.utils;

/** One instance per process; FollowerFragment keeps it and calls nothing else on it. */
public class UserCache {

    private static UserCache instance;

    public static synchronized UserCache getInstance() {
        if (instance == null) {
            instance = new UserCache();
        }
        return instance;
    }
}
