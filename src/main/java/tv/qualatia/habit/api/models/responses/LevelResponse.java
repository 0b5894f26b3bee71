/*
 * Level, current point, nextPoint and a content string. The ints read 0 when unset, and no
 * arithmetic between point and nextPoint is done here.
 */
package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;

public class LevelResponse extends BaseResponse {
    private int level;
    private int point;
    private int nextPoint;
    private String content;

    public int getLevel() {
        return level;
    }

    public int getPoint() {
        return point;
    }

    public int getNextPoint() {
        return nextPoint;
    }

    public String getContent() {
        return content;
    }
}
