/*
 * Carries one recognized utterance ready for display: the recognized text, the reply text, a
 * synthesis URL, session and message ids, either device details or question-and-answer details,
 * and a praise flag. Fields are filled by one of two constructors and then by setters, and nothing
 * is validated. getNlgResultType reads the device id and the question-and-answer fields to decide
 * which kind of reply the bean holds.
 */
package com.calverex.smart.speech.bean;

import android.text.TextUtils;

public class SemanticsResultBean {
	/**
	 * ars返回结果
	 */
	private CharSequence arsText;
	/**
	 * nlg返回结果
	 */
	private String nlgResultText;
	/**
	 * 接口返回ttsUrl
	 */
	private String ttsUrl;
	/**
	 * 判断是否需要保持会话
	 */
	private Boolean keepSession;
	/**
	 * 设备Id
	 */
	private String mDeviceId;
	/**
	 * 设备名
	 */
	private String mDeviceName;
	/**
	 * 设备图标
	 */
	private String mDeviceIcon;
	/**
	 * 设备所在家庭信息
	 */
	private String mDeviceHomeName;
	/**
	 * 设备所在房间
	 */
	private String mDeviceRoomName;
	/**
	 * 问答简要标题 问答类型时使用
	 */
	private String mQaInfoTitle;
	/**
	 * 问答主要内容 问答类型时使用
	 */
	private String mQaInfoContent;
	/**
	 * 问答详情跳转url 问答类型时使用
	 */
	private String mQaInfoUrl;
	private String seesionId;
	private String messageId;
	/**
	 * This is boxed, so null means no praise value has been set. It is read only through getPraise
	 * and toString.
	 */
	private Boolean praise;

	/**
	 * These are the codes returned by getNlgResultType: NONE is 0 and the other three are 1 to 3.
	 */
	public final static int TYPE_NLG_RESULT_NONE = 0;
	public final static int TYPE_NLG_RESULT_DEVICE = 0x01;
	public final static int TYPE_NLG_RESULT_QAINFO_URL = 0x02;
	public final static int TYPE_NLG_RESULT_QAINFO_CONTENT = 0x03;


	/**
	 * Leaves every device and question-and-answer field null, so getNlgResultType returns
	 * TYPE_NLG_RESULT_NONE until a setter fills one of them.
	 */
	public SemanticsResultBean(CharSequence arsText, String nlgResultText) {
		this.arsText = arsText;
		this.nlgResultText = nlgResultText;
	}

	/**
	 * The recognized text arrives as a String and is kept in the CharSequence field. The synthesis
	 * URL and all detail fields stay null.
	 */
	public SemanticsResultBean(String seesionId, String messageId, String arsText, String nlgResultText, Boolean keepSession) {
		this.seesionId = seesionId;
		this.messageId = messageId;
		this.arsText = arsText;
		this.nlgResultText = nlgResultText;
		this.keepSession = keepSession;
	}

	public CharSequence getArsText() {
		return arsText;
	}

	public String getDeviceHomeName() {
		return mDeviceHomeName;
	}

	public String getDeviceIcon() {
		return mDeviceIcon;
	}

	public String getDeviceId() {
		return mDeviceId;
	}

	public String getDeviceName() {
		return mDeviceName;
	}

	public String getDeviceRoomName() {
		return mDeviceRoomName;
	}

	public Boolean getKeepSession() {
		return keepSession;
	}

	public String getMessageId() {
		return messageId;
	}

	public String getNlgResultText() {
		return nlgResultText;
	}

	/**
	 * Checks in a fixed priority: a non-empty device id wins, then a non-empty question-and-answer
	 * URL, then non-empty content. TextUtils.isEmpty treats null and empty text alike. Example: an
	 * empty device id with the URL set gives 2, while a device id and content both set give 1,
	 * because the device check comes first.
	 */
	public int getNlgResultType() {
		int type = TYPE_NLG_RESULT_NONE;
		if (!TextUtils.isEmpty(getDeviceId())) {
			type = TYPE_NLG_RESULT_DEVICE;
		} else if (!TextUtils.isEmpty(getQaInfoUrl())) {
			type = TYPE_NLG_RESULT_QAINFO_URL;
		} else if (!TextUtils.isEmpty(getQaInfoContent())) {
			type = TYPE_NLG_RESULT_QAINFO_CONTENT;
		}
		return type;
	}

	public Boolean getPraise() {
		return praise;
	}

	public String getQaInfoContent() {
		return mQaInfoContent;
	}

	public String getQaInfoTitle() {
		return mQaInfoTitle;
	}

	public String getQaInfoUrl() {
		return mQaInfoUrl;
	}

	public String getSeesionId() {
		return seesionId;
	}

	public String getTtsUrl() {
		return ttsUrl;
	}

	/**
	 * Takes a String even though the field is a CharSequence, so only the first constructor can
	 * store another CharSequence type.
	 */
	public void setArsText(String arsText) {
		this.arsText = arsText;
	}

	public void setDeviceHomeName(String deviceHomeName) {
		this.mDeviceHomeName = deviceHomeName;
	}

	public void setDeviceIcon(String deviceIcon) {
		this.mDeviceIcon = deviceIcon;
	}

	public void setDeviceId(String deviceId) {
		this.mDeviceId = deviceId;
	}

	public void setDeviceName(String deviceName) {
		this.mDeviceName = deviceName;
	}

	public void setDeviceRoomName(String deviceRoomName) {
		this.mDeviceRoomName = deviceRoomName;
	}

	public void setKeepSession(Boolean keepSession) {
		this.keepSession = keepSession;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public void setNlgResultText(String nlgResultText) {
		this.nlgResultText = nlgResultText;
	}

	public void setPraise(Boolean praise) {
		this.praise = praise;
	}

	public void setQaInfoContent(String qaInfoContent) {
		this.mQaInfoContent = qaInfoContent;
	}

	public void setQaInfoTitle(String qaInfoTitle) {
		this.mQaInfoTitle = qaInfoTitle;
	}

	public void setQaInfoUrl(String qaInfoUrl) {
		this.mQaInfoUrl = qaInfoUrl;
	}

	public void setSeesionId(String seesionId) {
		this.seesionId = seesionId;
	}

	public void setTtsUrl(String ttsUrl) {
		this.ttsUrl = ttsUrl;
	}

	@Override
	public String toString() {
		// arsText is added through string concatenation, which calls its toString. Null fields
		// print as the word null inside the quotes.
		return "SemanticsResultBean{" +
				"seesionId='" + seesionId + '\'' +
				", messageId='" + messageId + '\'' +
				", arsText='" + arsText + '\'' +
				", nlgResultText='" + nlgResultText + '\'' +
				", mDeviceId='" + mDeviceId + '\'' +
				", mDeviceName='" + mDeviceName + '\'' +
				", mDeviceIcon='" + mDeviceIcon + '\'' +
				", mDeviceHomeName='" + mDeviceHomeName + '\'' +
				", mDeviceRoomName='" + mDeviceRoomName + '\'' +
				", mQaInfoTitle='" + mQaInfoTitle + '\'' +
				", mQaInfoContent='" + mQaInfoContent + '\'' +
				", mQaInfoUrl='" + mQaInfoUrl + '\'' +
				", keepSession=" + keepSession +
				", praise=" + praise +
				'}';
	}

}
