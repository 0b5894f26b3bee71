package tv.qualatia.habit.events;

public class RecordEvent {

    private int recordId;

    public RecordEvent(int recordId) {
        this.recordId = recordId;
    }

    public int getRecordId() {
        return recordId;
    }
}
