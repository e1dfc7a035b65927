package com.calverex.smart.activator.home.entrance.autoscan.items;

import com.calverex.smart.uispec.list.plug.text.TextBean;

/** The auto scan list's footer text (the manual add; missing in the first commit). */
public class AutoScanFooterBean extends TextBean {
}
