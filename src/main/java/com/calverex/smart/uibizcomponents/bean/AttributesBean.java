package com.calverex.smart.uibizcomponents.bean;

import java.util.List;

/**
 * One edge or centre constraint of a sub-view in a component layout: the key of the view it is
 * tied {@code to}, that view's {@code side}, the offset (a size string) and, for a centre, the keys
 * {@code bind} chains with it.
 */
public class AttributesBean {

    private String to;

    private String side;

    private String offset;

    private List<String> bind;

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getSide() {
        return side;
    }

    public void setSide(String side) {
        this.side = side;
    }

    public String getOffset() {
        return offset;
    }

    public void setOffset(String offset) {
        this.offset = offset;
    }

    public List<String> getBind() {
        return bind;
    }

    public void setBind(List<String> bind) {
        this.bind = bind;
    }
}
