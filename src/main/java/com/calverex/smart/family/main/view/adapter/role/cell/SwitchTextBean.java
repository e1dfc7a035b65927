package com.calverex.smart.family.main.view.adapter.role.cell;

/**
 * The role manager's switch row (the home's member permission): the list's switch row with a
 * line of description under its title.
 */
public class SwitchTextBean extends com.calverex.smart.uispec.list.plug.text.switchbt.SwitchTextBean {
    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
