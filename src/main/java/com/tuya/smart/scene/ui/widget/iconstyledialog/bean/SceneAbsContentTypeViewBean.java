/*
 * Holds a list position and an untyped current object as shared state for the content beans that
 * extend it; both start unset.
 */
package com.tuya.smart.scene.ui.widget.iconstyledialog.bean;

public abstract class SceneAbsContentTypeViewBean {
    private Object currentObject = null;
    private int position;

    public int getPosition() {
        return this.position;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public Object getCurrentObject() {
        return this.currentObject;
    }

    public void setCurrentObject(Object obj) {
        this.currentObject = obj;
    }
}
