/*
 * Flattens groups of IMenuBean items into one list of MenuBean rows, copying each item's fields
 * into a new MenuBean that also keeps the source item as its data. buildMenus runs the conversion
 * with no callback, while convertToMenuBeansWithCallback lets a caller adjust each row. The groups
 * survive flattening only as a middle border on the last row of each group except the final one.
 */
package com.calverex.smart.message.base.utils;

import android.text.Html;
import android.text.TextUtils;

import com.syteno.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * Called once per converted row with the new MenuBean and the IMenuBean it was built from.
     */
    public interface ChangeToMenuBeans {
        void onConvert(MenuBean menuBean, IMenuBean iMenuBean);
    }

    public static List<MenuBean> buildMenus(List<List<IMenuBean>> data) {
        return convertToMenuBeansWithCallback(data, null);
    }

    public static List<MenuBean> convertToMenuBeansWithCallback(List<List<IMenuBean>> data, ChangeToMenuBeans callback) {
        List<MenuBean> result = new ArrayList<>();
        int children = data.size();
        for (int i = 0; i < children; i++) {
            List<IMenuBean> group = data.get(i);
            int size = group.size();
            for (int j = 0; j < size; j++) {
                IMenuBean menu = group.get(j);
                MenuBean menuBean = new MenuBean();
                menuBean.setData(menu);
                menuBean.setTag(menu.getTag());
                menuBean.setTitle(menu.getTitle());
                // An empty or null subtitle leaves the row's subtitle unset; any other value is
                // parsed as HTML.
                if (!TextUtils.isEmpty(menu.getSubTitle())) {
                    menuBean.setSubTitle(Html.fromHtml(menu.getSubTitle()));
                }
                menuBean.setSwitchSubTitle(menu.getSwitchSubTitle());
                menuBean.setIcon(menu.getIcon());
                menuBean.setIconResId(menu.getIconResId());
                menuBean.setUri(menu.getTarget());
                menuBean.setSwitchMode(menu.getSwitchMode());
                menuBean.setSwitchBtnContentDesc(menu.getSwitchBtnContentDesc());
                menuBean.setItemContentDesc(menu.getItemContentDesc());
                menuBean.setSubTitleContentDesc(menu.getSubTitleContentDesc());

                menuBean.setTitleSize(menu.getTitleSize());
                menuBean.setTitleColor(menu.getTitleColor());

                // The callback runs before the big icon fields are copied, so a big icon it sets
                // is replaced by the source item's values.
                if (callback != null) {
                    callback.onConvert(menuBean, menu);
                }
                menuBean.setBigIconResId(menu.getBigIconResId());
                menuBean.setBigIcon(menu.getBigIcon());
                result.add(menuBean);
            }
            // With group sizes [2, 3], rows 0 to 4 are built and only row 1 gets the middle
            // border. An empty non-final group re-marks the last row of an earlier group.
            if (i != children - 1 && result.size() > 0) {
                result.get(result.size() - 1).setBorderBean(BorderBean.middle());
            }
        }
        return result;
    }
}
