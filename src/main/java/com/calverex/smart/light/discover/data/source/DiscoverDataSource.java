/*
 * Contract for sources that fetch the discover list as an Observable and release their resources
 * in onDestroy.
 */
package com.calverex.smart.light.discover.data.source;

import com.calverex.smart.light.discover.domain.model.Discover;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface DiscoverDataSource {
    Observable<ArrayList<Discover>> fetchDiscovers();

    void onDestroy();
}
