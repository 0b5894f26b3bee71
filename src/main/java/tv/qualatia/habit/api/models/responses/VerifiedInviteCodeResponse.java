package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class VerifiedInviteCodeResponse extends BaseResponse {
    private UserObj userInfo;

    public UserObj getUserInfo() {
        return userInfo;
    }
}
