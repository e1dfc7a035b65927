/*
 * Declares the operations of a camera device controller: typed getters for lists, values, texts,
 * counts and boolean flags, commands taking no arguments, and setters that all return void and all
 * take an OperatorMsgBean. setOption56 is the only setter also handed an IPublishDpsCallback, and
 * getDevice285 is the only member returning an IThingDevice. Only isFlag129 and
 * querySupportByDPCode take a string key as input among the getters.
 */
package com.tuya.smart.camera.devicecontrol;

import com.tuya.smart.camera.devicecontrol.bean.OperatorMsgBean;
import com.calverex.smart.camera.devicecontrol.operate.IPublishDpsCallback;
import com.calverex.smart.sdk.api.IThingDevice;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChimeRingTuneValue;
import unnamed.ChimeSettingsValue;
import unnamed.ConnectionListener;
import unnamed.CurrentStorageValue;
import unnamed.DecibelSensitivityValue;
import unnamed.DeviceFeatureParams;
import unnamed.DeviceLightParams;
import unnamed.DeviceMotionParams;
import unnamed.DeviceSirenParams;
import unnamed.DeviceStorageParams;
import unnamed.DeviceTimeParams;

public interface ITuyaMqttCameraDeviceController {
  /**
   * Returns ArrayList<Object>, not a List<String> like the other list getters, so each element
   * must be cast by the caller.
   */
  ArrayList<Object> getItems81();

  /**
   * List getters return List<String>; the contract does not say whether the list is new or shared,
   * so a caller that changes it should copy it first.
   */
  List<String> getList104();

  List<String> getList13();

  List<String> getList162();

  List<String> getList167();

  List<String> getList188();

  List<String> getList212();

  List<String> getList219();

  List<String> getList251();

  List<String> getList256();

  List<String> getList281();

  List<String> getList53();

  List<String> getList70();

  List<String> getList72();

  /**
   * Value getters return Object, so each caller casts to the type it expects; a wrong guess fails
   * with ClassCastException at the caller, not inside the controller.
   */
  Object getValue1();

  Object getValue108();

  Object getValue111();

  Object getValue114();

  Object getValue116();

  Object getValue12();

  Object getValue121();

  Object getValue122();

  Object getValue126();

  Object getValue127();

  Object getValue128();

  Object getValue132();

  Object getValue136();

  Object getValue137();

  Object getValue154();

  Object getValue155();

  Object getValue158();

  Object getValue164();

  Object getValue166();

  Object getValue168();

  Object getValue172();

  Object getValue18();

  Object getValue180();

  Object getValue200();

  Object getValue201();

  Object getValue213();

  Object getValue218();

  Object getValue222();

  Object getValue226();

  Object getValue230();

  Object getValue232();

  Object getValue233();

  Object getValue235();

  Object getValue238();

  Object getValue243();

  Object getValue245();

  Object getValue25();

  Object getValue252();

  Object getValue258();

  Object getValue26();

  Object getValue263();

  Object getValue271();

  Object getValue286();

  Object getValue291();

  Object getValue293();

  Object getValue294();

  Object getValue296();

  Object getValue297();

  Object getValue3();

  Object getValue34();

  Object getValue4();

  Object getValue5();

  Object getValue52();

  Object getValue66();

  Object getValue7();

  Object getValue71();

  Object getValue78();

  Object getValue96();

  <T> T readTyped220(String key, Class<T> type);

  <T> T readTyped262(String key, Class<T> type);

  /**
   * Text getters return String, and nothing in this contract rules out null, so callers should
   * handle it.
   */
  String getText102();

  String getText199();

  String getText20();

  String getText205();

  String getText211();

  String getText225();

  String getText236();

  String getText241();

  String getText255();

  String getText257();

  String getText260();

  String getText277();

  String getText65();

  void onDestroy();

  /**
   * Action methods take no arguments and return void, so the call itself reports no outcome.
   */
  void runAction206();

  void runAction216();

  void runAction237();

  void runAction267();

  void runAction82();

  /**
   * Each setter takes an OperatorMsgBean; most also take a value first, while setOption123 and
   * similar take the bean alone.
   */
  void setOption100(String value, OperatorMsgBean msgBean);

  void setOption101(boolean value, OperatorMsgBean msgBean);

  void setOption106(int value, OperatorMsgBean msgBean);

  void setOption107(boolean value, OperatorMsgBean msgBean);

  void setOption11(boolean value, OperatorMsgBean msgBean);

