// Stand-in for a wheel-picker view library (no registry serves it): a small working wheel picker.
package com.weigan.loopview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
