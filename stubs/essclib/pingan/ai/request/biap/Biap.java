// Stand-in for the Ping An e-social-security SDK (essclib.pingan.ai): its service addresses,
// which here are under the one server setting (system property city.server.url).
package essclib.pingan.ai.request.biap;

public class Biap {
    private static final Biap INSTANCE = new Biap();

    public static Biap getInstance() {
        return INSTANCE;
    }

    private String root() {
        return System.getProperty("city.server.url", "http://127.0.0.1:18080") + "/essc/";
    }

    public String getSign() {
        return root() + "sign";
    }

    public String getMainUrl() {
        return root() + "main";
    }
}
