/*
 * Receives activity results forwarded with their request code, result code and data.
 */
package com.calverex.smart.jsbridge.base;

import android.content.Intent;

public interface ActivityEventListener {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
