/*
 * Holds a calendar date as three strings plus a selection status, and formats it with zero-padded
 * month and day. getYMDString builds on getMonthAndDay, which does the padding. The status starts
 * as UN_SELECT and changes only through setStatus.
 */
package com.calverex.smart.ipc.panel.api.playback.bean;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

public class PlayBackDateBean {
  private String day;
  
  private String month;
  
  private STATUS status = STATUS.UN_SELECT;
  
  private String year;
  
  public PlayBackDateBean(String year, String month, String day) {
    this.year = year;
    this.month = month;
    this.day = day;
  }
  
  public String getDay() {
    return this.day;
  }
  
  public String getMonth() {
    return this.month;
  }
  
  /**
   * Prepends 0 to month or day when it is shorter than two characters. For example, month 3 and
   * day 7 with separator / give 03/07. Longer values pass through unchanged, so 123 stays 123, and
   * an empty string becomes 0. Returns null if month or day is null.
   */
  public String getMonthAndDay(@NonNull String separator) {
    if (this.month != null && this.day != null) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("");
      stringBuilder.append(this.month);
      String str = stringBuilder.toString();
      if (this.month.length() < 2) {
        stringBuilder = new StringBuilder();
        stringBuilder.append("0");
        stringBuilder.append(str);
        str = stringBuilder.toString();
      } 
      String dayText = this.day;
      if (dayText.length() < 2) {
        StringBuilder stringBuilder1 = new StringBuilder();
        stringBuilder1.append("0");
        stringBuilder1.append(dayText);
        dayText = stringBuilder1.toString();
      } 
      stringBuilder = new StringBuilder();
      stringBuilder.append(str);
      stringBuilder.append(separator);
      stringBuilder.append(dayText);
      return stringBuilder.toString();
    } 
    return null;
  }
  
  public STATUS getStatus() {
    return this.status;
  }
  
  /**
   * Returns the empty string, not null, when any part is null. Because month and day are checked
   * here, the getMonthAndDay call never returns null. For example, month 3 and day 7 produce the
   * year text followed by -03-07.
   */
  public String getYMDString() {
    if (this.year != null && this.day != null && this.month != null) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append(this.year);
      stringBuilder.append("-");
      stringBuilder.append(getMonthAndDay("-"));
      return stringBuilder.toString();
    } 
    return "";
  }
  
  public String getYear() {
    return this.year;
  }
  
  public void setDay(String day) {
    this.day = day;
  }
  
  public void setMonth(String month) {
    this.month = month;
  }
  
  public void setStatus(STATUS status) {
    this.status = status;
  }
  
  public void setYear(String year) {
    this.year = year;
  }
  
  /**
   * The text is labelled PlayBackTimeBean and omits status, so the printed form does not show
   * whether the date is selected.
   */
  public String toString() {
    return "PlayBackTimeBean{year='" + this.year + '\'' + ", month='" + this.month + '\'' + ", day='" + this.day + '\'' + '}';
  }
  
  /**
   * Keep stops shrinkers from renaming the constants, so name-based lookups such as valueOf keep
   * working.
   */
  @Keep
  public enum STATUS {
    SELECT, UN_SELECT;
  }
}
