// Stand-in for the Alipay identity-verify SDK (com.alipay.mobile.android.verify.sdk): its answer.
package com.alipay.mobile.android.verify.sdk.interfaces;

import java.util.Map;

public interface ICallback {
    void onResponse(Map<String, String> response);
}
