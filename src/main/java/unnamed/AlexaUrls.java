package unnamed;

import com.calverex.smart.android.network.FenriRaNetWork;

/** The Alexa link's web pages, on the app's support site (the cloud's origin). */
public final class AlexaUrls {
    private AlexaUrls() {}

    /** The page on linking the account with Alexa and talking to the devices; "" with no cloud set. */
    public static String getHelpUrl() {
        String site = FenriRaNetWork.getSupportUrl();
        return site == null ? "" : site + "/apps/alexa/help";
    }
}
