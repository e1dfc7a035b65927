/*
 * Converts one menu bean into a UI list item bean, leaving the mapping to each implementation.
 */
package com.tuya.smart.panel.usecase.panelmore.manager;

import com.calverex.stencil.bean.IMenuBean;
import com.calverex.smart.uispec.list.bean.IUIItemBean;

public interface IUIItemBeanTransfer {
    IUIItemBean transfer(IMenuBean menuBean);
}
