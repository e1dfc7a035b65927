/*
 * Holds display strings for a device type: three wifi strings and ten prefix groups (qr, nb, gprs,
 * bt, zigsub, sub433, wc, ap, ez, qc). Each group has a tip, help URL, tip icon URL, add-button
 * text, help-button text and video URL, and some groups have extra confirm, scan and voice
 * strings. Almost every member is a plain field with a getter and setter, so values start null and
 * come back exactly as set. The device status list is the exception: the String overload of
 * setDeviceStates parses a JSON array with fastjson, the List overload stores a list directly, and
 * getDeviceStates returns the list last stored by either one, where a null or empty string stores
 * nothing.
 */
package com.tuya.smart.deviceconfig.base.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.activator.extra.bean.DeviceStatusBean;

import java.util.List;

/**
 * Mutable bean with no constructor of its own, so only the implicit no-argument one exists and
 * every field starts null; no method checks, trims or copies the values it is given.
 */
public class DeviceTypeConfigBean {

    /**
     * Standalone wifi strings outside the prefixed groups: they have no help, button or video
     * fields, and each is reached only through its own accessor pair.
     */
    private String wifiIconUrl;
    private String wifiContent;
    private String wifiTitle;
    /**
     * Parsed list returned by getDeviceStates; both setDeviceStates overloads write it, but the
     * String overload replaces it only for non-empty input.
     */
    private List<DeviceStatusBean> deviceStatus;
    /**
     * The qr group has the same five fields as the other prefixes, but its video URL is declared
     * here with the group rather than in the block of video fields further down.
     */
    private String qrTip;
    private String qrHelpUrl;
    private String qrTipIconUrl;
    private String qrAddBtText;
    private String qrHelpBtText;
    private String qrVideoUrl;
    /**
     * Groups for nb, gprs, bt, zigsub and sub433 follow, five fields each in the same order; their
     * video URLs are in the later video block.
     */
    private String nbTip;
    private String nbHelpUrl;
    private String nbTipIconUrl;
    private String nbAddBtText;
    private String nbHelpBtText;
    private String gprsTip;
    private String gprsHelpUrl;
    private String gprsTipIconUrl;
    private String gprsAddBtText;
    private String gprsHelpBtText;
    private String btTip;
    private String btHelpUrl;
    private String btTipIconUrl;
    private String btAddBtText;
    private String btHelpBtText;
    private String zigsubTip;
    private String zigsubHelpUrl;
    private String zigsubTipIconUrl;
    private String zigsubAddBtText;
    private String zigsubHelpBtText;
    private String sub433Tip;
    private String sub433HelpUrl;
    private String sub433TipIconUrl;
    private String sub433AddBtText;
    private String sub433HelpBtText;
    /**
     * The wc, ap and ez fields are declared in mixed order rather than one group at a time, but
     * each of these prefixes still gets the same five fields as the groups above.
     */
    private String wcAddBtText;
    private String wcTip;
    private String wcTipIconUrl;
    private String wcHelpBtText;
    private String wcHelpUrl;
    private String apHelpBtText;
    private String ezHelpBtText;
    private String apHelpUrl;
    private String ezHelpUrl;
    private String apTipIconUrl;
    private String ezTipIconUrl;
    private String apTip;
    private String ezTip;
    private String ezAddBtText;
    private String apAddBtText;
    /**
     * The qc group has the common five fields and is the only prefix with the scan and voice
     * strings declared below.
     */
    private String qcHelpUrl;
    private String qcTipIconUrl;
    private String qcAddBtText;
    private String qcHelpBtText;
    private String qcTip;
    /**
     * One video URL for each prefix except qr, whose video field sits with its own group; only the
     * shared prefix ties a video field to its group.
     */
    private String ezVideoUrl;
    private String apVideoUrl;
    private String wcVideoUrl;
    private String qcVideoUrl;
    private String nbVideoUrl;
    private String gprsVideoUrl;
    private String btVideoUrl;
    private String zigsubVideoUrl;
    private String sub433VideoUrl;
    /**
     * Strings for qc only, with no counterpart for any other prefix.
     */
    private String qcScanTitle;
    private String qcScanDesc;
    private String qcScanImg;
    private String qcScanBtn;
    private String qcVoiceTips;
    private String qcVoiceBtn;
    /**
     * Confirm texts exist for only four prefixes: ez, ap, wc and qc.
     */
    private String ezTipConfirm;
    private String apTipConfirm;
    private String wcTipConfirm;
    private String qcTipConfirm;

    /**
     * Keeps the last text passed to the String overload of setDeviceStates, even when that text is
     * empty or null; the List overload never touches it, so it can disagree with deviceStatus.
     */
    private String deviceStates;

