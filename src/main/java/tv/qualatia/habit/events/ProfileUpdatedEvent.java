package tv.qualatia.habit.events;

public class ProfileUpdatedEvent {
}
