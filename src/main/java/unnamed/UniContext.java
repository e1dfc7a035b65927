package unnamed;

import android.app.Activity;

/**
 * The older plug-ins' view of a container's context; the API manager's
 * {@link com.calverex.android.universal.base.TUNIContext} is the one that implements it.
 */
public interface UniContext {

    Activity getActivity();

    /** The calling mini app's instance id. */
    String getInstanceId();
}
