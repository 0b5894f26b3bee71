package tv.qualatia.habit.fragments;

import android.util.Log;

import tv.qualatia.habit.oss.OssClient;

/**
 * Uploads the avatar picked in UserProfileFragment on its own thread; the uploaded key becomes the
 * fragment's imageUrl, which the next submit sends.
 */
class AvatarUploadTask extends Thread {

    final UserProfileFragment fragment;
    final OssClient client;
    final String path;

    AvatarUploadTask(UserProfileFragment fragment, OssClient client) {
        this.fragment = fragment;
        this.client = client;
        this.path = fragment.avatarPath;
    }

    @Override
    public void run() {
        try {
            fragment.imageUrl = client.uploadFile("avatar/", path);
        } catch (Exception e) {
            Log.e("AvatarUploadTask", "upload: ", e);
        }
    }
}
