package com.calverex.smart.plugin.tunihomedatamanager;

import androidx.annotation.NonNull;

import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AIAssistantSwitchResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.AddDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.CreateHomeParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.DidDisplayDIYHomeCardResult;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GetDeviceRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.GroupRoomInfoResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeIdBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeInfoData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.HomeListData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InvitationMessageBean;
import com.calverex.smart.plugin.tunihomedatamanager.bean.InviteParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.MemberHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.RemoveDIYHomeCardParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.SwitchHomeData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingMediaControlParams;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentControlEntryRequest;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPaymentEntryData;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingPlayerStateHandlerResponse;
import com.calverex.smart.plugin.tunihomedatamanager.bean.ThingSetupFloatWindowParams;

import org.json.JSONException;

/**
 * The home data plug-in's calls from a mini app and its events (home changes, member handling, the player's state).
 */
public interface ITUNIHomeDataManagerSpec {
    void addDIYHomeCard(@NonNull AddDIYHomeCardParams params,
                        ITUNIChannelCallback<ThingPluginResult> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void createHome(@NonNull CreateHomeParams params,
                    ITUNIChannelCallback<ThingPluginResult<HomeIdBean>> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void didDisplayDIYHomeCard(@NonNull DidDisplayDIYHomeCardParams params,
                               ITUNIChannelCallback<ThingPluginResult<DidDisplayDIYHomeCardResult>> successCallback,
                               ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getAIAssistantSwitch(ITUNIChannelCallback<ThingPluginResult<AIAssistantSwitchResponse>> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getCurrentHomeInfo(ITUNIChannelCallback<ThingPluginResult<HomeInfoData>> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getDeviceRoomInfo(@NonNull GetDeviceRoomInfoParams params,
                           ITUNIChannelCallback<ThingPluginResult<GetDeviceRoomInfoResponse>> successCallback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getGroupRoomInfo(@NonNull GroupRoomInfoParams params,
                          ITUNIChannelCallback<ThingPluginResult<GroupRoomInfoResponse>> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void getHomeListInfo(ITUNIChannelCallback<ThingPluginResult<HomeListData>> successCallback,
                         ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void homeChanged(HomeInfoData data);

    void inviteMember(@NonNull InviteParams params,
                      ITUNIChannelCallback<ThingPluginResult<InvitationMessageBean>> successCallback,
                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void mediaPlayerControl(@NonNull ThingMediaControlParams params,
                            ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void offHomeChanged(ITUNIChannelCallback<ThingPluginResult> successCallback,
                        ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onHomeChangeComplete(HomeInfoData data);

    void onHomeChanged(ITUNIChannelCallback<ThingPluginResult> successCallback,
                       ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void onPlayerStateChangeHander(ThingPlayerStateHandlerResponse response);

    void onRemoveMemberHandler(MemberHandlerResponse response);

    void onResetMemberNameHandler(MemberHandlerResponse response);

    void onResetMemberRoleHandler(MemberHandlerResponse response);

    void paymentControlEntry(@NonNull ThingPaymentControlEntryRequest request,
                             ITUNIChannelCallback<ThingPluginResult<ThingPaymentEntryData>> successCallback,
                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void refreshCurrentHome(ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void registerHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void registerHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void registerStateChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                     ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void removeDIYHomeCard(@NonNull RemoveDIYHomeCardParams params,
                           ITUNIChannelCallback<ThingPluginResult> successCallback,
                           ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void sendChangeFamilyLocationEvent(double lat, double lng) throws JSONException;

    void setupFloatWindow(@NonNull ThingSetupFloatWindowParams params,
                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHome(ITUNIChannelCallback<ThingPluginResult> successCallback,
                    ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHomeDialog(@NonNull SwitchHomeData params,
                          ITUNIChannelCallback<ThingPluginResult> successCallback,
                          ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void switchHomeWithHomeId(@NonNull HomeIdBean homeId,
                              ITUNIChannelCallback<ThingPluginResult> successCallback,
                              ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unregisterHomeChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                      ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unregisterHomeMemberManagerListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                             ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void unregisterStateChangeListener(ITUNIChannelCallback<ThingPluginResult> successCallback,
                                       ITUNIChannelCallback<ThingPluginResult> errorCallback);

    void updateHomeInfoData(HomeInfoData params,
                            ITUNIChannelCallback<ThingPluginResult> successCallback,
                            ITUNIChannelCallback<ThingPluginResult> errorCallback);
}
