package unnamed;

import com.calverex.smart.android.network.Business;

/** The panel "more" page's own requests, cancelled when the page ends. */
public class PanelBusiness extends Business {
}
