/*
 * Turns the callback-based DiscoverBusiness query into an RxJava Observable. Each subscription
 * runs requestDiscovers, which starts one query and forwards its result to the emitter. Success
 * emits the fetched list once and failure emits an error; the stream is not completed in this
 * class.
 */
package com.calverex.smart.light.discover.data.source.remote;

import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.light.discover.data.source.DiscoverDataSource;
import com.calverex.smart.light.discover.domain.business.DiscoverBusiness;
import com.calverex.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class DiscoverRemoteDataSource implements DiscoverDataSource {
    private final DiscoverBusiness business = new DiscoverBusiness();

    private void requestDiscovers(ObservableEmitter<ArrayList<Discover>> emitter) throws Exception {
        business.queryDiscovers(new Business.ResultListener<ArrayList<Discover>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<Discover> arrayList, String apiName) {
                // The error carries no message or cause, so subscribers learn only that the query
                // failed.
                emitter.onError(new Throwable());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<Discover> arrayList, String apiName) {
                emitter.onNext(arrayList);
            }
        });
    }

    @Override
    public Observable<ArrayList<Discover>> fetchDiscovers() {
        // subscribeOn(io) starts the request on an io thread, while observeOn(mainThread) delivers
        // the list or error on the Android main thread, where DiscoverPresenter updates the view.
        return Observable.create(this::requestDiscovers)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io());
    }

    @Override
    public void onDestroy() {
        business.onDestroy();
    }
}
