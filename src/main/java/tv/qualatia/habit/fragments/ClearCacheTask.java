/*
 * Deletes the cache folder and Glide's disk cache in the background, where Glide requires
 * clearDiskCache to run, then sets the settings fragment's cache label to "0K". The label is set
 * even when a caught exception cut the clearing short.
 */
package tv.qualatia.habit.fragments;

import android.os.AsyncTask;

import com.bumptech.glide.Glide;

import java.io.IOException;

import cn.timeface.common.utils.CacheUtil;

class ClearCacheTask extends AsyncTask<Void, Void, Void> {

    final SettingsFragment fragment;

    ClearCacheTask(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            CacheUtil.deleteFolder(CacheUtil.getCacheDir());
            Glide.get(fragment.getActivity()).clearDiskCache();
        } catch (IOException|NullPointerException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        super.onPostExecute(aVoid);
        fragment.cache.setText("0K");
    }
}
