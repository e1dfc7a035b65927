package com.calverex.smart.sdk.bean;

import java.io.Serializable;

/**
 * One optional entry of a Matter setup QR code, kept by tag in MatterQRCodeInfoPayload's
 * optional info map; no caller reads its fields, so it carries none.
 */
public class MatterQrCodeInfo implements Serializable {
}
