/*
 * Application entry point that, on process start, stores itself in a static field, then brings up
 * the database layer, user session, Umeng config, Mi push, upload listener, chat login, image
 * loader and chat helper, in that order. Chat SDK events are re-posted onto the default EventBus
 * so any subscriber can receive them. A single PushManager is created at start and exposed
 * statically.
 */
package tv.qualatia.habit;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.timeface.common.utils.IAlias;
import cn.timeface.common.utils.UmengConfig;

import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.util.List;

import tv.qualatia.habit.chat.ChatHelper;
import tv.qualatia.habit.chat.utils.ChatLoginHelper;
import tv.qualatia.habit.managers.upload.UploadListener;
import tv.qualatia.habit.oss.uploadservice.UploadService;
import tv.qualatia.habit.push.PushManager;
import tv.qualatia.habit.utils.ImageLoader;
import tv.qualatia.habit.utils.UserSession;

public class App extends MultiDexApplication {
    private static App instance;
    public static ChatHelper chatHelper = new ChatHelper();
    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before initPush, which passes instance to MiPushClient; any getInstance
        // call made during the init calls below would otherwise return null.
        instance = this;
        FlowManager.init(this);
        UserSession.init(this, "tv.qualatia.habit_remember");
        UmengConfig.init(this);
        initPush();
        UploadService.setListener(new UploadListener());
        ChatLoginHelper.init(this);
        ImageLoader.init(this);
        chatHelper.init(this);
        EMChatManager.getInstance().registerEventListener(App::postEvent);
        // Guarded so the static PushManager is created only once, and it is built on the
        // application context rather than on any activity.
        if (pushManager == null){
            pushManager = new PushManager(getApplicationContext());
        }

    }

    /**
     * Each chat notifier event is posted unchanged to the default EventBus, so receivers pick out
     * what they need by type.
     */
    static void postEvent(EMNotifierEvent event) {
        EventBus.getDefault().post(event);
    }


    /**
     * Reads the saved push preference. When push is enabled, registration and alias setting are
     * limited to the main process, while the local notification type is set in every process. When
     * push is disabled, the app unregisters.
     */
    private void initPush() {
        if (UserSession.isPushEnabled()) { // 注册推送
            if (isMainProcess()) { // 只在主进程中注册小米推送
                MiPushClient.registerPush(this, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY"); // 向小米push云端注册
                MiPushClient.setAlias(this, new IAlias(UmengConfig.getDeviceToken()).getAlias(), null);
            }
            MiPushClient.setLocalNotificationType(instance, 3);
        } else { // 关闭推送
            MiPushClient.unregisterPush(instance);
        }
    }

    /**
     * Finds the running-process entry whose pid is this process's, then checks that its name
     * equals the package name, which Android uses as the main process name by default. Any other
     * process, or no matching entry, yields false.
     */
    private boolean isMainProcess() {
        ActivityManager am = ((ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE));

        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();

        String mainProcessName = getPackageName();

        int myPid = android.os.Process.myPid();

        boolean  isMainProcess = false;

        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (info.pid == myPid && mainProcessName.equals(info.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

    private static PushManager pushManager = null;
    public static PushManager getPushManager() {
        return pushManager;
    }

}
