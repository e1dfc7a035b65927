package com.calverex.fenrira.rn_share_api;

import java.util.List;

/**
 * What a panel shares: text (title and message), an image or a file (its path), and for e-mail
 * the recipients. contentType is "text", "image" or "file".
 */
public class ShareData {
    public String contentType;
    public String title;
    public String message;
    public String imagePath;
    public String filePath;
    public List<String> recipients;
}
