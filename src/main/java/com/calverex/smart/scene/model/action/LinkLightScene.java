package com.calverex.smart.scene.model.action;

import java.io.Serializable;

/**
 * One lighting scene entry that a scene action can link to (the cloud's getBizEntryList).
 */
public class LinkLightScene implements Serializable {
}
