package tv.qualatia.habit.oss.uploadservice;

import android.content.Context;

import java.util.ArrayList;

/**
 * The files of one record to upload; id is the record's id, so the files go to folder
 * "record/&lt;id&gt;/".
 */
public class UploadTask {

    final String id;
    final ArrayList<UploadFileObj> files;
    final UploadNotificationConfig notificationConfig;
    Context context;

    public UploadTask(String id, String title, ArrayList<UploadFileObj> files, UploadNotificationConfig notificationConfig) {
        this.id = id;
        this.files = files;
        this.notificationConfig = notificationConfig;
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    public String getId() {
        return id;
    }
}
