package tv.qualatia.habit.oss;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tv.qualatia.habit.api.ApiClient2;

/**
 * Uploads files to the app's file store: the server's "upload" path at the API base URL, which
 * keeps the bytes and serves them back at "files/&lt;key&gt;".
 */
public class OssClient {

    private static OssClient instance;

    private final OkHttpClient client = new OkHttpClient();

    private OssClient() {
    }

    public static synchronized OssClient getInstance(Context context) {
        if (instance == null) {
            instance = new OssClient();
        }
        return instance;
    }

    /**
     * Uploads the file at path into folder (e.g. "question/") under a new unique name and returns
     * its key (e.g. "question/1f2e....jpg"). Blocks: call it off the UI thread.
     */
    public String uploadFile(String folder, String path) throws IOException {
        File file = new File(path);
        String name = UUID.randomUUID().toString().replace("-", "");
        int dot = file.getName().lastIndexOf('.');
        if (dot >= 0) {
            name += file.getName().substring(dot);
        }
        HttpUrl url = HttpUrl.parse(ApiClient2.getInstance().getBaseUrl() + "upload").newBuilder()
                .addQueryParameter("folder", folder)
                .addQueryParameter("name", name)
                .build();
        Request request = new Request.Builder()
                .url(url)
                .post(RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Response response = client.newCall(request).execute();
        try {
            if (!response.isSuccessful()) {
                throw new IOException("upload of " + path + " failed: HTTP " + response.code());
            }
            return response.body().string().trim();
        } finally {
            response.body().close();
        }
    }
}
