/*
 * Mutable per-file upload state: source and encrypted paths, size, fragment layout, cloud result,
 * outcome code and error, plus lists of fragments sent and failed.
 */
package com.calverex.smart.plugin.tuniimageencryptuploadmanager.bean;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public class FileBean {

    public List<FileBean> fragmentFiles;
    //加密
    public String encryptPath;
    public String businessType;
    public boolean isFrag = false;

    public String imagePath;
    public String realPath;
    public long fileSize;
    public int totalFragments;

    /**
     * fragmentIndex, fragmentOffset and fragmentSize are primitives, so they read 0 until set.
     */
    public int fragmentIndex;
    public long fragmentOffset;
    public long fragmentSize;

    public String uploadFileIndex;
    public String cloudUrl;
    public Integer picType;

    public String code;
    public String error;
    public String cloudFileName;


    public List<String> sendSuccessFrags;
    public List<String> sendFailFrags;

}
