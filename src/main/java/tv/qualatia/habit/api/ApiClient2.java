/*
 * Lazily builds a single Retrofit-backed ApiService for the whole app. The base URL comes from the
 * habit.api system property when it is set, otherwise from the api_base_url string resource. Each
 * request goes through an interceptor that adds the current session token as a token header.
 */
package tv.qualatia.habit.api;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import tv.qualatia.habit.App;
import tv.qualatia.habit.R;
import tv.qualatia.habit.utils.UserSession;

public class ApiClient2 {
    private static ApiClient2 instance;

    private final String baseUrl;
    private final ApiService api;

    private ApiClient2() {
        String url = System.getProperty("habit.api");
        // A set system property overrides the resource; Retrofit requires the resulting URL to end
        // with a slash, or build throws.
        baseUrl = url != null ? url : App.getInstance().getString(R.string.api_base_url);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    // Read per request, not once at construction, so logging in or out takes
                    // effect on the next call; with no token the request goes out unchanged.
                    String token = UserSession.getToken();
                    if (token != null) {
                        request = request.newBuilder().header("token", token).build();
                    }
                    return chain.proceed(request);
                })
                .build();
        api = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiService.class);
    }

    /**
     * Synchronized so two threads cannot both see null and build two clients; the first call may
     * need App's instance for the resource lookup.
     */
    public static synchronized ApiClient2 getInstance() {
        if (instance == null) {
            instance = new ApiClient2();
        }
        return instance;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public ApiService getApi() {
        return api;
    }
}
