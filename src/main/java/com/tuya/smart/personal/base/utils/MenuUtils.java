/*
 * Flattens grouped menu definitions, a list of IMenuBean lists, into one list of MenuBean rows.
 * Each IMenuBean is copied field by field into a new MenuBean. An optional callback may then
 * adjust the row before the big-icon fields are set. The last row built before each group
 * boundary, except at the end of the final group, gets a middle border. The second builder does
 * the same and also adds a blank row tagged "empty" after each non-empty group.
 */
package com.tuya.smart.personal.base.utils;

import android.text.Html;
import android.text.TextUtils;

import com.syteno.stencil.bean.BorderBean;
import com.calverex.stencil.bean.IMenuBean;
import com.calverex.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

public class MenuUtils {

    /**
     * Called once per row with the new MenuBean and its source, after the standard fields are
     * copied and before the big-icon fields are set. Passing null skips it.
     */
    public interface ChangeToMenuBeans {
        void onConvert(MenuBean menuBean, IMenuBean iMenuBean);
    }

    /**
     * Neither menuList nor any inner list may be null, because size() is called on each directly.
     * An empty outer list gives an empty result. Example: groups [[A,B],[C]] give rows A, B, C,
     * and only B gets the middle border.
     */
    public static List<MenuBean> buildMenuBeans(List<List<IMenuBean>> menuList, ChangeToMenuBeans onConverts) {

        List<MenuBean> objects = new ArrayList<>();
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            List<IMenuBean> menuBeans = menuList.get(i);
            int itemSize = menuBeans.size();
            for (int j = 0; j < itemSize; j++) {
                IMenuBean menuBean = menuBeans.get(j);
                MenuBean menuBean1 = new MenuBean();
                menuBean1.setData(menuBean);
                menuBean1.setTag(menuBean.getTag());
                menuBean1.setTitle(menuBean.getTitle());
                // The subtitle is parsed as HTML only when it is non-empty; otherwise the new
                // MenuBean keeps its default subtitle.
                if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                    menuBean1.setSubTitle(Html.fromHtml(menuBean.getSubTitle()));
                }
                menuBean1.setSwitchSubTitle(menuBean.getSwitchSubTitle());
                menuBean1.setIcon(menuBean.getIcon());
                menuBean1.setIconResId(menuBean.getIconResId());
                menuBean1.setUri(menuBean.getTarget());
                menuBean1.setSwitchMode(menuBean.getSwitchMode());
                menuBean1.setSwitchBtnContentDesc(menuBean.getSwitchBtnContentDesc());
                menuBean1.setItemContentDesc(menuBean.getItemContentDesc());
                menuBean1.setSubTitleContentDesc(menuBean.getSubTitleContentDesc());
                menuBean1.setTitleSize(menuBean.getTitleSize());
                menuBean1.setTitleColor(menuBean.getTitleColor());

                if (onConverts != null) {
                    onConverts.onConvert(menuBean1, menuBean);
                }

                // The big-icon fields are copied after the callback, so any big-icon value the
                // callback sets is replaced by the source's values.
                int bigIcon = menuBean.getBigIconResId();
                menuBean1.setBigIconResId(bigIcon);
                String url = menuBean.getBigIcon();
                menuBean1.setBigIcon(url);
                objects.add(menuBean1);
            }

            // Marks the last row added so far. If the current group is empty, this marks the
            // previous group's last row again. Example: [[A],[],[B]] marks A twice, and B stays
            // unmarked because its group is the final one.
            if (i != size - 1 && objects.size() > 0) {
                objects.get(objects.size() - 1).setBorderBean(BorderBean.middle());
            }
        }
        return objects;
    }

    /**
     * Builds the same rows as buildMenuBeans, plus spacers. Example: [[A,B],[C]] gives A, B
     * (bordered), spacer, C, spacer, so the final group also gets a spacer.
     */
    public static List<MenuBean> buildMenuBeansWithSpacers(List<List<IMenuBean>> menuList, ChangeToMenuBeans onConverts) {

        List<MenuBean> objects = new ArrayList<>();
        int size = menuList.size();
        for (int i = 0; i < size; i++) {
            List<IMenuBean> menuBeans = menuList.get(i);
            int itemSize = menuBeans.size();
            for (int j = 0; j < itemSize; j++) {
                IMenuBean menuBean = menuBeans.get(j);
                MenuBean menuBean1 = new MenuBean();
                menuBean1.setData(menuBean);
                menuBean1.setTag(menuBean.getTag());
                menuBean1.setTitle(menuBean.getTitle());
                if (!TextUtils.isEmpty(menuBean.getSubTitle())) {
                    menuBean1.setSubTitle(Html.fromHtml(menuBean.getSubTitle()));
                }
                menuBean1.setSwitchSubTitle(menuBean.getSwitchSubTitle());
                menuBean1.setIcon(menuBean.getIcon());
                menuBean1.setIconResId(menuBean.getIconResId());
                menuBean1.setUri(menuBean.getTarget());
                menuBean1.setSwitchMode(menuBean.getSwitchMode());
                menuBean1.setSwitchBtnContentDesc(menuBean.getSwitchBtnContentDesc());
                menuBean1.setItemContentDesc(menuBean.getItemContentDesc());
                menuBean1.setSubTitleContentDesc(menuBean.getSubTitleContentDesc());
                menuBean1.setTitleSize(menuBean.getTitleSize());
                menuBean1.setTitleColor(menuBean.getTitleColor());

                if (onConverts != null) {
                    onConverts.onConvert(menuBean1, menuBean);
                }

                int bigIcon = menuBean.getBigIconResId();
                menuBean1.setBigIconResId(bigIcon);
                String url = menuBean.getBigIcon();
                menuBean1.setBigIcon(url);
                objects.add(menuBean1);
            }

            // This runs before the spacer is added, so the border lands on the group's last real
            // row. For an empty group it lands on the previous group's spacer instead.
            if (i != size - 1 && objects.size() > 0) {
                objects.get(objects.size() - 1).setBorderBean(BorderBean.middle());
            }

            // Spacer item after every non-empty group
            if (menuBeans.size() > 0) {
                // The spacer carries only the tag "empty" and a title size of 15; all its other
                // fields keep their MenuBean defaults.
                MenuBean empty = new MenuBean();
                empty.setTag("empty");
                empty.setTitleSize(15);
                objects.add(empty);
            }
        }
        return objects;
    }
}
