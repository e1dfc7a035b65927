package unnamed;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;

/** The Amazon sign-in plug-in that AmazonPlugin registers under ITuyaAmazonLoginPlugin. */
public class AmazonLoginPlugin implements ITuyaAmazonLoginPlugin {
}
