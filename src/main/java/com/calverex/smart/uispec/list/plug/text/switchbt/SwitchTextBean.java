package com.calverex.smart.uispec.list.plug.text.switchbt;

import unnamed.SwitchItemBean;

/**
 * A switch row of the list: its title, its menu entry's tag and the switch's state. It is the
 * older screens' {@link SwitchItemBean}, so their switch delegate shows it.
 */
public class SwitchTextBean extends SwitchItemBean {
}
