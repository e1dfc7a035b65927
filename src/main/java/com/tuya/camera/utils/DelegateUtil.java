/*
 * Static factories that build the row items shown in list-based settings and order screens. Each
 * method creates a new item, copies its arguments, or the fields of a CloudOrderBean, into the
 * item's setters, and returns it. The methods share no state, so they can be called in any order.
 * The three order factories differ only in which bean fields they copy.
 */
package com.tuya.camera.utils;

import com.tuya.smart.camera.adapter.item.ButtonItem;
import com.tuya.camera.adapter.item.CancelPaidCloudOrderItem;
import com.tuya.smart.camera.adapter.item.CheckClickItem;
import com.tuya.smart.camera.adapter.item.CheckItem;
import com.tuya.smart.camera.adapter.item.NormaItem;
import com.tuya.camera.adapter.item.PaidCloudOrderItem;
import com.tuya.smart.camera.adapter.item.SwitchItem;
import com.tuya.smart.camera.adapter.item.TitleItem;
import com.tuya.camera.adapter.item.UnPaidCloudOrderItem;
import com.tuya.camera.bean.CloudOrderBean;

public class DelegateUtil {

    /**
     * Every member is static, so the private constructor keeps the class from being instantiated.
     */
    private DelegateUtil() {

    }

    /**
     * The isChecked argument becomes the item's checked flag; locate is passed through unchanged
     * for the row to use.
     */
    public static CheckItem generateCheckItem(String id, String title, NormaItem.LOCATE locate, boolean isChecked) {
        CheckItem checkItem = new CheckItem();
        checkItem.setId(id);
        checkItem.setTitle(title);
        checkItem.setLocate(locate);
        checkItem.setChecked(isChecked);
        return checkItem;
    }

    /**
     * The onCheck argument goes to setClickable, not to the checked state, which comes only from
     * status. This overload never calls setShowArrow, so the arrow keeps whatever default
     * CheckClickItem has.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle,
                                                        NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS status, boolean onCheck) {
        CheckClickItem checkItem = new CheckClickItem();
        checkItem.setId(id);
        checkItem.setTitle(title);
        checkItem.setSubTitle(subTitle);
        checkItem.setLocate(locate);
        checkItem.setCheckStatus(status);
        checkItem.setClickable(onCheck);
        return checkItem;
    }

    /**
     * Identical to the overload above except that it also sets showArrow explicitly.
     */
    public static CheckClickItem generateCheckClickItem(String id, String title, String subTitle,
                                                        NormaItem.LOCATE locate, CheckClickItem.CHECK_STATUS status, boolean onCheck, boolean showArrow) {
        CheckClickItem checkItem = new CheckClickItem();
        checkItem.setId(id);
        checkItem.setTitle(title);
        checkItem.setSubTitle(subTitle);
        checkItem.setLocate(locate);
        checkItem.setCheckStatus(status);
        checkItem.setClickable(onCheck);
        checkItem.setShowArrow(showArrow);
        return checkItem;
    }

    /**
     * For a switch row, isChecked is stored with setOpen rather than a checked setter.
     */
    public static SwitchItem generateSwitchItem(String id, String title, NormaItem.LOCATE locate, boolean isChecked) {
        SwitchItem checkItem = new SwitchItem();
        checkItem.setId(id);
        checkItem.setTitle(title);
        checkItem.setLocate(locate);
        checkItem.setOpen(isChecked);
        return checkItem;
    }

    /**
     * A title row gets only an id and a title; unlike the other rows, no locate is set.
     */
    public static TitleItem generateTitleItem(String id, String title) {
        TitleItem titleItem = new TitleItem();
        titleItem.setId(id);
        titleItem.setTitle(title);
        return titleItem;
    }

    /**
     * ButtonItem is built through its two-argument constructor instead of setters.
     */
    public static ButtonItem generateButtonItem(String id, String content) {
        return new ButtonItem(id, content);
    }

    /**
     * Copies nine bean fields: name, amount, quantity, commodity code, coupon id, order id, create
     * time, pricing cycle and status. End time and paid provider are not copied. A null bean
     * throws NullPointerException at the first getter.
     */
    public static UnPaidCloudOrderItem generateUnPaidCloudOrderItem(CloudOrderBean cloudOrderBean) {
        UnPaidCloudOrderItem unPaidCloudOrderItem = new UnPaidCloudOrderItem();
        unPaidCloudOrderItem.setOrderName(cloudOrderBean.getOrderName());
        unPaidCloudOrderItem.setTradeAmount(cloudOrderBean.getTradeAmount());
        unPaidCloudOrderItem.setQuantity(cloudOrderBean.getQuantity());
        unPaidCloudOrderItem.setCommodityCode(cloudOrderBean.getCommodityCode());
        unPaidCloudOrderItem.setCouponId(cloudOrderBean.getCouponId());
        unPaidCloudOrderItem.setOrderId(cloudOrderBean.getOrderId());
        unPaidCloudOrderItem.setGmtOrderCreate(cloudOrderBean.getGmtOrderCreate());
        unPaidCloudOrderItem.setPricingCycle(cloudOrderBean.getPricingCycle());
        unPaidCloudOrderItem.setOrderStatus(cloudOrderBean.getOrderStatus());
        return unPaidCloudOrderItem;
    }

    /**
     * Copies the same nine fields as the unpaid item plus the order end time and the paid
     * provider, eleven in all.
     */
    public static PaidCloudOrderItem generatePaidCloudOrderItem(CloudOrderBean cloudOrderBean) {
        PaidCloudOrderItem paidCloudOrderItem = new PaidCloudOrderItem();
        paidCloudOrderItem.setOrderName(cloudOrderBean.getOrderName());
        paidCloudOrderItem.setTradeAmount(cloudOrderBean.getTradeAmount());
        paidCloudOrderItem.setQuantity(cloudOrderBean.getQuantity());
        paidCloudOrderItem.setCommodityCode(cloudOrderBean.getCommodityCode());
        paidCloudOrderItem.setCouponId(cloudOrderBean.getCouponId());
        paidCloudOrderItem.setOrderId(cloudOrderBean.getOrderId());
        paidCloudOrderItem.setGmtOrderCreate(cloudOrderBean.getGmtOrderCreate());
        paidCloudOrderItem.setGmtOrderEnd(cloudOrderBean.getGmtOrderEnd());
        paidCloudOrderItem.setPricingCycle(cloudOrderBean.getPricingCycle());
        paidCloudOrderItem.setOrderStatus(cloudOrderBean.getOrderStatus());
        paidCloudOrderItem.setPaidProvider(cloudOrderBean.getPaidProvider());
        return paidCloudOrderItem;
    }

    /**
     * Copies only five fields: name, amount, order id, create time and status. Quantity, commodity
     * code, coupon, pricing cycle and end time stay unset.
     */
    public static CancelPaidCloudOrderItem generateCancelPaidCloudOrderItem(CloudOrderBean cloudOrderBean) {
        CancelPaidCloudOrderItem cancelPaidCloudOrderItem = new CancelPaidCloudOrderItem();
        cancelPaidCloudOrderItem.setOrderName(cloudOrderBean.getOrderName());
        cancelPaidCloudOrderItem.setTradeAmount(cloudOrderBean.getTradeAmount());
        cancelPaidCloudOrderItem.setOrderId(cloudOrderBean.getOrderId());
        cancelPaidCloudOrderItem.setGmtOrderCreate(cloudOrderBean.getGmtOrderCreate());
        cancelPaidCloudOrderItem.setOrderStatus(cloudOrderBean.getOrderStatus());
        return cancelPaidCloudOrderItem;
    }


}
