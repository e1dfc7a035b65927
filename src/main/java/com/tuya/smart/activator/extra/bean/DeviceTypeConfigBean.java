/*
 * Holds display configuration for a device type as plain String fields grouped by name prefix,
 * plus a few wifi and qcScan fields and one list of DeviceStatusBean. Every accessor is a bare
 * read or write of a single field, with no validation, defaulting, copying or cross-field logic,
 * so any field read before its setter runs is null. Instances implement Serializable with a fixed
 * serialVersionUID, so they can be written and read back through Java serialization while the
 * field set stays compatible. No call order is required among the setters and getters.
 */
package com.tuya.smart.activator.extra.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Every prefixed group (ap, bt, ez, nb, qc, qr, wc, gprs, qccellular, sub433, zigsub, wa) has the
 * same six fields: Tip, TipIconUrl, VideoUrl, AddBtText, HelpUrl and HelpBtText. Only ap, ez, qc,
 * wc and qccellular add TipConfirm, and only ap and ez add StatusTitle and StatusIconUrl. Code
 * that loops over groups must therefore expect those extra getters to exist on some groups only.
 * The class has just the implicit no-argument constructor, so values arrive through setters one
 * field at a time.
 */
public class DeviceTypeConfigBean implements Serializable {
    /**
     * Because this number is fixed, Java serialization checks it instead of a hash computed from
     * the class shape. Adding a field keeps older streams readable, and the new field comes back
     * null. Changing this number makes previously serialized instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -6356090761803383385L;

    /**
     * All fields start as null, and no getter substitutes a default, so code that renders these
     * values has to handle null itself.
     */
    private String apTipIconUrl;
    private String apTipConfirm;
    /**
     * hotspotName is declared among the ap fields but lacks the prefix, so a search for ap fields
     * alone will miss it. Its accessors sit with the ap accessors.
     */
    private String hotspotName;
    private String apVideoUrl;
    private String apTip;
    private String apHelpUrl;
    private String apAddBtText;
    private String apStatusTitle;
    private String apStatusIconUrl;
    private String apHelpBtText;

    /**
     * The bt group has only the six common fields, with no TipConfirm or status fields.
     */
    private String btTipIconUrl;
    private String btTip;
    private String btHelpUrl;
    private String btVideoUrl;
    private String btAddBtText;
    private String btHelpBtText;

    /**
     * The ez group has the same shape as the ap group, including TipConfirm, StatusTitle and
     * StatusIconUrl, but nothing corresponding to hotspotName.
     */
    private String ezTipIconUrl;
    private String ezTipConfirm;
    private String ezVideoUrl;
    private String ezTip;
    private String ezHelpUrl;
    private String ezAddBtText;
    private String ezStatusTitle;
    private String ezStatusIconUrl;
    private String ezHelpBtText;

    /**
     * The nb fields end at nbHelpBtText. The qc fields that follow in this block are a separate
     * group, and their accessors are declared much further down, after the wifi accessors.
     */
    private String nbTipIconUrl;
    private String nbTip;
    private String nbHelpUrl;
    private String nbVideoUrl;
    private String nbAddBtText;
    private String nbHelpBtText;
    private String qcTip;
    private String qcTipIconUrl;
    private String qcVideoUrl;
    private String qcAddBtText;
    private String qcHelpUrl;
    private String qcTipConfirm;
    private String qcHelpBtText;

    /**
     * The qr group carries only the six common fields and no TipConfirm, unlike qc just above.
     */
    private String qrTip;
    private String qrTipIconUrl;
    private String qrVideoUrl;
    private String qrAddBtText;
    private String qrHelpUrl;
    private String qrHelpBtText;

    /**
     * The wc group is the six common fields plus wcTipConfirm, which is declared last here but has
     * its own getter and setter like the rest.
     */
    private String wcTip;
    private String wcTipIconUrl;
    private String wcVideoUrl;
    private String wcAddBtText;
    private String wcHelpUrl;
    private String wcHelpBtText;
    private String wcTipConfirm;

    //gprs

