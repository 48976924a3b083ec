// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// requests run on the io threads and answer on the main thread.
package com.eldero.android.complat.http.common;

import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RxSchedulers {
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
