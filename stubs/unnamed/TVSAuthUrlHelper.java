// Stand-in for the voice-assistant SDK's address book of its auth pages (no registry serves the
// SDK), written from its caller TVSWebAuthActivity. A content provider's auth page stands on the
// SDK maker's server, which this program lacks: the page opens blank, and the screen's back button
// answers the waiting sign-in with a cancel.
package unnamed;

import com.tencent.ai.tvs.tskm.thirdpartyauth.ThirdPartyCp;

public final class TVSAuthUrlHelper {

    private TVSAuthUrlHelper() {
    }

    public static String getCpAuthUrl(ThirdPartyCp cp) {
        return "about:blank";
    }
}
