/*
 * Represents one selectable device in mode settings: its name, its icon, its modes, nested
 * sub-devices and selection flags. mode is the saved list of modes and newMode is a working copy.
 * The first call to getNewMode fills newMode from getMode, so edits to the copy leave mode
 * untouched.
 */
package com.tuya.sdk.security.bean.setting;

import java.util.ArrayList;
import java.util.List;

public class ModeSettingItemBean {

     public String deviceId ;
     public String name ;
     public String icon ;
     public List<String> mode ;
     public List<String> newMode ;
     public List<ModeSettingItemBean> subDevices;
     public boolean allowSelect ;
     public boolean selectState;


     public String getDeviceId() {
          return deviceId;
     }

     public String getIcon() {
          return icon;
     }

     public List<String> getMode() {
          // Creates an empty list on first access so callers never get null. The list is kept on
          // the bean, so adding to the returned list changes the bean.
          if(mode == null){
               mode = new ArrayList<>();
          }
          return mode;
     }

     public String getName() {
          return name;
     }

     public List<String> getNewMode() {
          if(newMode == null){
               // Copies the entries into a separate list. Later changes to mode are not reflected
               // here unless setNewMode(null) forces a fresh copy on the next call.
               newMode = new ArrayList<>();
               newMode.addAll(getMode());
          }
          return newMode;
     }

     public List<ModeSettingItemBean> getSubDevices() {
          return subDevices;
     }

     public boolean isAllowSelect() {
          return allowSelect;
     }

     public boolean isSelectState() {
          return selectState;
     }

     public void setAllowSelect(boolean allowSelect) {
          this.allowSelect = allowSelect;
     }

     public void setDeviceId(String deviceId) {
          this.deviceId = deviceId;
     }

     public void setIcon(String icon) {
          this.icon = icon;
     }

     public void setMode(List<String> mode) {
          this.mode = mode;
     }

     public void setName(String name) {
          this.name = name;
     }

     public void setNewMode(List<String> newMode) {
          this.newMode = newMode;
     }

     public void setSelectState(boolean selectState) {
          this.selectState = selectState;
     }

     public void setSubDevices(List<ModeSettingItemBean> subDevices) {
          this.subDevices = subDevices;
     }
}