    private String gprsTip;
    /**
     * Together with gprsTip on the line above, these six fields form the gprs group, whose
     * accessors are the last ones in the class.
     */
    private String gprsTipIconUrl;
    private String gprsVideoUrl;
    private String gprsAddBtText;
    private String gprsHelpUrl;
    private String gprsHelpBtText;



    /**
     * The qccellular group is independent of the qc group. The two share no fields, and setting
     * one never changes the other, even though both have a TipConfirm.
     */
    private String qccellularTip;
    private String qccellularTipIconUrl;
    private String qccellularVideoUrl;
    private String qccellularAddBtText;
    private String qccellularHelpUrl;
    private String qccellularHelpBtText;
    private String qccellularTipConfirm;

    /**
     * The sub433 group has the six common fields. The three wifi fields that follow share no
     * prefix with it and form their own small group.
     */
    private String sub433TipIconUrl;
    private String sub433Tip;
    private String sub433VideoUrl;
    private String sub433AddBtText;
    private String sub433HelpUrl;
    private String sub433HelpBtText;
    /**
     * Only title, icon URL and content exist for wifi: there is no video, help or button text
     * field, and no Tip field.
     */
    private String wifiTitle;
    private String wifiIconUrl;
    private String wifiContent;

    /**
     * zigsub follows the common six-field shape with no TipConfirm.
     */
    private String zigsubTip;
    private String zigsubTipIconUrl;
    private String zigsubHelpUrl;
    private String zigsubVideoUrl;
    private String zigsubAddBtText;
    private String zigsubHelpBtText;

    /**
     * The wa group is the last prefixed group declared. Its accessors come just before the gprs
     * accessors at the end of the class.
     */
    private String waTip;
    private String waTipIconUrl;
    private String waVideoUrl;
    private String waAddBtText;
    private String waHelpUrl;
    private String waHelpBtText;


    /**
     * deviceStatus is the only field with accessors that is not a String. Serializing an instance
     * also serializes this list and every element, so writeObject throws NotSerializableException
     * if the list or any DeviceStatusBean in it cannot be serialized.
     */
    private List<DeviceStatusBean> deviceStatus;
    private String deviceStates;


    /**
     * The eight qcScan and qcVoice fields are a separate set from the qc group's Tip fields, even
     * though they share the qc prefix. Their accessors follow directly after the deviceStatus
     * accessors.
     */
    private String qcScanTips;
    private String qcScanDesc;
    private String qcScanTitle;
    private String qcScanGifUrl;
    private String qcVoiceTips;
    private String qcScanBtn;
    private String qcScanImg;
    private String qcVoiceBtn;

    /**
     * Like every getter here, this hands back the stored reference unchanged. Since String is
     * immutable, callers cannot alter this object's state through the returned value.
     */
    public String getApTipIconUrl() {
        return apTipIconUrl;
    }

    /**
     * Setters accept any value, including null and empty strings, without checks. A second call
     * simply overwrites the first, so the last writer wins when several code paths fill the same
     * field.
     */
    public void setApTipIconUrl(String apTipIconUrl) {
        this.apTipIconUrl = apTipIconUrl;
    }

    public String getApTipConfirm() {
        return apTipConfirm;
    }

    public void setApTipConfirm(String apTipConfirm) {
        this.apTipConfirm = apTipConfirm;
    }

    /**
     * Accessors for hotspotName follow the same pattern as the prefixed fields: a null return
     * means it was never set or was set to null. The two cases cannot be told apart.
     */
    public String getHotspotName() {
        return hotspotName;
    }

    public void setHotspotName(String hotspotName) {
        this.hotspotName = hotspotName;
    }

    public String getApVideoUrl() {
        return apVideoUrl;
    }

    public void setApVideoUrl(String apVideoUrl) {
        this.apVideoUrl = apVideoUrl;
    }

    public String getApTip() {
        return apTip;
    }

    public void setApTip(String apTip) {
        this.apTip = apTip;
    }

    public String getApHelpUrl() {
        return apHelpUrl;
    }

    public void setApHelpUrl(String apHelpUrl) {
        this.apHelpUrl = apHelpUrl;
    }

    public String getApAddBtText() {
        return apAddBtText;
    }

    public void setApAddBtText(String apAddBtText) {
        this.apAddBtText = apAddBtText;
    }

