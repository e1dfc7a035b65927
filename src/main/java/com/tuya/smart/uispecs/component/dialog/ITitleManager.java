/*
 * Contract for a dialog title, which only supplies its view.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.view.View;

public interface ITitleManager {

    View getView();
}
