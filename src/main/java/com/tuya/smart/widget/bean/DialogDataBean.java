/*
 * Content for one dialog: theme ID, title, body text, button list, TYDialog callback, and an image
 * given as a Uri or a resource ID.
 */
package com.tuya.smart.widget.bean;

import android.net.Uri;

import com.tuya.smart.widget.TYDialog;

import java.util.List;

public class DialogDataBean {

  public String tyThemeId;
  public String title;
  public String content;
  public List<DialogBtnBean> operateTextList;
  public TYDialog.Callback callback;
  public Uri uri;
  public int imgResId;

}
