/*
 * Room list item carrying a hint text, open and device flags, and a caller-given item type.
 * Comparisons for diffing go to BeanUtilsKt.sameContent and sameId.
 */
package com.calverex.smart.home.adv.api.bean.room;

public class RoomHintItemBean extends RoomItemBean {

    private String hint;

    private boolean open;

    private boolean device;

    /**
     * Leaves hint null and both flags false, with the type from RoomItemBean's no-argument
     * constructor.
     */
    public RoomHintItemBean() {
    }

    public RoomHintItemBean(int type, String hint, boolean open, boolean device) {
        super(type);
        this.hint = hint;
        this.open = open;
        this.device = device;
    }

    public String getHint() {
        return hint;
    }

    public boolean isDevice() {
        return device;
    }

    public boolean isOpen() {
        return open;
    }

    public void setDevice(boolean device) {
        this.device = device;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public boolean isSameContent(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameContent(this, newItemBean);
    }

    @Override
    public boolean isSameId(RoomItemBean newItemBean) {
        return BeanUtilsKt.sameId(this, newItemBean);
    }

}
