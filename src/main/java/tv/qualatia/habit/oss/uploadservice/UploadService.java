/*
 * Runs record photo uploads one task at a time on a background thread, sending each file through
 * OssClient into folder "record/<id>/". Each file's key is stored back into its UploadFileObj. A
 * notification keyed by the task id shows progress and then the completed or error text. The
 * outcome goes to the shared static listener through a handler on the main looper. startUpload
 * needs the task's context set beforehand, since upload uses it for the notification manager and
 * the client.
 */
package tv.qualatia.habit.oss.uploadservice;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.qualatia.habit.managers.upload.UploadListener;
import tv.qualatia.habit.oss.OssClient;

/**
 * Uploads tasks one after another off the UI thread through OssClient, shows their progress as a
 * notification and tells the listener (on the UI thread) when a task is done or failed.
 */
public class UploadService {

    private static final String TAG = "UploadService";
    private static final String CHANNEL_ID = "upload";

    /**
     * A single thread runs queued tasks strictly in call order. A failing task ends in its own
     * catch, so the next task still runs.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * With no listener set, completion and error results are dropped after the notification is
     * updated.
     */
    private static UploadListener listener;

    public static void setListener(UploadListener uploadListener) {
        listener = uploadListener;
    }

    public static void startUpload(UploadTask task) {
        // Returns at once. The work runs later on the executor thread.
        executor.execute(() -> upload(task));
    }

    private static void upload(UploadTask task) {
        NotificationManager manager = (NotificationManager) task.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification id comes from the record id, so every update for a task replaces the
        // same notification.
        int notificationId = task.id.hashCode();
        UploadNotificationConfig config = task.notificationConfig;
        int total = task.files.size();
        try {
            for (int i = 0; i < total; i++) {
                // Progress is shown before each file, so for 3 files the bar reads 0/3, 1/3 and
                // 2/3. After the loop it is cleared or replaced.
                notify(task, manager, notificationId, config.inProgressMessage, total, i);
                UploadFileObj file = task.files.get(i);
                // Any exception stops the loop. Files already uploaded keep their keys, and the
                // rest stay without one.
                file.setObjectKey(OssClient.getInstance(task.context)
                        .uploadFile("record/" + task.id + "/", file.getFilePath()));
            }
            if (config.autoClearOnSuccess) {
                manager.cancel(notificationId);
            } else {
                notify(task, manager, notificationId, config.completedMessage, 0, 0);
            }
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onCompleted(task);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, "upload " + task.id, e);
            // max 0 removes the progress bar and leaves the error notification dismissable.
            notify(task, manager, notificationId, config.errorMessage, 0, 0);
            mainHandler.post(() -> {
                if (listener != null) {
                    listener.onError(task, e);
                }
            });
        }
    }

    private static void notify(UploadTask task, NotificationManager manager, int id, String message, int max, int progress) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists changes nothing, so calling this on every
            // update is harmless.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "上传",
                    NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(task.context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(task.context);
        }
        builder.setSmallIcon(task.notificationConfig.iconResourceId)
                .setContentTitle(task.notificationConfig.title)
                .setContentText(message)
                .setProgress(max, progress, false)
                .setOngoing(max > 0);
        manager.notify(id, builder.build());
    }
}
