// Stand-in for cn.timeface.common.utils.CacheUtil: the app's cache folder (Context.getCacheDir of
// the ContextHolder context), its size on disk, and deleting what it holds.
package cn.timeface.common.utils;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;

public class CacheUtil {

    public static File getCacheDir() {
        return ContextHolder.getContext().getCacheDir();
    }

    public static long getFolderSize(File folder) {
        long size = 0;
        File[] files = folder.listFiles();
        if (files == null) {
            return folder.length();
        }
        for (File file : files) {
            size += file.isDirectory() ? getFolderSize(file) : file.length();
        }
        return size;
    }

    /** Deletes everything inside the folder; the folder itself stays. */
    public static void deleteFolder(File folder) throws IOException {
        File[] files = folder.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                deleteFolder(file);
            }
            if (!file.delete()) {
                throw new IOException("cannot delete " + file);
            }
        }
    }

    /** e.g. 0 -> "0K", 1536 -> "1.5K", 3 MB -> "3M" (two decimals at most). */
    public static String formatSize(long size) {
        String[] units = {"K", "M", "G", "T"};
        double value = size / 1024d;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return new BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString()
                + units[unit];
    }
}
