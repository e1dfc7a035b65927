package unnamed;

import com.calverex.smart.android.network.Business;

/** The RN panel's cloud requests (apiRequest, apiRNRequest). */
public class PanelApiBusiness extends Business {
}
