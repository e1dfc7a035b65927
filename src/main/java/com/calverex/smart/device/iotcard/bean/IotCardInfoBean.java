/*
 * Holds one card-info reply as plain get/set properties: the Long fields exceedLimit, surplus,
 * usable and used, the flowOut flag and the iccid string. No value is checked or computed here.
 * Long fields stay null until set, while flowOut starts as false. It is the result type the
 * card-info queries hand to their callbacks.
 */
package com.calverex.smart.device.iotcard.bean;

public class IotCardInfoBean {

	private Long exceedLimit;
	private boolean flowOut;
	private String iccid;
	private Long surplus;
	private Long usable;
	private Long used;

	public Long getExceedLimit() {
		return exceedLimit;
	}

	public String getIccid() {
		return iccid;
	}

	public Long getSurplus() {
		return surplus;
	}

	public Long getUsable() {
		return usable;
	}

	public Long getUsed() {
		return used;
	}

	public boolean isFlowOut() {
		return flowOut;
	}

	public void setExceedLimit(Long exceedLimit) {
		this.exceedLimit = exceedLimit;
	}

	public void setFlowOut(boolean flowOut) {
		this.flowOut = flowOut;
	}

	public void setIccid(String iccid) {
		this.iccid = iccid;
	}

	public void setSurplus(Long surplus) {
		this.surplus = surplus;
	}

	public void setUsable(Long usable) {
		this.usable = usable;
	}

	public void setUsed(Long used) {
		this.used = used;
	}
}
