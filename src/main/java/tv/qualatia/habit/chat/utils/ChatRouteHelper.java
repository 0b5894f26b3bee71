package tv.qualatia.habit.chat.utils;

import java.util.HashMap;
import java.util.Map;

import tv.qualatia.habit.api.models.objs.UserObj;

/**
 * Cache of the users met in chat, by chat user name (the user id as text).
 */
public class ChatRouteHelper {

    private static final Map<String, UserObj> users = new HashMap<>();

    public static synchronized UserObj getUser(String chatUserName) {
        return users.get(chatUserName);
    }

    public static synchronized void putUser(UserObj user) {
        users.put(String.valueOf(user.getUserId()), user);
    }

    /**
     * The member's user, for opening the member's page: the cached one, else one holding the id.
     */
    public static UserObj forMember(String memberId) {
        UserObj user = getUser(memberId);
        if (user == null) {
            user = new UserObj();
            user.setUserId(Integer.parseInt(memberId));
        }
        return user;
    }
}
