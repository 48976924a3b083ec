// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the pages' free-form requests (headers, url, parameters); the answer is the body text.
package com.eldero.android.api;

import java.util.Map;

import io.reactivex.Observable;

public interface RequestService {
    Observable<String> getRequest(Map<String, String> headers, String url, Map<String, String> params);

    Observable<String> postRequest(Map<String, String> headers, String url, Map<String, String> params);
}
