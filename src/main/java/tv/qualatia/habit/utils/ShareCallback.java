package tv.qualatia.habit.utils;

/** Receives the outcome of a share; LoginActivity keeps one (ShareCallbackImpl) and calls nothing on it. */
public interface ShareCallback {
}