    // Raw JSON form; parsed into the device status list when present
    public void setDeviceStates(String deviceStates) {
        // Assigned before parsing, so if fastjson rejects malformed text and throws, this field
        // already holds the new text while deviceStatus keeps its earlier list.
        this.deviceStates = deviceStates;
        // TextUtils.isEmpty is true for both null and "", so either input skips parsing and leaves
        // deviceStatus as it was: null on a fresh bean, or the list from an earlier call.
        if (!TextUtils.isEmpty(deviceStates)) {
            // parseArray builds a new list with one DeviceStatusBean for each element of the JSON
            // array and replaces the old list reference; for example, a two-object array gives a
            // two-item list.
            deviceStatus = JSONObject.parseArray(deviceStates, DeviceStatusBean.class);
        }
    }

    /**
     * From here on, each accessor pair stores and returns the reference unchanged with no null or
     * empty check, so reading a field that was never set gives null.
     */
    public String getWifiIconUrl() {
        return wifiIconUrl;
    }

    public void setWifiIconUrl(String wifiIconUrl) {
        this.wifiIconUrl = wifiIconUrl;
    }

    public String getWifiContent() {
        return wifiContent;
    }

    public void setWifiContent(String wifiContent) {
        this.wifiContent = wifiContent;
    }

    public String getWifiTitle() {
        return wifiTitle;
    }

    public void setWifiTitle(String wifiTitle) {
        this.wifiTitle = wifiTitle;
    }

    /**
     * Returns the parsed list, not the raw deviceStates string, despite the shared name; it is
     * null until one of the two setDeviceStates overloads stores a list.
     */
    public List<DeviceStatusBean> getDeviceStates() {
        return deviceStatus;
    }

