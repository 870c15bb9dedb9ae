package sakaiApi;

import java.net.CookieManager;

import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;

/**
 * Holds the HTTP client every controller shares. It keeps the cookies the server sets, so after
 * a sign-in later calls run as that user.
 */
public class SakaiApi {
    public static final OkHttpClient okHttpClient = new OkHttpClient.Builder().
            cookieJar(new JavaNetCookieJar(new CookieManager())).
            build();
}
