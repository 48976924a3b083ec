// Stand-in for the Ping An e-social-security SDK (essclib.pingan.ai): its shared HTTP client.
package essclib.pingan.ai.request.biap.net;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static OkHttpClient getInstance() {
        return CLIENT;
    }
}