  void setOption113(String value, OperatorMsgBean msgBean);

  void setOption117(int value, OperatorMsgBean msgBean);

  void setOption123(OperatorMsgBean msgBean);

  void setOption124(boolean value, OperatorMsgBean msgBean);

  void setOption130(boolean value, OperatorMsgBean msgBean);

  void setOption135(boolean value, OperatorMsgBean msgBean);

  void setOption141(DeviceSirenParams value, OperatorMsgBean msgBean);

  void setOption142(OperatorMsgBean msgBean);

  void setOption147(String value, OperatorMsgBean msgBean);

  void setOption15(String value, OperatorMsgBean msgBean);

  void setOption152(CurrentStorageValue value, OperatorMsgBean msgBean);

  void setOption156(int value, OperatorMsgBean msgBean);

  void setOption16(int value, OperatorMsgBean msgBean);

  void setOption161(int value, OperatorMsgBean msgBean);

  void setOption165(boolean value, OperatorMsgBean msgBean);

  void setOption171(boolean value, OperatorMsgBean msgBean);

  void setOption177(int value, OperatorMsgBean msgBean);

  void setOption183(OperatorMsgBean msgBean);

  void setOption194(int value, OperatorMsgBean msgBean);

  void setOption204(OperatorMsgBean msgBean);

  void setOption209(OperatorMsgBean msgBean);

  void setOption21(String value, OperatorMsgBean msgBean);

  void setOption215(boolean value, OperatorMsgBean msgBean);

  void setOption22(boolean value, OperatorMsgBean msgBean);

  void setOption221(boolean value, OperatorMsgBean msgBean);

  void setOption227(String value, OperatorMsgBean msgBean);

  void setOption240(OperatorMsgBean msgBean);

  void setOption246(OperatorMsgBean msgBean);

  void setOption253(int value, OperatorMsgBean msgBean);

  void setOption265(ChimeSettingsValue value, OperatorMsgBean msgBean);

  void setOption27(boolean value, OperatorMsgBean msgBean);

  void setOption270(DeviceMotionParams value, OperatorMsgBean msgBean);

  void setOption276(OperatorMsgBean msgBean);

  void setOption28(DecibelSensitivityValue value, OperatorMsgBean msgBean);

  void setOption282(OperatorMsgBean msgBean);

  void setOption288(DeviceLightParams value, OperatorMsgBean msgBean);

  void setOption292(boolean value, OperatorMsgBean msgBean);

  void setOption298(DeviceStorageParams value, OperatorMsgBean msgBean);

  void setOption33(DeviceFeatureParams value, OperatorMsgBean msgBean);

  /**
   * Takes a ConnectionListener as its value, unlike the data values the other setters receive.
   */
  void setOption38(ConnectionListener value, OperatorMsgBean msgBean);

  void setOption39(ChimeRingTuneValue value, OperatorMsgBean msgBean);

  void setOption44(String value, OperatorMsgBean msgBean);

  void setOption45(boolean value, OperatorMsgBean msgBean);

  void setOption49(boolean value, OperatorMsgBean msgBean);

  void setOption50(int value, OperatorMsgBean msgBean);

  void setOption55(int value, OperatorMsgBean msgBean);

  /**
   * The only setter keyed by a String with an Object value, and the only one given an
   * IPublishDpsCallback, so it is the one path here where the caller supplies a callback.
   */
  void setOption56(String key, Object value, OperatorMsgBean msgBean, IPublishDpsCallback callback);

  void setOption6(int value, OperatorMsgBean msgBean);

  void setOption62(boolean value, OperatorMsgBean msgBean);

  /**
   * Takes the bean first and the boolean second, as setOption90 does, the reverse of the other
   * boolean setters; swapped arguments fail to compile since the types differ.
   */
  void setOption67(OperatorMsgBean msgBean, boolean value);

  void setOption68(OperatorMsgBean msgBean);

  void setOption73(DeviceTimeParams value, OperatorMsgBean msgBean);

  void setOption74(OperatorMsgBean msgBean);

  void setOption79(OperatorMsgBean msgBean);

  void setOption80(boolean value, OperatorMsgBean msgBean);

  void setOption85(int value, OperatorMsgBean msgBean);

  void setOption86(boolean value, OperatorMsgBean msgBean);

  void setOption90(OperatorMsgBean msgBean, boolean value);

  void setOption91(int value, OperatorMsgBean msgBean);

  void setOption94(boolean value, OperatorMsgBean msgBean);

