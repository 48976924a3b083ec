// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// the answer of a request.
package com.eldero.android.complat.http.callback;

public interface RequestCallBack<T> {
    void onSuccess(T result);

    void onFail(int code, String msg);
}
