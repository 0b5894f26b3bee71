package tv.qualatia.habit.managers.upload;

import android.util.Log;

import de.greenrobot.event.EventBus;

import tv.qualatia.habit.events.RecordPublishedEvent;
import tv.qualatia.habit.oss.uploadservice.UploadTask;

/**
 * Hears the end of record photo uploads: once a record's photos are up, the record lists reload.
 */
public class UploadListener {

    public void onCompleted(UploadTask task) {
        EventBus.getDefault().post(new RecordPublishedEvent());
    }

    public void onError(UploadTask task, Exception error) {
        Log.e("UploadListener", "upload of record " + task.getId() + " failed", error);
    }
}
