/*
 * Maps a route host name to the home tab identifier placed in the Intent's tab extra, and returns
 * an empty string for unknown hosts. For the device-related hosts, the current home's role type,
 * read through a family service looked up once, decides between the light room page and the device
 * tab.
 */
package com.calverex.smart.hometab.route;

import com.calverex.smart.api.MicroContext;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;

public class RouterUtils {
    /**
     * Resolved once when the class is initialized; if it was absent then, the device-related hosts
     * always map to thing_device.
     */
    private final static AbsFamilyService familyService
                = (AbsFamilyService) MicroContext.getServiceManager()
                .getService(AbsFamilyService.class.getName());

    /**
     * 将路由地址转为 tab，没有对应 tab 时返回空字符串
     */
    public static String mapRouteToTab(String route){
        // route must not be null, because a switch on a null String throws NullPointerException.
        // For example, "profiles" and "thing_user_center" both give "thing_personal", and an
        // unlisted host such as "foo" gives "".
        switch (route) {
            case "light_room_page_index": {
                return "light_room_page_index";
            }
            case "switchFamily":
            case "devList":
            case "panel": {
                // 当前家庭角色类型为 2 时使用灯光房间页
                if (null != familyService
                        && Integer.valueOf(2).equals(familyService.getRoleType(familyService.getCurrentHomeId()))) {
                    return "light_room_page_index";
                }
                return "thing_device";
            }
            case "smartScene": {
                return "thing_scene";
            }
            case "intelligence": {
                return "thing_smart_tab";
            }
            case "profiles":
            case "thing_user_center":
                return "thing_personal";
            case "oem_mall_index":
                return "mall";
        }
        return "";
    }
}
