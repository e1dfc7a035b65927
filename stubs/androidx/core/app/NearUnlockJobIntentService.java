// Stand-in for the maker's JobIntentService base of its near-unlock and geofence services, which
// the first commit lacks (no registry serves it): the platform library's JobIntentService as it is.
package androidx.core.app;

public abstract class NearUnlockJobIntentService extends JobIntentService {
}
