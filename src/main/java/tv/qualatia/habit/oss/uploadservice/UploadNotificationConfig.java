package tv.qualatia.habit.oss.uploadservice;

/**
 * What the upload notification shows: icon, title, and the text while uploading, when done and
 * on failure; autoClearOnSuccess removes it once all files are up.
 */
public class UploadNotificationConfig {

    final int iconResourceId;
    final String title;
    final String inProgressMessage;
    final String completedMessage;
    final String errorMessage;
    final boolean autoClearOnSuccess;

    public UploadNotificationConfig(int iconResourceId, String title, String inProgressMessage,
                                    String completedMessage, String errorMessage, boolean autoClearOnSuccess) {
        this.iconResourceId = iconResourceId;
        this.title = title;
        this.inProgressMessage = inProgressMessage;
        this.completedMessage = completedMessage;
        this.errorMessage = errorMessage;
        this.autoClearOnSuccess = autoClearOnSuccess;
    }
}
