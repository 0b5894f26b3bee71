package tv.qualatia.habit.events;

public class RefreshEvent {
}