    public String getApStatusTitle() {
        return apStatusTitle;
    }

    public void setApStatusTitle(String apStatusTitle) {
        this.apStatusTitle = apStatusTitle;
    }

    public String getApStatusIconUrl() {
        return apStatusIconUrl;
    }

    public void setApStatusIconUrl(String apStatusIconUrl) {
        this.apStatusIconUrl = apStatusIconUrl;
    }

    public String getApHelpBtText() {
        return apHelpBtText;
    }

    public void setApHelpBtText(String apHelpBtText) {
        this.apHelpBtText = apHelpBtText;
    }

    /**
     * The bt accessors cover only the six common fields, matching the declarations, so there is no
     * getBtTipConfirm to call.
     */
    public String getBtTipIconUrl() {
        return btTipIconUrl;
    }

    public void setBtTipIconUrl(String btTipIconUrl) {
        this.btTipIconUrl = btTipIconUrl;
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

    public String getBtVideoUrl() {
        return btVideoUrl;
    }

    public void setBtVideoUrl(String btVideoUrl) {
        this.btVideoUrl = btVideoUrl;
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

    /**
     * The ez accessors include the confirm and status pair, in the same order as the ap accessors
     * above, which makes the two groups easy to compare side by side.
     */
    public String getEzTipIconUrl() {
        return ezTipIconUrl;
    }

    public void setEzTipIconUrl(String ezTipIconUrl) {
        this.ezTipIconUrl = ezTipIconUrl;
    }

    public String getEzTipConfirm() {
        return ezTipConfirm;
    }

    public void setEzTipConfirm(String ezTipConfirm) {
        this.ezTipConfirm = ezTipConfirm;
    }

    public String getEzVideoUrl() {
        return ezVideoUrl;
    }

    public void setEzVideoUrl(String ezVideoUrl) {
        this.ezVideoUrl = ezVideoUrl;
    }

    public String getEzTip() {
        return ezTip;
    }

    public void setEzTip(String ezTip) {
        this.ezTip = ezTip;
    }

    public String getEzHelpUrl() {
        return ezHelpUrl;
    }

    public void setEzHelpUrl(String ezHelpUrl) {
        this.ezHelpUrl = ezHelpUrl;
    }

    public String getEzAddBtText() {
        return ezAddBtText;
    }

    public void setEzAddBtText(String ezAddBtText) {
        this.ezAddBtText = ezAddBtText;
    }

    public String getEzStatusTitle() {
        return ezStatusTitle;
    }

    public void setEzStatusTitle(String ezStatusTitle) {
        this.ezStatusTitle = ezStatusTitle;
    }

    public String getEzStatusIconUrl() {
        return ezStatusIconUrl;
    }

    public void setEzStatusIconUrl(String ezStatusIconUrl) {
        this.ezStatusIconUrl = ezStatusIconUrl;
    }

    public String getEzHelpBtText() {
        return ezHelpBtText;
    }

    public void setEzHelpBtText(String ezHelpBtText) {
        this.ezHelpBtText = ezHelpBtText;
    }

    /**
     * The nb accessors end before deviceStatus. The qc Tip accessors that pair with fields
     * declared beside nb appear later, after the wifi accessors.
     */
    public String getNbTipIconUrl() {
        return nbTipIconUrl;
    }

    public void setNbTipIconUrl(String nbTipIconUrl) {
        this.nbTipIconUrl = nbTipIconUrl;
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

    public String getNbVideoUrl() {
        return nbVideoUrl;
    }

    public void setNbVideoUrl(String nbVideoUrl) {
        this.nbVideoUrl = nbVideoUrl;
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

    /**
     * Returns the held list instance itself, or null if setDeviceStatus was never called or was
     * called with null. Callers iterating it should check for null first.
     */
    public List<DeviceStatusBean> getDeviceStatus() {
        return deviceStatus;
    }

    /**
     * Stores the caller's list without copying it. Later additions or removals on that list are
     * seen by getDeviceStatus, and passing null clears the field.
     */
    public void setDeviceStatus(List<DeviceStatusBean> deviceStatus) {
        this.deviceStatus = deviceStatus;
    }

    /**
     * The qcScan and qcVoice accessors are independent of the qc Tip accessors further down.
     * Filling one set leaves the other null.
     */
    public String getQcScanTips() {
        return qcScanTips;
    }

    public void setQcScanTips(String qcScanTips) {
        this.qcScanTips = qcScanTips;
    }

    public String getQcScanDesc() {
        return qcScanDesc;
    }

    public void setQcScanDesc(String qcScanDesc) {
        this.qcScanDesc = qcScanDesc;
    }

    public String getQcScanTitle() {
        return qcScanTitle;
    }

    public void setQcScanTitle(String qcScanTitle) {
        this.qcScanTitle = qcScanTitle;
    }

    public String getQcScanGifUrl() {
        return qcScanGifUrl;
    }

    public void setQcScanGifUrl(String qcScanGifUrl) {
        this.qcScanGifUrl = qcScanGifUrl;
    }

    public String getQcVoiceTips() {
        return qcVoiceTips;
    }

    public void setQcVoiceTips(String qcVoiceTips) {
        this.qcVoiceTips = qcVoiceTips;
    }

    public String getQcScanBtn() {
        return qcScanBtn;
    }

    public void setQcScanBtn(String qcScanBtn) {
        this.qcScanBtn = qcScanBtn;
    }

    public String getQcScanImg() {
        return qcScanImg;
    }

    public void setQcScanImg(String qcScanImg) {
        this.qcScanImg = qcScanImg;
    }

    public String getQcVoiceBtn() {
        return qcVoiceBtn;
    }

    public void setQcVoiceBtn(String qcVoiceBtn) {
        this.qcVoiceBtn = qcVoiceBtn;
    }


    /**
     * The wifi accessors are declared here, between the qcScan accessors and the qc Tip accessors,
     * rather than next to the sub433 accessors where the fields sit.
     */
    public String getWifiTitle() {
        return wifiTitle;
    }

    public void setWifiTitle(String wifiTitle) {
        this.wifiTitle = wifiTitle;
    }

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

    /**
     * The qc Tip group's accessors, including getQcTipConfirm. The fields are declared beside the
     * nb group, so a change to this group touches both places.
     */
    public String getQcTip() {
        return qcTip;
    }

    public void setQcTip(String qcTip) {
        this.qcTip = qcTip;
    }

    public String getQcTipIconUrl() {
        return qcTipIconUrl;
    }

    public void setQcTipIconUrl(String qcTipIconUrl) {
        this.qcTipIconUrl = qcTipIconUrl;
    }

    public String getQcVideoUrl() {
        return qcVideoUrl;
    }

    public void setQcVideoUrl(String qcVideoUrl) {
        this.qcVideoUrl = qcVideoUrl;
    }

    public String getQcAddBtText() {
        return qcAddBtText;
    }

    public void setQcAddBtText(String qcAddBtText) {
        this.qcAddBtText = qcAddBtText;
    }

    public String getQcHelpUrl() {
        return qcHelpUrl;
    }

    public void setQcHelpUrl(String qcHelpUrl) {
        this.qcHelpUrl = qcHelpUrl;
    }

    public String getQcTipConfirm() {
        return qcTipConfirm;
    }

    public void setQcTipConfirm(String qcTipConfirm) {
        this.qcTipConfirm = qcTipConfirm;
    }

    public String getQcHelpBtText() {
        return qcHelpBtText;
    }

    public void setQcHelpBtText(String qcHelpBtText) {
        this.qcHelpBtText = qcHelpBtText;
    }

    /**
     * The qr accessors cover the six common fields only.
     */
    public String getQrTip() {
        return qrTip;
    }

    public void setQrTip(String qrTip) {
        this.qrTip = qrTip;
    }

    public String getQrTipIconUrl() {
        return qrTipIconUrl;
    }

    public void setQrTipIconUrl(String qrTipIconUrl) {
        this.qrTipIconUrl = qrTipIconUrl;
    }

    public String getQrVideoUrl() {
        return qrVideoUrl;
    }

    public void setQrVideoUrl(String qrVideoUrl) {
        this.qrVideoUrl = qrVideoUrl;
    }

    public String getQrAddBtText() {
        return qrAddBtText;
    }

    public void setQrAddBtText(String qrAddBtText) {
        this.qrAddBtText = qrAddBtText;
    }

    public String getQrHelpUrl() {
        return qrHelpUrl;
    }

    public void setQrHelpUrl(String qrHelpUrl) {
        this.qrHelpUrl = qrHelpUrl;
    }

    public String getQrHelpBtText() {
        return qrHelpBtText;
    }

    public void setQrHelpBtText(String qrHelpBtText) {
        this.qrHelpBtText = qrHelpBtText;
    }

    /**
     * The wc accessors include getWcTipConfirm at the end, matching the field order.
     */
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

    public String getWcVideoUrl() {
        return wcVideoUrl;
    }

    public void setWcVideoUrl(String wcVideoUrl) {
        this.wcVideoUrl = wcVideoUrl;
    }

    public String getWcAddBtText() {
        return wcAddBtText;
    }

    public void setWcAddBtText(String wcAddBtText) {
        this.wcAddBtText = wcAddBtText;
    }

    public String getWcHelpUrl() {
        return wcHelpUrl;
    }

    public void setWcHelpUrl(String wcHelpUrl) {
        this.wcHelpUrl = wcHelpUrl;
    }

    public String getWcHelpBtText() {
        return wcHelpBtText;
    }

    public void setWcHelpBtText(String wcHelpBtText) {
        this.wcHelpBtText = wcHelpBtText;
    }

    public String getWcTipConfirm() {
        return wcTipConfirm;
    }

    public void setWcTipConfirm(String wcTipConfirm) {
        this.wcTipConfirm = wcTipConfirm;
    }

    /**
     * The zigsub accessors come before the sub433 accessors, the reverse of their field
     * declaration order. This affects only reading order, not behaviour.
     */
    public String getZigsubTip() {
        return zigsubTip;
    }

    public void setZigsubTip(String zigsubTip) {
        this.zigsubTip = zigsubTip;
    }

    public String getZigsubTipIconUrl() {
        return zigsubTipIconUrl;
    }

    public void setZigsubTipIconUrl(String zigsubTipIconUrl) {
        this.zigsubTipIconUrl = zigsubTipIconUrl;
    }

    public String getZigsubHelpUrl() {
        return zigsubHelpUrl;
    }

    public void setZigsubHelpUrl(String zigsubHelpUrl) {
        this.zigsubHelpUrl = zigsubHelpUrl;
    }

    public String getZigsubVideoUrl() {
        return zigsubVideoUrl;
    }

    public void setZigsubVideoUrl(String zigsubVideoUrl) {
        this.zigsubVideoUrl = zigsubVideoUrl;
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

    /**
     * The sub433 accessors read and write only their own fields. The wifi fields declared next to
     * them have separate accessors earlier in the class.
     */
    public String getSub433TipIconUrl() {
        return sub433TipIconUrl;
    }

    public void setSub433TipIconUrl(String sub433TipIconUrl) {
        this.sub433TipIconUrl = sub433TipIconUrl;
    }

    public String getSub433Tip() {
        return sub433Tip;
    }

    public void setSub433Tip(String sub433Tip) {
        this.sub433Tip = sub433Tip;
    }

    public String getSub433VideoUrl() {
        return sub433VideoUrl;
    }

    public void setSub433VideoUrl(String sub433VideoUrl) {
        this.sub433VideoUrl = sub433VideoUrl;
    }

    public String getSub433AddBtText() {
        return sub433AddBtText;
    }

    public void setSub433AddBtText(String sub433AddBtText) {
        this.sub433AddBtText = sub433AddBtText;
    }

    public String getSub433HelpUrl() {
        return sub433HelpUrl;
    }

    public void setSub433HelpUrl(String sub433HelpUrl) {
        this.sub433HelpUrl = sub433HelpUrl;
    }

    public String getSub433HelpBtText() {
        return sub433HelpBtText;
    }

    public void setSub433HelpBtText(String sub433HelpBtText) {
        this.sub433HelpBtText = sub433HelpBtText;
    }

    /**
     * The qccellular accessors include getQccellularTipConfirm. They share no state with the qc
     * accessors, so each group has to be set on its own.
     */
    public String getQccellularTip() {
        return qccellularTip;
    }

    public void setQccellularTip(String qccellularTip) {
        this.qccellularTip = qccellularTip;
    }

    public String getQccellularTipIconUrl() {
        return qccellularTipIconUrl;
    }

    public void setQccellularTipIconUrl(String qccellularTipIconUrl) {
        this.qccellularTipIconUrl = qccellularTipIconUrl;
    }

    public String getQccellularVideoUrl() {
        return qccellularVideoUrl;
    }

    public void setQccellularVideoUrl(String qccellularVideoUrl) {
        this.qccellularVideoUrl = qccellularVideoUrl;
    }

    public String getQccellularAddBtText() {
        return qccellularAddBtText;
    }

    public void setQccellularAddBtText(String qccellularAddBtText) {
        this.qccellularAddBtText = qccellularAddBtText;
    }

    public String getQccellularHelpUrl() {
        return qccellularHelpUrl;
    }

    public void setQccellularHelpUrl(String qccellularHelpUrl) {
        this.qccellularHelpUrl = qccellularHelpUrl;
    }

    public String getQccellularHelpBtText() {
        return qccellularHelpBtText;
    }

    public void setQccellularHelpBtText(String qccellularHelpBtText) {
        this.qccellularHelpBtText = qccellularHelpBtText;
    }

    public String getQccellularTipConfirm() {
        return qccellularTipConfirm;
    }

    public void setQccellularTipConfirm(String qccellularTipConfirm) {
        this.qccellularTipConfirm = qccellularTipConfirm;
    }

    /**
     * The wa accessors cover its six common fields and have no confirm getter.
     */
    public String getWaTip() {
        return waTip;
    }

    public void setWaTip(String waTip) {
        this.waTip = waTip;
    }

    public String getWaTipIconUrl() {
        return waTipIconUrl;
    }

    public void setWaTipIconUrl(String waTipIconUrl) {
        this.waTipIconUrl = waTipIconUrl;
    }

    public String getWaVideoUrl() {
        return waVideoUrl;
    }

    public void setWaVideoUrl(String waVideoUrl) {
        this.waVideoUrl = waVideoUrl;
    }

    public String getWaAddBtText() {
        return waAddBtText;
    }

    public void setWaAddBtText(String waAddBtText) {
        this.waAddBtText = waAddBtText;
    }

    public String getWaHelpUrl() {
        return waHelpUrl;
    }

    public void setWaHelpUrl(String waHelpUrl) {
        this.waHelpUrl = waHelpUrl;
    }

    public String getWaHelpBtText() {
        return waHelpBtText;
    }

    public void setWaHelpBtText(String waHelpBtText) {
        this.waHelpBtText = waHelpBtText;
    }



    /**
     * The gprs accessors close the class. Like every other group, each getter returns null until
     * its setter has stored a value.
     */
    public String getGprsTip() {
        return gprsTip;
    }

    public void setGprsTip(String gprsTip) {
        this.gprsTip = gprsTip;
    }

    public String getGprsTipIconUrl() {
        return gprsTipIconUrl;
    }

    public void setGprsTipIconUrl(String gprsTipIconUrl) {
        this.gprsTipIconUrl = gprsTipIconUrl;
    }

    public String getGprsVideoUrl() {
        return gprsVideoUrl;
    }

    public void setGprsVideoUrl(String gprsVideoUrl) {
        this.gprsVideoUrl = gprsVideoUrl;
    }

    public String getGprsAddBtText() {
        return gprsAddBtText;
    }

    public void setGprsAddBtText(String gprsAddBtText) {
        this.gprsAddBtText = gprsAddBtText;
    }

    public String getGprsHelpUrl() {
        return gprsHelpUrl;
    }

    public void setGprsHelpUrl(String gprsHelpUrl) {
        this.gprsHelpUrl = gprsHelpUrl;
    }

    public String getGprsHelpBtText() {
        return gprsHelpBtText;
    }

    public void setGprsHelpBtText(String gprsHelpBtText) {
        this.gprsHelpBtText = gprsHelpBtText;
    }
}
