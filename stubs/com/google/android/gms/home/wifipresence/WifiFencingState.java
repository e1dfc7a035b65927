// Stand-in for Google Play services' Wi-Fi presence service interface (play-services-home; no registry
// that this build reaches serves it). Play services' home module is not on this device, so no
// service binds: asInterface finds no local service and gives null.
package com.google.android.gms.home.wifipresence;

/** The state of one of the app's Wi-Fi fences, as the service reports it. */
public class WifiFencingState {
}
