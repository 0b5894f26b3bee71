/*
 * Subclass of UploadFileObj that only forwards the file path to the superclass constructor. ImgObj
 * reads that path back through the inherited getFilePath().
 */
package tv.qualatia.habit.api.models.objs;

import tv.qualatia.habit.oss.uploadservice.UploadFileObj;

public class MyUploadFileObj extends UploadFileObj {
    public MyUploadFileObj(String filePath) {
        super(filePath);
    }
}
