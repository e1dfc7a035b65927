package com.syteno.stencil.bean;

/**
 * An entry of a panel's action-sheet menu: the id that the choice reports and the string
 * resource of its label.
 */
public class PanelMenuBean {

    private int id;
    private int stringId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getStringId() {
        return stringId;
    }

    public void setStringId(int stringId) {
        this.stringId = stringId;
    }
}
