package tv.qualatia.habit.chat.events;

/**
 * Posted on EventBus when the chat lists should be loaded again.
 */
public class ChatRefreshEvent {
}
