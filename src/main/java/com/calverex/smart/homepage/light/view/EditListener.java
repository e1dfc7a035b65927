/*
 * Single-method callback interface whose onEdit hook takes no arguments and returns nothing.
 */
package com.calverex.smart.homepage.light.view;

public interface EditListener {

    void onEdit();

}
