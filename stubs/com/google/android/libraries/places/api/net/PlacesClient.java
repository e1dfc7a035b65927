// Stand-in for a place-search SDK (its registry is not reachable): a server; no place service is reachable, so every search fails.
package com.google.android.libraries.places.api.net;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/** Searches addresses and fetches places; with no place service, each task fails. */
public class PlacesClient {
    public Task<FindAutocompletePredictionsResponse> findAutocompletePredictions(FindAutocompletePredictionsRequest request) {
        return Tasks.forException(new IllegalStateException("place service not reachable"));
    }

    public Task<FetchPlaceResponse> fetchPlace(FetchPlaceRequest request) {
        return Tasks.forException(new IllegalStateException("place service not reachable"));
    }
}
