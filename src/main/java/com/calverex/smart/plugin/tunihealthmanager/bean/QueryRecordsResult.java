/*
 * Returns a list of record rows with an Integer count alongside it.
 */
package com.calverex.smart.plugin.tunihealthmanager.bean;

import androidx.annotation.NonNull;

import java.util.List;

public class QueryRecordsResult {

  @NonNull
  public List<QueryRecordsData> list;

  @NonNull
  public Integer count;

}
