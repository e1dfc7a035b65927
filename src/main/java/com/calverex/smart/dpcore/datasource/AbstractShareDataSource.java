package com.calverex.smart.dpcore.datasource;

import androidx.annotation.NonNull;

/**
 * A data source that the providers of one page share. A source either makes its data itself
 * (createData), once, so that every provider that asks gets that same object, or fetches it from
 * elsewhere (fetchDataSource) for each request.
 */
public abstract class AbstractShareDataSource<S, F> {

    private S data;

    /** Makes the data; a source that fetches its data makes none. */
    protected S createData() {
        return null;
    }

    /** Fetches the data for listener; by default it is the data that this source made. */
    protected void fetchDataSource(@NonNull ResultListener<S, F> listener) {
        listener.onSuccess(getData());
    }

    public void requestData(@NonNull ResultListener<S, F> listener) {
        fetchDataSource(listener);
    }

    /** The data that this source made, made on the first call. */
    public synchronized S getData() {
        if (data == null) {
            data = createData();
        }
        return data;
    }
}
