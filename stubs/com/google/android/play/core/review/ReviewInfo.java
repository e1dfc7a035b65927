// Stand-in for the app store's in-app review library (its registry is not reachable): no store runs on this device, so no review flow opens.
package com.google.android.play.core.review;

/** What the store hands out to open one review flow. */
public class ReviewInfo {
}
