package tv.qualatia.habit.oss.uploadservice;

import java.io.Serializable;

/**
 * A local file to upload; once uploaded it also holds the key the file store gave it.
 */
public class UploadFileObj implements Serializable {

    private final String filePath;
    private String objectKey;

    public UploadFileObj(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
