/*
 * Flattens grouped menu definitions into one list of display beans, copying each item's fields and
 * marking group boundaries with a middle border. An optional ChangeToMenuBeans hook lets a caller
 * adjust each bean after most fields are copied.
 */
package com.tuya.smart.perosnal_about.utils;

import android.text.Html;
import android.text.TextUtils;

import com.syteno.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {
    /**
     * Same conversion with no per-item hook.
     */
    public static List<MenuBean> toMenuBeans(List<List<IMenuBean>> listMenu) {
        return toMenuBeans(listMenu, null);
    }

    public static List<MenuBean> toMenuBeans(List<List<IMenuBean>> listMenu, ChangeToMenuBeans changeToMenuBeans) {
        List<MenuBean> menuBeans = new ArrayList<>();

        int length = listMenu.size();
        for (int i = 0; i < length; i++) {
            List<IMenuBean> iMenuBeans = listMenu.get(i);
            int iMenuBeanSize = iMenuBeans.size();
            for (int j = 0; j < iMenuBeanSize; j++) {
                IMenuBean iMenuBean = iMenuBeans.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(iMenuBean);
                menuBean.setTag(iMenuBean.getTag());
                menuBean.setTitle(iMenuBean.getTitle());
                // The subtitle is parsed as HTML only when it is non-empty; otherwise the bean's
                // subtitle is left unset.
                if (!TextUtils.isEmpty(iMenuBean.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(iMenuBean.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(iMenuBean.getSwitchSubTitle());
                menuBean.setIcon(iMenuBean.getIcon());
                menuBean.setIconResId(iMenuBean.getIconResId());
                menuBean.setUri(iMenuBean.getTarget());
                menuBean.setSwitchMode(iMenuBean.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(iMenuBean.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(iMenuBean.getItemContentDesc());
                menuBean.setSubTitleContentDesc(iMenuBean.getSubTitleContentDesc());
                menuBean.setTitleSize(iMenuBean.getTitleSize());
                menuBean.setTitleColor(iMenuBean.getTitleColor());
                // The hook runs before the big-icon setters, so any big-icon values it writes are
                // overwritten by the source item's values.
                if (null != changeToMenuBeans) {
                    changeToMenuBeans.onMenuBeanCreated(menuBean, iMenuBean);
                }
                menuBean.setBigIconResId(iMenuBean.getBigIconResId());
                menuBean.setBigIcon(iMenuBean.getBigIcon());
                menuBeans.add(menuBean);
            }

            // After every group except the last, the last bean added so far gets a middle border
            // as a separator. Example: groups of sizes 2, 0 and 3 give 5 beans. Bean index 1 gets
            // the border after group 0 and again after the empty group 1, and the last group adds
            // none. The size check avoids an index error when the leading groups are empty.
            if (i != length - 1 && menuBeans.size() > 0) {
                menuBeans.get(menuBeans.size() - 1).setBorderBean(BorderBean.middle());
            }
        }
        return menuBeans;
    }

    public interface ChangeToMenuBeans {
        void onMenuBeanCreated(MenuBean menuBean, IMenuBean iMenuBean);
    }

}
