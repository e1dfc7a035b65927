/*
 * Row model on NormaItem holding one checked flag. updateValues reads only obj[0]. If it is a
 * Boolean that differs from the flag, the flag takes that value and true is returned. A null or
 * empty array, a non-Boolean first entry or an equal value leave the flag alone and return false.
 */
package com.tuya.smart.camera.adapter.item;

public class CheckItem extends NormaItem {

    boolean isChecked;

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean c) {
        isChecked = c;
    }


    private boolean updateCheckStatus(boolean c) {
        if (isChecked != c) {
            isChecked = c;
            return true;
        }
        return false;
    }

    @Override
    public boolean updateValues(Object[] obj) {
        boolean hasChanged = false;
        if (obj == null || obj.length < 1 || !(obj[0] instanceof Boolean)) {
            return hasChanged;
        }
        boolean checkOP = (boolean) obj[0];
        hasChanged = updateCheckStatus(checkOP);

        return hasChanged;
    }

}
