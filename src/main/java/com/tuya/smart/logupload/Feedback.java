/*
 * Serializable, @Keep-annotated feedback record with public fields, each starting at zero, an
 * empty string or an empty list; LogJSComponent stores occurTime in seconds.
 */
package com.tuya.smart.logupload;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@Keep
public final class Feedback implements Serializable {

    public long occurTime = 0L;

    public String content = "";

    public String contact = "";

    public String hdId = "";

    public int hdType = 0;

    public List<Integer> categoryIds = new ArrayList<>();

    public List<String> images = new ArrayList<>();

}
