/*
 * Receives an activity result that is forwarded with its request code, result code and data.
 */
package com.tuya.smart.family.view;

import android.content.Intent;

public interface IOnResultView {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
