package com.calverex.smart.plugin.tuniscancodemanager.bean;

import java.util.List;

/**
 * A mini app's scan request: which codes to read ("barCode", "qrCode"), the scanner's entries
 * (album, torch, keyboard input), its tips and whether the entries show their titles.
 */
public class ScanCodeBean {
    public boolean onlyFromCamera;
    public boolean isShowTorch;
    public boolean isShowKeyboard;
    public KeyboardBean keyboardBean;
    public List<String> scanType;
    public String customTips;
    public boolean isShowActionTitle;
}
