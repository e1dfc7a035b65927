/*
 * Request bean that holds only the path of the image to analyse.
 */
package com.calverex.smart.plugin.tuniobjectdetectionmanager.bean;

import androidx.annotation.NonNull;

public class ClarityAndObjectParams {
    @NonNull
    public String inputImagePath;// 输入文件路径
}
