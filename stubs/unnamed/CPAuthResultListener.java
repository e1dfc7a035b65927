// Stand-in for the voice-assistant SDK's listener of its content-provider auth pages (no registry
// serves the SDK), written from its caller TVSWebAuthActivity: the page's bind and unbind results.
package unnamed;

import com.tuya.smart.rnplugin.tyrctspeakermanager.sdk.bean.CPAuthResultBean;

public interface CPAuthResultListener {

    void onCpAuthResult(boolean success, CPAuthResultBean resultBean);

    void onCpUnbindResult(boolean success, CPAuthResultBean resultBean);
}
