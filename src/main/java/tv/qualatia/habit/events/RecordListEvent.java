package tv.qualatia.habit.events;

import tv.qualatia.habit.api.models.responses.HabitRecordListResponse;

public class RecordListEvent {

    private HabitRecordListResponse response;

    public RecordListEvent(HabitRecordListResponse response) {
        this.response = response;
    }

    public HabitRecordListResponse getResponse() {
        return response;
    }
}
