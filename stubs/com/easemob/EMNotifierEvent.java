// Stand-in for the EaseMob chat SDK's EMNotifierEvent (event kind + payload).
package com.easemob;

public class EMNotifierEvent {

    /**
     * Only four event kinds exist here, while the SDK also has others, such as EventNewCMDMessage
     * and EventConversationListChanged.
     */
    public enum Event {
        EventNewMessage,
        EventOfflineMessage,
        EventDeliveryAck,
        EventReadAck
    }

    private final Event event;
    private final Object data;

    public EMNotifierEvent(Event event, Object data) {
        this.event = event;
        this.data = data;
    }

    public Event getEvent() {
        return event;
    }

    public Object getData() {
        return data;
    }
}