  void setOption95(String value, OperatorMsgBean msgBean);

  IThingDevice getDevice285();

  /**
   * Flag getters take no arguments and return a primitive boolean, so there is no null or unknown
   * state to handle.
   */
  boolean isFlag103();

  boolean isFlag105();

  boolean isFlag109();

  boolean isFlag110();

  boolean isFlag112();

  boolean isFlag115();

  boolean isFlag118();

  boolean isFlag119();

  /**
   * Takes a String key, so one method answers for many keys; what an unknown or null key returns
   * is left to the implementation.
   */
  boolean isFlag129(String key);

  boolean isFlag133();

  boolean isFlag138();

  boolean isFlag139();

  boolean isFlag14();

  boolean isFlag140();

  boolean isFlag143();

  boolean isFlag144();

  boolean isFlag145();

  boolean isFlag146();

  boolean isFlag148();

  boolean isFlag149();

  boolean isFlag150();

  boolean isFlag151();

  boolean isFlag153();

  boolean isFlag157();

  boolean isFlag159();

  boolean isFlag160();

  boolean isFlag163();

  boolean isFlag169();

  boolean isFlag17();

  boolean isFlag170();

  boolean isFlag173();

  boolean isFlag174();

  boolean isFlag175();

  boolean isFlag179();

  boolean isFlag181();

  boolean isFlag182();

  boolean isFlag184();

  boolean isFlag186();

  boolean isFlag187();

  boolean isFlag189();

  boolean isFlag19();

  boolean isFlag190();

  boolean isFlag191();

  boolean isFlag192();

  boolean isFlag193();

  boolean isFlag2();

  boolean isFlag202();

  boolean isFlag207();

  boolean isFlag208();

  boolean isFlag210();

  boolean isFlag214();

  boolean isFlag217();

  boolean isFlag223();

  boolean isFlag224();

  boolean isFlag228();

  boolean isFlag229();

  boolean isFlag23();

  boolean isFlag231();

  boolean isFlag24();

  boolean isFlag242();

  boolean isFlag244();

  boolean isFlag248();

  boolean isFlag249();

  boolean isFlag250();

  boolean isFlag254();

  boolean isFlag259();

  boolean isFlag264();

  boolean isFlag266();

  boolean isFlag268();

  boolean isFlag269();

  boolean isFlag272();

  boolean isFlag273();

  boolean isFlag274();

  boolean isFlag275();

  boolean isFlag278();

  boolean isFlag279();

  boolean isFlag280();

  boolean isFlag284();

  boolean isFlag287();

  boolean isFlag29();

  boolean isFlag290();

  boolean isFlag295();

  boolean isFlag30();

  boolean isFlag32();

  boolean isFlag35();

  boolean isFlag36();

  boolean isFlag37();

  boolean isFlag40();

  boolean isFlag43();

  boolean isFlag46();

  boolean isFlag47();

  boolean isFlag48();

  boolean isFlag51();

  boolean isFlag58();

  boolean isFlag59();

  boolean isFlag60();

  boolean isFlag61();

  boolean isFlag63();

  boolean isFlag64();

  boolean isFlag75();

  boolean isFlag76();

  boolean isFlag77();

  boolean isFlag8();

  boolean isFlag83();

  boolean isFlag84();

  boolean isFlag87();

  boolean isFlag88();

  boolean isFlag89();

  boolean isFlag92();

  boolean isFlag93();

  boolean isFlag97();

  boolean isFlag99();

  /**
   * Answers per DP code string like isFlag129; with a primitive boolean result, any unknown code
   * must map to true or false.
   */
  boolean querySupportByDPCode(String dpCode);

  /**
   * Count getters return a primitive int with no null case; the contract sets no range, so zero or
   * negative values are up to the implementation.
   */
  int getCount10();

  int getCount120();

  int getCount125();

  int getCount131();

  int getCount134();

  int getCount176();

  int getCount178();

  int getCount185();

  int getCount203();

  int getCount239();

  int getCount261();

  int getCount283();

  int getCount289();

  int getCount31();

  int getCount41();

  int getCount42();

  int getCount54();

  int getCount57();

  int getCount69();

  int getCount9();

  int getCount98();

  /**
   * Like the numbered flags, these four queries take no arguments and return a primitive boolean.
   */
  boolean isHumanFilterOpen();

  boolean isOpenAlertSiren();

  boolean isSupportAlertSiren();

  boolean isSupportSleep();
}
