/*
 * Clear-button handler that empties the manager's edit text, which notifies any TextWatcher
 * attached to it.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.view.View;

class ClearButtonClickListener implements View.OnClickListener {
    LightContentInputManager manager;

    @Override
    public void onClick(View v) {
        manager.editText.setText("");
    }
}
