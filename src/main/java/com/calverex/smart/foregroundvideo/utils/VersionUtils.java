package com.calverex.smart.foregroundvideo.utils;

import com.calverex.smart.model.manager.api.bean.ModelItemBean;

import java.util.ArrayList;

public class VersionUtils {

    /**
     * 比较两个版本号
     * @param version1 第一个版本号
     * @param version2 第二个版本号
     * @return 如果 version1 大于 version2，返回正数；如果相等，返回0；如果小于，返回负数
     */
    public static int compareVersion(String version1, String version2) {
        // Each dot-separated part must be a plain integer. Something like "1.0-beta" makes
        // parseInt throw NumberFormatException.
        String[] v1 = version1.split("\\.");
        String[] v2 = version2.split("\\.");

        // Missing trailing parts count as 0, so "1.2" and "1.2.0" compare equal.
        int length = Math.max(v1.length, v2.length);

        for (int i = 0; i < length; i++) {
            int num1 = i < v1.length ? Integer.parseInt(v1[i]) : 0;
            int num2 = i < v2.length ? Integer.parseInt(v2[i]) : 0;

            if (num1 != num2) {
                // The sign gives the order, and the size is the gap between the first differing
                // parts. For "1.10" vs "1.9" the result is 1.
                return num1 - num2;
            }
        }

        return 0;
    }

    /**
     * 获取所有版本中最高且 isSelect 字段为 true 的项
     * @param itemList 待比较的版本列表
     * @return 最高版本的 isSelect 为 true 的 ModelItemBean 对象，若没有则返回 null
     */
    public static ModelItemBean getHighestSelectedItem(ArrayList<ModelItemBean> itemList) {
        ModelItemBean highestItem = null;

        // A null list throws. An empty list, or one with no selected item, returns null.
        for (ModelItemBean item : itemList) {
            if (item.isSelect()) {
                // The comparison is strict, so among equal versions the first selected item in the
                // list is kept.
                if (highestItem == null || compareVersion(item.getVersion(), highestItem.getVersion()) > 0) {
                    highestItem = item;
                }
            }
        }

        return highestItem;
    }
}
