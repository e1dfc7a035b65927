/*
 * Holds the string tags that mark each panel menu entry and the float order values that
 * BasePanelMoreSource sorts entries by, in ascending order. The tags go into IMenuBean items so an
 * entry's kind can be recognised, and the orders decide where it lands in the list. Because the
 * orders are floats, there is room between whole numbers: 23.9 and 26.9 sort just before 24 and
 * 27. Third-party control uses one tag for both its heading and its list entry.
 */
package com.calverex.smart.panel.usecase.panelmore.constant

class PanelMoreConfigTag {
    companion object {
        val headerTag = "header"
        val customHeaderTag = "custom_header"
        val deviceInfoTag = "device_info"
        val groupEditDevicesTag = "group_edit_devices"
        val subDeviceMigrateTag = "sub_device_migrate"
        val deviceEvaluationTag = "device_evaluation"
        val deviceNetInfoTag = "device_net_info"
        val sceneAndAutomationTag = "scene_and_automation"
        val cellularManagementTag = "cellular_management"
        //第三方控制
        val thirdPartyControlTag = "third-party_control"
        val offLineWarnTag = "off_line_warn"
        //设备来源
        val deviceFromTag = "device_from"
        val bindMultiControlLinkTag = "bind_multi_control_link"
        val syncControlTag = "sync_control"
        val panelShareGroupOrDeviceTag = "panel_share_group_or_device"
        val groupCreateTag = "group_create"
        val linkDeviceTag = "link_device"
        val checkDeviceNetworkTag = "check_device_network"
        val accessoriesManagerTag = "accessories_manager"
        val locationAccessAuthorizationTag = "location_access_authorization"
        //产品说明书
        val productInstructionTag = "product_instruction"
        val helpAndFeedbackTag = "help_and_feedback"
        val addIconToHomeScreenTag = "add_icon_to_home_screen"
        val checkFirmwareUpdateTag = "check_firmware_update"
        val sectionTag = "section"
        val sectionOffLineWarnTag = "section_off_line_warn"
        val sectionOtherTag = "section_other"
        val footerTag = "footer"
        /**
         * Marks spacer entries; RecommendGoodsCallback adds one with the same order just ahead of
         * the recommended products entry.
         */
        val emptyTag = "empty"
        val gotH5Tag = "got_h5"
        /**
         * Tag of the entry that ControlShowCallback adds when the sub-device lookup succeeds with
         * true.
         */
        val showInfraredGatewaySubDeviceTag = "show_infrared_gateway_sub_device"
        val connectCloudActivationTag = "connect_cloud_activation"
        val recommendProductsTag = "recommend_products"

        //region 菜单排序
        val menuOrder1 = 1f
        val menuOrder6 = 6f
        val menuOrder9 = 9f
        val menuOrder15 = 15f
        val menuOrder16 = 16f
        val menuOrder17 = 17f
        val menuOrder18 = 18f
        val menuOrder20 = 20f
        /**
         * menuOrder21A and menuOrder21B both equal 21, so entries using them tie. The stable sort
         * then keeps them in the order they were added to the list.
         */
        val menuOrder21A = 21f
        val menuOrder22 = 22f
        val menuOrder21B = 21f
        /**
         * 23.9 sorts after 23 and before menuOrder24, so an entry can sit directly ahead of the
         * one at 24.
         */
        val menuOrder23Point9 = 23.9f
        val menuOrder24 = 24f
        val menuOrder26Point9 = 26.9f
        val menuOrder27 = 27f
        val menuOrder28 = 28f
        val menuOrder30 = 30f
        val menuOrder32 = 32f
        val menuOrder33 = 33f
        val menuOrder36 = 36f
        val menuOrder39 = 39f
        val menuOrder42 = 42f
        val menuOrder45 = 45f
        val menuOrder48 = 48f
        val menuOrder50 = 50f
        val menuOrder51 = 51f
        val menuOrder54 = 54f
        val menuOrder55 = 55f
        val menuOrder57 = 57f
        val menuOrder59 = 59f
        val menuOrder60 = 60f
        val menuOrder61 = 61f
        val menuOrder63 = 63f
        val menuOrder66 = 66f
        //endregion
    }
}
