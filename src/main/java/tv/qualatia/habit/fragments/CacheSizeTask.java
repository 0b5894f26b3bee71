/*
 * Measures the cache folder off the main thread and shows the result in the settings fragment's
 * cache label. doInBackground stores the byte count in a field, and onPostExecute then formats
 * that field into the label on the main thread.
 */
package tv.qualatia.habit.fragments;

import android.os.AsyncTask;

import cn.timeface.common.utils.CacheUtil;

class CacheSizeTask extends AsyncTask<Void, Void, Void> {

    final SettingsFragment fragment;

    CacheSizeTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    private long cacheSize;

    @Override
    protected Void doInBackground(Void... params) {
        // Reset first, so a missing folder or a failure in the sum leaves 0.
        cacheSize = 0;
        try {
            if (CacheUtil.getCacheDir().exists()) {
                cacheSize += CacheUtil.getFolderSize(CacheUtil.getCacheDir());
            }

            System.out.println("cacheSize:" + cacheSize);
            System.out.println(CacheUtil.formatSize(cacheSize));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.cache.setText(CacheUtil.formatSize(cacheSize));
    }
}
