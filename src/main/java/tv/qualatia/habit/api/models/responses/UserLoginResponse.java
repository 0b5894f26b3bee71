package tv.qualatia.habit.api.models.responses;

import tv.qualatia.habit.api.models.base.BaseResponse;
import tv.qualatia.habit.api.models.objs.UserObj;

public class UserLoginResponse extends BaseResponse {
    private UserObj userInfo;
    private String token;

    public UserObj getUserInfo() {
        return userInfo;
    }

    public String getToken() {
        return token;
    }
}
