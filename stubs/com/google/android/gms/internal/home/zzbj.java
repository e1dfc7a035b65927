// Stand-in for a class of the Google Home SDK (play-services-home; no registry serves it), written from its callers:
// the binder callback of an events subscription's subscriber.
package com.google.android.gms.internal.home;

import android.os.IInterface;

public interface zzbj extends IInterface {
}
