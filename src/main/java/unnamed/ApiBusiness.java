package unnamed;

import com.calverex.smart.android.network.Business;

/**
 * The business through which the camera SDK's native side sends its own cloud requests.
 */
public class ApiBusiness extends Business {
}
