/*
 * Shrinks a photo file into a JPEG file. It reads the image bounds first, picks a power-of-two
 * sample size, decodes the image at that size and writes it with the given quality.
 */
package tv.qualatia.habit.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {

    /**
     * Limit in pixels for the longer side, reached by halving only, so the result can be well
     * under it.
     */
    private static final int MAX_SIZE = 1280;

    private static ImageCompressor instance;

    public static synchronized ImageCompressor getInstance() {
        if (instance == null) {
            instance = new ImageCompressor();
        }
        return instance;
    }

    public static String getStorageDir(Context context) {
        return StorageUtils.getAppDir(context);
    }

    /**
     * Writes src as a JPEG of the given quality to dst, scaled down to at most MAX_SIZE pixels
     * on its longer side; recycle frees the decoded bitmap afterwards.
     */
    public void compress(String src, String dst, int quality, boolean recycle) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels.
        BitmapFactory.decodeFile(src, options);
        int sample = 1;
        // The sample doubles until the longer side fits, so 4000x3000 goes 4000, 2000, 1000 and
        // gives sample 4. If the file cannot be read the sizes are -1 and the sample stays 1.
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(src, options);
        if (bitmap == null) {
            // An unreadable or non-image file ends here rather than writing an empty output.
            throw new IOException("Cannot decode " + src);
        }
        File out = new File(dst);
        if (out.getParentFile() != null) {
            // Creates any missing folders of dst so opening the stream does not fail on them.
            out.getParentFile().mkdirs();
        }
        FileOutputStream stream = new FileOutputStream(out);
        try {
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        } finally {
            // The stream is closed, and the bitmap recycled when asked, even if compress throws.
            stream.close();
            if (recycle) {
                bitmap.recycle();
            }
        }
    }
}
