/*
 * Flattens grouped menu definitions into one flat list of MenuBean rows. Each group's items are
 * copied field by field into new MenuBean objects, and an optional callback may adjust each bean
 * before the big-icon fields are set. The last row present after every group except the final one
 * gets a middle border, marking a group break. The second variant also appends a spacer bean
 * tagged "empty" after each non-empty group.
 */
package com.tuya.smart.safety.base.utils;

import android.text.Html;
import android.text.TextUtils;

import com.syteno.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * Rows keep input order: group 0's items first, then group 1's, and so on. A null outer list
     * or a null item would throw; empty groups add no rows.
     */
    public static List<MenuBean> convertToMenuBeans(List<List<IMenuBean>> menuBeans, ChangeToMenuBeans listener) {
        List<MenuBean> newItems = new ArrayList<>();
        MenuBean itemBean;
        IMenuBean item;
        for (int i = 0, size = menuBeans.size(); i < size; i++) {
            List<IMenuBean> list = menuBeans.get(i);
            for (int j = 0, listSize = list.size(); j < listSize; j++) {
                item = list.get(j);
                itemBean = new MenuBean();
                itemBean.setData(item);
                itemBean.setTag(item.getTag());
                itemBean.setTitle(item.getTitle());
                // The subtitle is parsed as HTML only when it is non-empty, so an empty or null
                // subtitle leaves the bean's subtitle unset.
                if (!TextUtils.isEmpty(item.getSubTitle())) {
                    itemBean.setSubTitle(Html.fromHtml(item.getSubTitle()));
                }
                itemBean.setSwitchSubTitle(item.getSwitchSubTitle());
                itemBean.setIcon(item.getIcon());
                itemBean.setIconResId(item.getIconResId());
                itemBean.setUri(item.getTarget());
                itemBean.setSwitchMode(item.getSwitchMode());
                itemBean.setSwitchBtnContentDesc(item.getSwitchBtnContentDesc());
                itemBean.setItemContentDesc(item.getItemContentDesc());
                itemBean.setSubTitleContentDesc(item.getSubTitleContentDesc());
                itemBean.setTitleSize(item.getTitleSize());
                itemBean.setTitleColor(item.getTitleColor());
                // The callback runs after the basic fields are copied, so it can read or override
                // them; the big-icon fields set just below overwrite any big-icon values it sets.
                if (listener != null) {
                    listener.onMenuBeanCreated(itemBean, item);
                }
                itemBean.setBigIconResId(item.getBigIconResId());
                itemBean.setBigIcon(item.getBigIcon());
                newItems.add(itemBean);
            }
            // Example with groups of sizes 2, 0, 3: after group 0, row 1 gets the middle border;
            // after the empty group 1, row 1 is still last and is set again; group 2, the final
            // one, gets none. The size check avoids index -1 when leading groups are empty.
            if (i != menuBeans.size() - 1) {
                if (newItems.size() > 0) {
                    newItems.get(newItems.size() - 1).setBorderBean(BorderBean.middle());
                }
            }
        }
        return newItems;
    }

    public static List<MenuBean> convertToMenuBeansWithEmpty(List<List<IMenuBean>> menuBeans, ChangeToMenuBeans listener) {
        List<MenuBean> newItems = new ArrayList<>();
        MenuBean itemBean;
        IMenuBean item;
        for (int i = 0, size = menuBeans.size(); i < size; i++) {
            List<IMenuBean> list = menuBeans.get(i);
            for (int j = 0, listSize = list.size(); j < listSize; j++) {
                item = list.get(j);
                itemBean = new MenuBean();
                itemBean.setData(item);
                itemBean.setTag(item.getTag());
                itemBean.setTitle(item.getTitle());
                if (!TextUtils.isEmpty(item.getSubTitle())) {
                    itemBean.setSubTitle(Html.fromHtml(item.getSubTitle()));
                }
                itemBean.setSwitchSubTitle(item.getSwitchSubTitle());
                itemBean.setIcon(item.getIcon());
                itemBean.setIconResId(item.getIconResId());
                itemBean.setUri(item.getTarget());
                itemBean.setSwitchMode(item.getSwitchMode());
                itemBean.setSwitchBtnContentDesc(item.getSwitchBtnContentDesc());
                itemBean.setItemContentDesc(item.getItemContentDesc());
                itemBean.setSubTitleContentDesc(item.getSubTitleContentDesc());
                itemBean.setTitleSize(item.getTitleSize());
                itemBean.setTitleColor(item.getTitleColor());
                if (listener != null) {
                    listener.onMenuBeanCreated(itemBean, item);
                }
                itemBean.setBigIconResId(item.getBigIconResId());
                itemBean.setBigIcon(item.getBigIcon());
                newItems.add(itemBean);
            }
            // The border is placed before this group's spacer is appended, so it lands on the
            // group's last item; after an empty group, the last row is the previous group's
            // spacer.
            if (i != menuBeans.size() - 1) {
                if (newItems.size() > 0) {
                    newItems.get(newItems.size() - 1).setBorderBean(BorderBean.middle());
                }
            }
            // A spacer follows every non-empty group, the last one included, so the list ends with
            // a spacer whenever the final group has items; it carries only the tag and a title
            // size of 15.
            if (menuBeans.get(i).size() > 0) {
                MenuBean empty = new MenuBean();
                empty.setTag("empty");
                empty.setTitleSize(15);
                newItems.add(empty);
            }
        }
        return newItems;
    }


    /**
     * Called once per created item bean together with its source item, letting callers copy extra
     * fields onto the bean.
     */
    public interface ChangeToMenuBeans {
        void onMenuBeanCreated(MenuBean menuBean, IMenuBean iMenuBean);
    }
}
