/*
 * A single-method callback that receives any event object.
 */
package tv.qualatia.habit.managers.event;

public interface AppEventListener {

    void onEvent(Object event);
}
