package com.calverex.smart.multimedia.qrcode.android;

/**
 * Encapsulates the source of the Intent that was received.
 *
 */
public enum IntentSource {

  /**
   * Records where the scan intent came from. NONE means no known source.
   */
  NATIVE_APP_INTENT,
  PRODUCT_SEARCH_LINK,
  ZXING_LINK,
  NONE

}
