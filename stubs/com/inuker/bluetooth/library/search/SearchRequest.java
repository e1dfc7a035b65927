// Stand-in for the BLE client library (no registry serves it): a device library; no radio is used here.
package com.inuker.bluetooth.library.search;

/** How long a BLE scan runs; built through {@link a}. */
public class SearchRequest {
    private final int duration;

    private SearchRequest(int duration) {
        this.duration = duration;
    }

    /** How long the scan runs, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** The builder: a(int) sets the scan time in milliseconds, a() builds. */
    public static class a {
        private int duration;

        public a a(int duration) {
            this.duration = duration;
            return this;
        }

        public SearchRequest a() {
            return new SearchRequest(duration);
        }
    }
}
