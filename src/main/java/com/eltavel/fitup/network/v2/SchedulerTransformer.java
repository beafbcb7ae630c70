package com.eltavel.fitup.network.v2;

import com.eltavel.fitup.network.v2.response.BaseHttpResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a server request on the io threads and hands its answer to the main thread.
 */
public class SchedulerTransformer<T> implements ObservableTransformer<BaseHttpResponse<T>, BaseHttpResponse<T>> {
    @Override
    public ObservableSource<BaseHttpResponse<T>> apply(Observable<BaseHttpResponse<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
