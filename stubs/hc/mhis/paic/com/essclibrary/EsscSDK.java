// Stand-in for the Ping An e-social-security SDK (hc.mhis.paic.com.essclibrary). The real SDK
// shows its own H5 pages; this stand-in opens the signed address in the phone's browser.
package hc.mhis.paic.com.essclibrary;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EsscSDK {
    public interface EsscCallBack {
        void onEsscResult(String result);
    }

    private static final EsscSDK INSTANCE = new EsscSDK();

    public static EsscSDK getInstance() {
        return INSTANCE;
    }

    public void startSdk(Activity activity, String url, EsscCallBack callBack) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}
