// Stand-in for the Halley network SDK (IP scheduling and downloads; no registry serves it). Its
// access servers cannot be had here, so no access scheduler is ever made and no IP is scheduled.
package com.tencent.halley;

/** The app's hook for the SDK's user-action reports; the stand-in sends none. */
public interface UserActionCallback {
}
