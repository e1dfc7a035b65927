package com.tuya.smart.camera.adapter.item;

/**
 * Row model on NormaItem holding one open flag. updateValues reads only obj[0] and ignores any
 * later entries. A Boolean that differs from the flag replaces it and returns true, while a null
 * or empty array, a non-Boolean first entry or an equal value return false.
 */
public class SwitchItem extends NormaItem {
    boolean isOpen;

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }



    @Override
    public boolean updateValues(Object[] obj) {
        boolean hasChanged = false;
        if (obj == null || obj.length < 1 || !(obj[0] instanceof Boolean)) {
            return hasChanged;
        }
        boolean checkOP = (boolean)obj[0];
        hasChanged = updateCheckStatus(checkOP);

        return hasChanged;
    }


    private boolean updateCheckStatus(boolean c) {
        if (isOpen != c){
            isOpen = c;
            return true;
        }
        return false;
    }
}
