/*
 * Forwards discover fetches to the source it wraps and passes onDestroy on to it, skipping that
 * call when the source is null. DiscoverPresenter builds it around a DiscoverRemoteDataSource.
 */
package com.calverex.smart.light.discover.data.source;

import com.calverex.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;

import java.util.ArrayList;

public class DiscoverRepository implements DiscoverDataSource {

    private final DiscoverDataSource remoteSource;

    public DiscoverRepository(DiscoverDataSource remoteSource) {
        this.remoteSource = remoteSource;
    }

    @Override
    public Observable<ArrayList<Discover>> fetchDiscovers() {
        return remoteSource.fetchDiscovers();
    }

    @Override
    public void onDestroy() {
        if (this.remoteSource != null) {
            this.remoteSource.onDestroy();
        }
    }
}
