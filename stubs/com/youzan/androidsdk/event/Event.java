// Stand-in for the web-shop SDK (no registry serves it): a plain web view; no shop account is reached.
package com.youzan.androidsdk.event;

/** An event that a shop page raises towards the app. */
public interface Event {
}
