/*
 * Holds counts and used amounts for cameras and sensors plus an end time, as five independent
 * fields with plain accessors.
 */
package com.tuya.security.vas.setting.hosting.camera.bean;

public class HostingServiceBean {
	private int cameraCount;
	/**
	 * Used values are not checked against their counts, so nothing here stops a used value from
	 * exceeding its count or going negative.
	 */
	private int cameraUsed;
	private long endTime;
	private int sensorCount;
	private int sensorUsed;

	public int getCameraCount() {
		return this.cameraCount;
	}

	public int getCameraUsed() {
		return this.cameraUsed;
	}

	public long getEndTime() {
		return this.endTime;
	}

	public int getSensorCount() {
		return this.sensorCount;
	}

	public int getSensorUsed() {
		return this.sensorUsed;
	}

	public void setCameraCount(int cameraCount) {
		this.cameraCount = cameraCount;
	}

	public void setCameraUsed(int cameraUsed) {
		this.cameraUsed = cameraUsed;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public void setSensorCount(int sensorCount) {
		this.sensorCount = sensorCount;
	}

	public void setSensorUsed(int sensorUsed) {
		this.sensorUsed = sensorUsed;
	}
}
