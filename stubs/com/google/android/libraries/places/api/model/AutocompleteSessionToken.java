// Stand-in for a place-search SDK (its registry is not reachable): a server; no place service is reachable, so every search fails.
package com.google.android.libraries.places.api.model;

import java.util.UUID;

/** Groups the searches of one address lookup. */
public final class AutocompleteSessionToken {
    private final String id;

    private AutocompleteSessionToken(String id) {
        this.id = id;
    }

    public static AutocompleteSessionToken newInstance() {
        return new AutocompleteSessionToken(UUID.randomUUID().toString());
    }
}
