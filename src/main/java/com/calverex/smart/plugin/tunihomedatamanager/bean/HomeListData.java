package com.calverex.smart.plugin.tunihomedatamanager.bean;

import java.util.List;

/** The user's homes, each as the current home's info is given. */
public class HomeListData {

  public List<HomeInfoData> homeList;
}