    /**
     * This overload takes a ready list: it stores the reference as given, skips parsing and leaves
     * the raw string field unchanged.
     */
    public void setDeviceStates(List<DeviceStatusBean> deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    public String getQrTip() {
        return qrTip;
    }

    public void setQrTip(String qrTip) {
        this.qrTip = qrTip;
    }

    public String getQrHelpUrl() {
        return qrHelpUrl;
    }

    public void setQrHelpUrl(String qrHelpUrl) {
        this.qrHelpUrl = qrHelpUrl;
    }

    public String getQrTipIconUrl() {
        return qrTipIconUrl;
    }

    public void setQrTipIconUrl(String qrTipIconUrl) {
        this.qrTipIconUrl = qrTipIconUrl;
    }

    public String getQrAddBtText() {
        return qrAddBtText;
    }

    public void setQrAddBtText(String qrAddBtText) {
        this.qrAddBtText = qrAddBtText;
    }

    public String getQrHelpBtText() {
        return qrHelpBtText;
    }

    public void setQrHelpBtText(String qrHelpBtText) {
        this.qrHelpBtText = qrHelpBtText;
    }

    public String getQrVideoUrl() {
        return qrVideoUrl;
    }

    public void setQrVideoUrl(String qrVideoUrl) {
        this.qrVideoUrl = qrVideoUrl;
    }

    public String getNbTip() {
        return nbTip;
    }

    public void setNbTip(String nbTip) {
        this.nbTip = nbTip;
    }

    public String getNbHelpUrl() {
        return nbHelpUrl;
    }

    public void setNbHelpUrl(String nbHelpUrl) {
        this.nbHelpUrl = nbHelpUrl;
    }

    public String getNbTipIconUrl() {
        return nbTipIconUrl;
    }

    public void setNbTipIconUrl(String nbTipIconUrl) {
        this.nbTipIconUrl = nbTipIconUrl;
    }

    public String getNbAddBtText() {
        return nbAddBtText;
    }

    public void setNbAddBtText(String nbAddBtText) {
        this.nbAddBtText = nbAddBtText;
    }

    public String getNbHelpBtText() {
        return nbHelpBtText;
    }

    public void setNbHelpBtText(String nbHelpBtText) {
        this.nbHelpBtText = nbHelpBtText;
    }

    public String getGprsTip() {
        return gprsTip;
    }

    public void setGprsTip(String gprsTip) {
        this.gprsTip = gprsTip;
    }

    public String getGprsHelpUrl() {
        return gprsHelpUrl;
    }

    public void setGprsHelpUrl(String gprsHelpUrl) {
        this.gprsHelpUrl = gprsHelpUrl;
    }

    public String getGprsTipIconUrl() {
        return gprsTipIconUrl;
    }

    public void setGprsTipIconUrl(String gprsTipIconUrl) {
        this.gprsTipIconUrl = gprsTipIconUrl;
    }

    public String getGprsAddBtText() {
        return gprsAddBtText;
    }

    public void setGprsAddBtText(String gprsAddBtText) {
        this.gprsAddBtText = gprsAddBtText;
    }

    public String getGprsHelpBtText() {
        return gprsHelpBtText;
    }

    public void setGprsHelpBtText(String gprsHelpBtText) {
        this.gprsHelpBtText = gprsHelpBtText;
    }

    public String getBtTip() {
        return btTip;
    }

    public void setBtTip(String btTip) {
        this.btTip = btTip;
    }

    public String getBtHelpUrl() {
        return btHelpUrl;
    }

    public void setBtHelpUrl(String btHelpUrl) {
        this.btHelpUrl = btHelpUrl;
    }

    public String getBtTipIconUrl() {
        return btTipIconUrl;
    }

    /**
     * The parameter is named btTipIcon but is stored in btTipIconUrl, the same field that
     * getBtTipIconUrl returns.
     */
    public void setBtTipIconUrl(String btTipIcon) {
        this.btTipIconUrl = btTipIcon;
    }

    public String getBtAddBtText() {
        return btAddBtText;
    }

    public void setBtAddBtText(String btAddBtText) {
        this.btAddBtText = btAddBtText;
    }

    public String getBtHelpBtText() {
        return btHelpBtText;
    }

    public void setBtHelpBtText(String btHelpBtText) {
        this.btHelpBtText = btHelpBtText;
    }

    public String getZigsubTip() {
        return zigsubTip;
    }

    public void setZigsubTip(String zigsubTip) {
        this.zigsubTip = zigsubTip;
    }

    public String getZigsubHelpUrl() {
        return zigsubHelpUrl;
    }

    public void setZigsubHelpUrl(String zigsubHelpUrl) {
        this.zigsubHelpUrl = zigsubHelpUrl;
    }

    public String getZigsubTipIconUrl() {
        return zigsubTipIconUrl;
    }

    /**
     * Same naming as the bt setter: zigsubTipIcon is stored in zigsubTipIconUrl.
     */
    public void setZigsubTipIconUrl(String zigsubTipIcon) {
        this.zigsubTipIconUrl = zigsubTipIcon;
    }

    public String getZigsubAddBtText() {
        return zigsubAddBtText;
    }

    public void setZigsubAddBtText(String zigsubAddBtText) {
        this.zigsubAddBtText = zigsubAddBtText;
    }

    public String getZigsubHelpBtText() {
        return zigsubHelpBtText;
    }

    public void setZigsubHelpBtText(String zigsubHelpBtText) {
        this.zigsubHelpBtText = zigsubHelpBtText;
    }

    public String getSub433Tip() {
        return sub433Tip;
    }

    public void setSub433Tip(String sub433Tip) {
        this.sub433Tip = sub433Tip;
    }

    public String getSub433HelpUrl() {
        return sub433HelpUrl;
    }

    public void setSub433HelpUrl(String sub433HelpUrl) {
        this.sub433HelpUrl = sub433HelpUrl;
    }

    public String getSub433TipIconUrl() {
        return sub433TipIconUrl;
    }

    /**
     * Likewise, sub433TipIcon is stored in sub433TipIconUrl and read back by getSub433TipIconUrl.
     */
    public void setSub433TipIconUrl(String sub433TipIcon) {
        this.sub433TipIconUrl = sub433TipIcon;
    }

    public String getSub433AddBtText() {
        return sub433AddBtText;
    }

    public void setSub433AddBtText(String sub433AddBtText) {
        this.sub433AddBtText = sub433AddBtText;
    }

    public String getSub433HelpBtText() {
        return sub433HelpBtText;
    }

    public void setSub433HelpBtText(String sub433HelpBtText) {
        this.sub433HelpBtText = sub433HelpBtText;
    }

    /**
     * The wc accessors start with the add-button text and follow the field declaration order, not
     * the tip-first order used for the earlier prefixes.
     */
    public String getWcAddBtText() {
        return wcAddBtText;
    }

    public void setWcAddBtText(String wcAddBtText) {
        this.wcAddBtText = wcAddBtText;
    }

    public String getWcTip() {
        return wcTip;
    }

    public void setWcTip(String wcTip) {
        this.wcTip = wcTip;
    }

    public String getWcTipIconUrl() {
        return wcTipIconUrl;
    }

    public void setWcTipIconUrl(String wcTipIconUrl) {
        this.wcTipIconUrl = wcTipIconUrl;
    }

    public String getWcHelpBtText() {
        return wcHelpBtText;
    }

    public void setWcHelpBtText(String wcHelpBtText) {
        this.wcHelpBtText = wcHelpBtText;
    }

    public String getWcHelpUrl() {
        return wcHelpUrl;
    }

    public void setWcHelpUrl(String wcHelpUrl) {
        this.wcHelpUrl = wcHelpUrl;
    }

    public String getApHelpBtText() {
        return apHelpBtText;
    }

    public void setApHelpBtText(String apHelpBtText) {
        this.apHelpBtText = apHelpBtText;
    }

    public String getEzHelpBtText() {
        return ezHelpBtText;
    }

    public void setEzHelpBtText(String ezHelpBtText) {
        this.ezHelpBtText = ezHelpBtText;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getEzAddBtText() {
        return ezAddBtText;
    }

    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcHelpBtText() {
        return qcHelpBtText;
    }

    public void setQcHelpBtText(String qcHelpBtText) {
        this.qcHelpBtText = qcHelpBtText;
    }

    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }

    /**
     * The video URL accessors run together for nine prefixes; the qr video pair is with the other
     * qr accessors further up.
     */
    public String getEzVideoUrl() {
        return ezVideoUrl;
    }

    public void setEzVideoUrl(String ezVideoUrl) {
        this.ezVideoUrl = ezVideoUrl;
    }

    public String getApVideoUrl() {
        return apVideoUrl;
    }

    public void setApVideoUrl(String apVideoUrl) {
        this.apVideoUrl = apVideoUrl;
    }

    public String getWcVideoUrl() {
        return wcVideoUrl;
    }

    public void setWcVideoUrl(String wcVideoUrl) {
        this.wcVideoUrl = wcVideoUrl;
    }

    public String getQcVideoUrl() {
        return qcVideoUrl;
    }

    public void setQcVideoUrl(String qcVideoUrl) {
        this.qcVideoUrl = qcVideoUrl;
    }

    public String getNbVideoUrl() {
        return nbVideoUrl;
    }

    public void setNbVideoUrl(String nbVideoUrl) {
        this.nbVideoUrl = nbVideoUrl;
    }

    public String getGprsVideoUrl() {
        return gprsVideoUrl;
    }

    public void setGprsVideoUrl(String gprsVideoUrl) {
        this.gprsVideoUrl = gprsVideoUrl;
    }

    public String getBtVideoUrl() {
        return btVideoUrl;
    }

    public void setBtVideoUrl(String btVideoUrl) {
        this.btVideoUrl = btVideoUrl;
    }

    public String getZigsubVideoUrl() {
        return zigsubVideoUrl;
    }

    public void setZigsubVideoUrl(String zigsubVideoUrl) {
        this.zigsubVideoUrl = zigsubVideoUrl;
    }

    public String getSub433VideoUrl() {
        return sub433VideoUrl;
    }

    public void setSub433VideoUrl(String sub433VideoUrl) {
        this.sub433VideoUrl = sub433VideoUrl;
    }

    /**
     * No other prefix has a matching pair for these qc scan and voice accessors.
     */
    public String getQcScanTitle() {
        return qcScanTitle;
    }

    public void setQcScanTitle(String qcScanTitle) {
        this.qcScanTitle = qcScanTitle;
    }

    public String getQcScanDesc() {
        return qcScanDesc;
    }

    public void setQcScanDesc(String qcScanDesc) {
        this.qcScanDesc = qcScanDesc;
    }

    public String getQcScanImg() {
        return qcScanImg;
    }

    public void setQcScanImg(String qcScanImg) {
        this.qcScanImg = qcScanImg;
    }

    public String getQcScanBtn() {
        return qcScanBtn;
    }

    public void setQcScanBtn(String qcScanBtn) {
        this.qcScanBtn = qcScanBtn;
    }

    public String getQcVoiceTips() {
        return qcVoiceTips;
    }

    public void setQcVoiceTips(String qcVoiceTips) {
        this.qcVoiceTips = qcVoiceTips;
    }

    public String getQcVoiceBtn() {
        return qcVoiceBtn;
    }

    public void setQcVoiceBtn(String qcVoiceBtn) {
        this.qcVoiceBtn = qcVoiceBtn;
    }

    /**
     * Confirm accessors exist only for ez, ap, wc and qc; the other six prefixes have no confirm
     * text to read.
     */
    public String getEzTipConfirm() {
        return ezTipConfirm;
    }

    public void setEzTipConfirm(String ezTipConfirm) {
        this.ezTipConfirm = ezTipConfirm;
    }

    public String getApTipConfirm() {
        return apTipConfirm;
    }

    public void setApTipConfirm(String apTipConfirm) {
        this.apTipConfirm = apTipConfirm;
    }

    public String getWcTipConfirm() {
        return wcTipConfirm;
    }

    public void setWcTipConfirm(String wcTipConfirm) {
        this.wcTipConfirm = wcTipConfirm;
    }

    public String getQcTipConfirm() {
        return qcTipConfirm;
    }

    public void setQcTipConfirm(String qcTipConfirm) {
        this.qcTipConfirm = qcTipConfirm;
    }

}
