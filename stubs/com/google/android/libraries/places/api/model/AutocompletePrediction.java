// Stand-in for a place-search SDK (its registry is not reachable): a server; no place service is reachable, so every search fails.
package com.google.android.libraries.places.api.model;

import android.text.SpannableString;
import android.text.style.CharacterStyle;

/** One suggested address: its place id, its first line and its full text. */
public final class AutocompletePrediction {
    private final String placeId;
    private final String primaryText;
    private final String fullText;

    AutocompletePrediction(String placeId, String primaryText, String fullText) {
        this.placeId = placeId;
        this.primaryText = primaryText;
        this.fullText = fullText;
    }

    public String getPlaceId() {
        return placeId;
    }

    public SpannableString getPrimaryText(CharacterStyle matchStyle) {
        return new SpannableString(primaryText);
    }

    public SpannableString getFullText(CharacterStyle matchStyle) {
        return new SpannableString(fullText);
    }
}
