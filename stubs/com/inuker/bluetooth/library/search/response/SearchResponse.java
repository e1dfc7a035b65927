// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.search.response;

import com.inuker.bluetooth.library.search.SearchResult;

/** Scan callbacks: a() started, a(result) found, b() stopped, c() cancelled. */
public interface SearchResponse {
    void a();

    void a(SearchResult device);

    void b();

    default void c() {
    }
}
