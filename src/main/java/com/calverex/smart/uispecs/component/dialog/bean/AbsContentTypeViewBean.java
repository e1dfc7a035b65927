/*
 * Base state shared by dialog content beans: a position that defaults to 0 and a current object
 * that stays null until it is set.
 */
package com.calverex.smart.uispecs.component.dialog.bean;

/**
 * Content的查看Bean的基类
 */
public abstract class AbsContentTypeViewBean {

    private int position;
    private Object currentObject = null;

    public Object getCurrentObject() {
        return currentObject;
    }

    public int getPosition() {
        return position;
    }

    public void setCurrentObject(Object currentObject) {
        this.currentObject = currentObject;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
