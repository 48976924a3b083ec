// Stand-in for the Eldero JS-SDK vendor library (com.eldero.android.*), which no registry serves:
// hands a request's result or error to a RequestCallBack.
package com.eldero.android.complat.http.observer;

import com.eldero.android.complat.http.callback.RequestCallBack;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class CallbackObserver<T> implements Observer<T> {
    private final RequestCallBack<T> callBack;

    public CallbackObserver(RequestCallBack<T> callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(T t) {
        callBack.onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        callBack.onFail(-1, e.getMessage());
    }

    @Override
    public void onComplete() {
    }
}
