package com.calverex.smart.scene.model.ext;

import java.io.Serializable;

/**
 * One entry of the cloud's list of action extensions (getExtendItems, getAppExtendItems).
 */
public class ExtendItem implements Serializable {
}
