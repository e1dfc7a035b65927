package unnamed;

import com.calverex.smart.android.network.Business;

/**
 * The business through which the P2P SDK's native side sends its own cloud requests.
 */
public class P2PBusiness extends Business {
}
