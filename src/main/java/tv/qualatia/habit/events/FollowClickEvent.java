package tv.qualatia.habit.events;

import tv.qualatia.habit.api.models.objs.FollowerObj;

public class FollowClickEvent {

    private int position;
    private FollowerObj follower;

    public FollowClickEvent(int position, FollowerObj follower) {
        this.position = position;
        this.follower = follower;
    }

    public int getPosition() {
        return position;
    }

    public FollowerObj getFollower() {
        return follower;
    }
}
