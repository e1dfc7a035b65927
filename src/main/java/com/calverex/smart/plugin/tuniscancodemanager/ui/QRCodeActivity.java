/*
 * Scanner screen: when the base capture activity passes in a decoded string, it returns that
 * string to the caller under the extra "rawResult" with RESULT_OK and closes.
 */
package com.calverex.smart.plugin.tuniscancodemanager.ui;

import android.content.Intent;

import com.calverex.smart.modular.annotation.ThingRequireApi;
import com.calverex.smart.multimedia.qrcode.android.CaptureActivity;

@ThingRequireApi
public class QRCodeActivity extends CaptureActivity {
  @Override
  protected void handleDecodeResult(String rawResult) {
    Intent intent = new Intent();
    intent.putExtra("rawResult", rawResult);
    setResult(android.app.Activity.RESULT_OK, intent);
    finish();
  }
}
