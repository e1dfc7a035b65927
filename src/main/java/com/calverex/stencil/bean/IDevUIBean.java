package com.calverex.stencil.bean;

/**
 * A device row of a list, keyed by its id; a refresh copies a changed row's values into the shown
 * one (updateByOther) or works on a copy of it.
 */
public interface IDevUIBean {

    String getId();

    Object getCopy();

    void updateByOther(Object other);
}
