package tv.qualatia.habit.chat.utils;

import android.content.Context;
import android.util.Log;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

/**
 * Logs the user in to chat (the account is the user id as text) and, once in, loads the user's
 * groups locally.
 */
public class ChatLoginHelper {

    private static final String TAG = "ChatLoginHelper";

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void login(String account, String password) {
        login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                Log.d(TAG, "chat login: " + account);
            }

            @Override
            public void onError(int code, String message) {
                Log.e(TAG, "chat login failed: " + code + " " + message);
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    public static void login(String account, String password, EMCallBack callback) {
        EMChatManager.getInstance().login(account, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                try {
                    for (EMGroup group : EMGroupManager.getInstance().getGroupsFromServer()) {
                        EMGroupManager.getInstance().createOrUpdateLocalGroup(group);
                    }
                } catch (EaseMobException e) {
                    Log.e(TAG, "load groups: ", e);
                }
                callback.onSuccess();
            }

            @Override
            public void onError(int code, String message) {
                callback.onError(code, message);
            }

            @Override
            public void onProgress(int progress, String status) {
                callback.onProgress(progress, status);
            }
        });
    }
}
