/*
 * Wraps one image URL, which is either set directly or copied from an uploaded file's path.
 */
package tv.qualatia.habit.api.models.objs;

import java.io.Serializable;

public class ImgObj implements Serializable {
    private String url;

    public String getUrl() {
        return url;
    }

    public ImgObj() {
    }

    /**
     * Copies file.getFilePath() into url. file must not be null, or the call throws
     * NullPointerException.
     */
    public ImgObj(MyUploadFileObj file) {
        this.url = file.getFilePath();
    }
}
