/*
 * Adapts the home SDK plugin, the family microservice and the FamilyBusiness network layer into
 * the family use-case callbacks, converting SDK home, room and member beans into FamilyBean,
 * TRoomBean and MemberBean. Each asynchronous method wraps its source callback, maps the data and
 * forwards either success or the error code and message, and forwards nothing when the caller
 * passes a null callback. Home reads go through toFamilyBean, which uses toRoomBeans to merge each
 * room's groups and devices into one sorted list. queryFamilyByName builds on queryFamilyList,
 * queryCurrentFamily on queryFamilyByHomeId, and queryMembers chains the member list with
 * loadInvitedMembers.
 */
package com.calverex.smart.family.domain;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.home.bean.HomeResponseBean;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.api.service.MicroServiceManager;
import com.calverex.smart.commonbiz.api.family.AbsFamilyService;
import com.calverex.smart.family.api.AbsFamilyBusinessService;
import com.calverex.smart.family.base.api.bean.MemberBean;
import com.calverex.smart.family.base.api.domainapi.IFamilyDataCallback;
import com.calverex.smart.family.base.api.domainapi.bean.BizResponseData;
import com.calverex.smart.family.base.bean.InvitationMemberBean;
import com.calverex.smart.family.bean.DeviceInRoomBean;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.LocationCityBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.calverex.smart.family.domain.data.FamilyBusiness;
import com.calverex.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.calverex.smart.family.domainapi.usecase.IFamilyUseCase;
import com.calverex.smart.home.sdk.api.IThingHomeDataManager;
import com.calverex.smart.home.sdk.bean.HomeBean;
import com.calverex.smart.home.sdk.bean.RoomBean;
import com.calverex.smart.home.sdk.callback.IThingGetHomeListCallback;
import com.calverex.smart.home.sdk.callback.IThingGetMemberListCallback;
import com.calverex.smart.home.sdk.callback.IThingHomeResultCallback;
import com.calverex.smart.interior.api.IThingHomePlugin;
import com.calverex.smart.interior.enums.BizParentTypeEnum;
import com.calverex.smart.sdk.api.IResultCallback;
import com.calverex.smart.sdk.bean.DeviceBean;
import com.calverex.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 家庭相关的服务
 */
public class FamilyUseCase implements IFamilyUseCase {

  /**
   * Looked up by interface name from the microservice registry and may be null; deleteFamily,
   * queryCurrentFamily, removeMember and joinFamilyByCode then return without calling their
   * callback, and updateFamily skips its current-home sync.
   */
  private final AbsFamilyService familyService;

  /**
   * Network layer for invitation lists, name-only family creation and city lookup; each use case
   * instance has its own, released in onDestroy.
   */
  private final FamilyBusiness familyBusiness;

  /**
   * Home SDK entry point for home lists, details, cache, members, creation and updates; it is used
   * without a null check.
   */
  private IThingHomePlugin homePlugin;

  /**
   * Resolves these services once; AbsFamilyBusinessService is instead looked up on each call in
   * updateFamily and removeMember.
   */
  public FamilyUseCase() {
    familyService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyService.class.getName());
    familyBusiness = new FamilyBusiness();
    homePlugin = PluginManager.service(IThingHomePlugin.class);
  }


  /**
   * Each HomeBean is converted in list order through toFamilyBean, so every family carries its
   * rooms with their sorted groups and devices.
   */
  @Override
  public void queryFamilyList(IFamilyDataCallback<BizResponseData<List<FamilyBean>>> callback) {
    homePlugin.getHomeManagerInstance().queryHomeList(new IThingGetHomeListCallback() {
      @Override
      public void onSuccess(List<HomeBean> list) {
        List<FamilyBean> familyBeanList = new ArrayList<>();
        for (HomeBean homeBean : list) {
          familyBeanList.add(toFamilyBean(homeBean));
        }
        if (callback != null) {
          callback.onSuccess(BizResponseData.success(familyBeanList));
        }
      }

      @Override
      public void onError(String errorCode, String error) {
        if (callback != null) {
          callback.onError(errorCode, error);
        }
      }
    });

  }

  /**
   * The first of the user's families whose name equals familyName, from the same list as
   * queryFamilyList; null data when none has that name.
   */
  @Override
  public void queryFamilyByName(String familyName, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    queryFamilyList(new IFamilyDataCallback<BizResponseData<List<FamilyBean>>>() {
      @Override
      public void onSuccess(BizResponseData<List<FamilyBean>> result) {
        FamilyBean found = null;
        for (FamilyBean familyBean : result.data) {
          // A family with a null name never matches, and the comparison is exact and
          // case-sensitive.
          if (familyBean.getFamilyName() != null && familyBean.getFamilyName().equals(familyName)) {
            found = familyBean;
            break;
          }
        }
        if (callback != null) {
          callback.onSuccess(BizResponseData.success(found));
        }
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        if (callback != null) {
          callback.onError(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * Pending invitations become MemberBean entries. A null or empty server list yields an empty
   * list, not an error, so queryMembers can always append the result.
   */
  private void loadInvitedMembers(long homeId, IFamilyDataCallback<List<MemberBean>> callback) {
    // A failure forwards the server response's error code and message instead of an empty list.
    familyBusiness.queryInvitationList(homeId, new Business.ResultListener<ArrayList<InvitationMemberBean>>() {
      @Override
      public void onFailure(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> bizData, String apiName) {
        if (callback != null) {
          callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
      }

      @Override
      public void onSuccess(BusinessResponse bizResponse, ArrayList<InvitationMemberBean> bizData, String apiName) {
        List<MemberBean> familyMemberBeans = new ArrayList<>();

        if (bizData != null && !bizData.isEmpty()) {
          for (InvitationMemberBean invitationMemberBean : bizData) {
            MemberBean memberBean = new MemberBean();
            memberBean.setAdmin(invitationMemberBean.isAdmin());
            memberBean.setMemberName(invitationMemberBean.getName());
            memberBean.setMemberStatus(invitationMemberBean.getDealStatus());
            memberBean.setRole(invitationMemberBean.getRole());
            memberBean.setInvitationCode(invitationMemberBean.getInvitationCode());
            memberBean.setInvitationId(invitationMemberBean.getInvitationId());
            memberBean.setValidTime(invitationMemberBean.getValidTime());
            // The invitation's gid becomes the member's home id.
            memberBean.setHomeId(invitationMemberBean.getGid());
            memberBean.setUid(invitationMemberBean.getUid());
            familyMemberBeans.add(memberBean);
          }
        }
        if (callback != null) {
          callback.onSuccess(familyMemberBeans);
        }
      }
    });
  }

  /**
   * Copies name, geo name as address, background, status, id, coordinates and inviter name, then
   * attaches the rooms built by toRoomBeans.
   */
  private FamilyBean toFamilyBean(HomeBean homeBean) {


    FamilyBean familyBean = new FamilyBean();
    familyBean.setFamilyName(homeBean.getName());
    familyBean.setAddress(homeBean.getGeoName());
    familyBean.setBackground(homeBean.getBackground());
    familyBean.setFamilyStatus(homeBean.getHomeStatus());
    familyBean.setHomeId(homeBean.getHomeId());
    familyBean.setLat(homeBean.getLat());
    familyBean.setLon(homeBean.getLon());
    familyBean.setInviteName(homeBean.getInviteName());

    familyBean.setRooms(toRoomBeans(homeBean));


    return familyBean;
  }

  /**
   * Returns an empty list when the home has no rooms; each room keeps its id, name and background
   * and gets a single list holding both its groups and its devices.
   */
  private List<TRoomBean> toRoomBeans(HomeBean homeBean) {
    List<TRoomBean> rooms = new ArrayList<>();
    if (null != homeBean.getRooms()) {
      for (RoomBean room : homeBean.getRooms()) {
        TRoomBean roombean = new TRoomBean();
        roombean.setRoomId(room.getRoomId());
        roombean.setName(room.getName());
        roombean.setBackground(room.getBackground());
        List<DeviceInRoomBean> deviceInRoomBeans = new ArrayList<>();
        // 组列表
        if (null != room.getGroupList()) {
          for (GroupBean groupBean : room.getGroupList()) {
            DeviceInRoomBean groupinroombean = new DeviceInRoomBean();
            groupinroombean.setRoomName(room.getName());
            // Group ids are numeric and turned into strings so that groups and devices share one
            // string id field.
            groupinroombean.setId(String.valueOf(groupBean.getId()));
            groupinroombean.setName(groupBean.getName());
            // The type tag is the only field that tells a group entry from a device entry in the
            // merged list.
            groupinroombean.setType(BizParentTypeEnum.GROUP.getType());
            groupinroombean.setIconUrl(groupBean.getIconUrl());
            groupinroombean.setDisplayOrder(groupBean.getDisplayOrder());
            deviceInRoomBeans.add(groupinroombean);
          }
        }

        // 房间下子设备
        if (null != room.getDeviceList()) {
          for (DeviceBean deviceBean : room.getDeviceList()) {
            DeviceInRoomBean deviceinroombean = new DeviceInRoomBean();
            deviceinroombean.setRoomName(room.getName());
            deviceinroombean.setId(deviceBean.getDevId());
            deviceinroombean.setName(deviceBean.getName());
            deviceinroombean.setType(BizParentTypeEnum.DEVICE.getType());
            deviceinroombean.setIconUrl(deviceBean.getIconUrl());
            deviceinroombean.setDisplayOrder(deviceBean.getDisplayOrder());
            deviceInRoomBeans.add(deviceinroombean);
          }
        }

        // Sorts ascending by display order. Collections.sort is stable, so when orders are equal,
        // groups stay ahead of devices. For example, a group with order 2 and a device with order
        // 1 end up device first.
        Collections.sort(deviceInRoomBeans, (o1, o2) -> o1.getDisplayOrder() - o2.getDisplayOrder()
        );
        roombean.setIds(deviceInRoomBeans);
        rooms.add(roombean);
      }
    }
    return rooms;
  }

  /**
   * Success carries null data.
   */
  @Override
  public void deleteFamily(long homeId, IFamilyDataCallback<BizResponseData> callback) {
    if (familyService == null) {
      return;
    }
    familyService.deleteFamily(homeId, new IResultCallback() {
      @Override
      public void onError(String errorCode, String error) {
        if (callback != null) {

          callback.onError(errorCode, error);
        }
      }

      @Override
      public void onSuccess() {
        if (callback != null) {
          callback.onSuccess(BizResponseData.success(null));

        }
      }
    });
  }

  @Override
  public void queryCurrentFamily(IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    if (familyService == null) {
      return;
    }
    // The current home id comes from the family service, and the detail then follows
    // queryFamilyByHomeId's rule: cache first, then network.
    long currentHomeId = familyService.getCurrentHomeId();
    queryFamilyByHomeId(currentHomeId, callback);
  }

  /**
   * Creates a home by name only through FamilyBusiness rather than the plugin, with zero
   * coordinates and no rooms. The returned bean is built locally: name, address and coordinates
   * are copied back from the request and the home id comes from the response's gid, so its rooms
   * are always empty.
   */
  public void createFamilyByName(String familyName, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    CreateFamilyRequestBean requestBean =
        new CreateFamilyRequestBean(familyName, 0.0, 0.0, null, Collections.emptyList());
    familyBusiness.createFamily(requestBean, new Business.ResultListener<HomeResponseBean>() {
      @Override
      public void onFailure(BusinessResponse bizResponse, HomeResponseBean bizData, String apiName) {
        if (callback != null) {
          callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
      }

      @Override
      public void onSuccess(BusinessResponse bizResponse, HomeResponseBean bizData, String apiName) {
        // Nothing is built when the callback is null.
        if (callback != null) {
          FamilyBean familyBean = new FamilyBean();

          familyBean.setFamilyName(requestBean.getFamilyName());
          familyBean.setRooms(Collections.emptyList());
          familyBean.setAddress(requestBean.getAddress());
          familyBean.setLat(requestBean.getLat());
          familyBean.setLon(requestBean.getLon());
          familyBean.setHomeId(bizData.getGid());

          callback.onSuccess(BizResponseData.success(familyBean));
        }
      }
    });
  }

  /**
   * Passes the request's fields to the plugin's createHome and returns the created HomeBean
   * converted through toFamilyBean, so the rooms are the ones the plugin reports back.
   */
  @Override
  public void createFamily(CreateFamilyRequestBean requestBean,
                IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    homePlugin.getHomeManagerInstance().createHome(requestBean.getFamilyName(), requestBean.getLon(), requestBean.getLat(),
        requestBean.getAddress(), requestBean.getRooms(), new IThingHomeResultCallback() {
          @Override
          public void onSuccess(HomeBean bean) {
            if (callback != null) {
              callback.onSuccess(BizResponseData.success(toFamilyBean(bean)));
            }
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            if (callback != null) {
              callback.onError(errorCode, errorMsg);
            }
          }
        });

  }

  /**
   * Results come in two stages: first the plugin's member list, then pending invitations from
   * loadInvitedMembers, which are appended after the members. A failure of the first stage is
   * reported as an error. A failure of the second still reports success with the first stage's
   * members.
   */
  @Override
  public void queryMembers(long homeId, IFamilyDataCallback<BizResponseData<List<MemberBean>>> callback) {
    homePlugin.getMemberInstance().queryMemberList(homeId, new IThingGetMemberListCallback() {
      @Override
      public void onSuccess(List<com.calverex.smart.home.sdk.bean.MemberBean> list) {
        List<MemberBean> familyMemberBeans = new ArrayList<>();
        for (com.calverex.smart.home.sdk.bean.MemberBean memberBean : list) {
          // 拒绝的状态过滤掉
          if (memberBean.getMemberStatus() == 3) {
            String message = "update Member data member account=" + memberBean.getAccount()
                + " is refuseStatus so filter";
            continue;
          }
          MemberBean familyMemberBean = new MemberBean();
          familyMemberBean.setMemberName(memberBean.getNickName());
          familyMemberBean.setAccount(memberBean.getAccount());
          familyMemberBean.setAdmin(memberBean.isAdmin());
          familyMemberBean.setHomeId(memberBean.getHomeId());
          familyMemberBean.setMemberId(memberBean.getMemberId());
          familyMemberBean.setHeadUrl(memberBean.getHeadPic());
          familyMemberBean.setUid(memberBean.getUid());
          familyMemberBean.setMemberStatus(memberBean.getMemberStatus());
          familyMemberBean.setRole(memberBean.getRole());
          familyMemberBeans.add(familyMemberBean);
        }

        // This runs only after the member list has arrived, so invited entries always follow the
        // real members in the combined list.
        loadInvitedMembers(homeId, new IFamilyDataCallback<List<MemberBean>>() {
          @Override
          public void onSuccess(List<MemberBean> invitedMembers) {
            familyMemberBeans.addAll(invitedMembers);
            if (callback != null) {
              callback.onSuccess(BizResponseData.success(familyMemberBeans));
            }
          }

          @Override
          public void onError(String errorCode, String errorMsg) {
            // 加载失败，但是已经加载好的不影响
            if (callback != null) {
              callback.onSuccess(BizResponseData.success(familyMemberBeans));
            }
          }
        });

      }

      @Override
      public void onError(String errorCode, String error) {
        if (callback != null) {
          callback.onError(errorCode, error);
        }
      }
    });
  }

  /**
   * Always calls the plugin's queryHomeInfo, without the data-manager cache check that
   * queryFamilyByHomeId does first.
   */
  @Override
  public void queryFamily(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    homePlugin.getHomeManagerInstance().queryHomeInfo(homeId, new IThingHomeResultCallback() {
      @Override
      public void onSuccess(HomeBean homeBean) {
        if (callback != null) {
          callback.onSuccess(BizResponseData.success(toFamilyBean(homeBean)));
        }
      }

      @Override
      public void onError(String errorCode, String errorMsg) {
        if (callback != null) {

          callback.onError(errorCode, errorMsg);
        }
      }
    });
  }

  /**
   * Hands the server's LocationCityBean over unchanged, without a BizResponseData wrapper.
   */
  public void queryLocationCity(double latitude, double longitude,
                IFamilyDataCallback<LocationCityBean> callback) {
    familyBusiness.queryLocationCity(latitude, longitude, new Business.ResultListener<LocationCityBean>() {
      @Override
      public void onFailure(BusinessResponse bizResponse, LocationCityBean bizData, String apiName) {
        if (callback != null) {
          callback.onError(bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }
      }

      @Override
      public void onSuccess(BusinessResponse bizResponse, LocationCityBean bizData, String apiName) {
        if (callback != null) {
          callback.onSuccess(bizData);
        }
      }
    });
  }

  /**
   * After a successful update, the reply depends on requestBean.isForComplete(): true builds a
   * FamilyBean from the request, false answers with null data.
   */
  @Override
  public void updateFamily(long homeId,
                CreateFamilyRequestBean requestBean, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    homePlugin.newHomeInstance(homeId).updateHome(requestBean.getFamilyName(), requestBean.getLon(), requestBean.getLat(),
        requestBean.getAddress(), requestBean.getRooms(), true, new IResultCallback() {
          @Override
          public void onError(String errorCode, String error) {
            if (callback != null) {
              callback.onError(errorCode, error);
            }
          }

          @Override
          public void onSuccess() {
            // The bean mirrors the request, not a server read-back: rooms carry names only, with
            // no ids or devices, and stay unset when the request had no room list.
            if (requestBean.isForComplete()) {
              FamilyBean familyBean = new FamilyBean();
              familyBean.setHomeId(homeId);
              familyBean.setAddress(requestBean.getAddress());
              familyBean.setFamilyName(requestBean.getFamilyName());
              familyBean.setLon(requestBean.getLon());
              familyBean.setLat(requestBean.getLat());
              List<String> sRooms = new ArrayList<>();
              if (requestBean.getRooms() != null) {
                List<TRoomBean> rooms = new ArrayList<>();
                for (String roomName : requestBean.getRooms()) {
                  TRoomBean room = new TRoomBean();
                  room.setName(roomName);
                  rooms.add(room);
                  sRooms.add(roomName);
                }
                familyBean.setRooms(rooms);
              }

              // The callback fires before the current-family sync below, so the caller gets the
              // result first.
              if (callback != null) {
                callback.onSuccess(BizResponseData.success(familyBean));
              }

              // The family business service is told about the new name, location, address and room
              // names only when the updated home is the current home; sRooms is empty when no
              // rooms were given.
              if (familyService != null) {
                long cHomeId = familyService.getCurrentHomeId();
                if (cHomeId == homeId) {
                  AbsFamilyBusinessService
                      absFamilyBusinessService = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
                  absFamilyBusinessService.updateCurrentFamily(homeId, requestBean.getFamilyName(),
                      requestBean.getLon(), requestBean.getLat(), requestBean.getAddress(), sRooms);
                }
              }

            } else {
              if (callback != null) {
                callback.onSuccess(BizResponseData.success(null));
              }
            }
          }
        });
  }

  /**
   * On success the caller is answered first, then the family business service, if one is
   * registered, gets onMemberRemoved for the home.
   */
  @Override
  public void removeMember(long homeId, long memberId, IFamilyDataCallback<BizResponseData> callback) {
    if (familyService == null) {
      return;
    }
    familyService.removeMember(homeId, memberId, new IResultCallback() {
      @Override
      public void onError(String errorCode, String error) {
        if (callback != null) {

          callback.onError(errorCode, error);
        }
      }

      @Override
      public void onSuccess() {
        if (callback != null) {

          callback.onSuccess(BizResponseData.success(null));
        }
        AbsFamilyBusinessService service = MicroServiceManager.getInstance().findServiceByInterface(AbsFamilyBusinessService.class.getName());
        if (service != null) {
          service.onMemberRemoved(homeId);
        }
      }
    });
  }

  /**
   * The invitation code is handed to the family service unchanged; success carries null data.
   */
  @Override
  public void joinFamilyByCode(String homeInvite, IFamilyDataCallback<BizResponseData> callback) {
    if (familyService == null) {
      return;
    }
    familyService.joinFamily(homeInvite, new IResultCallback() {
      @Override
      public void onError(String errorCode, String error) {
        if (callback != null) {
          callback.onError(errorCode, error);
        }
      }

      @Override
      public void onSuccess() {
        if (callback != null) {
          callback.onSuccess(BizResponseData.success(null));
        }
      }
    });
  }

  /**
   * Synchronous read from the plugin's cached home only. The home id is set up front, so a home
   * missing from the cache still returns a bean with just that id and no rooms. When the home is
   * cached, rooms, coordinates, address and name are filled in and the id is overwritten by the
   * cached one.
   */
  @Override
  public FamilyBean getFamily(long homeId) {
    HomeBean cacheHomeBean = homePlugin.newHomeInstance(homeId).getHomeBean();
    FamilyBean familyBean = new FamilyBean();
    familyBean.setHomeId(homeId);
    if (null != cacheHomeBean) {
      familyBean.setRooms(toRoomBeans(cacheHomeBean));
      familyBean.setLat(cacheHomeBean.getLat());
      familyBean.setLon(cacheHomeBean.getLon());
      familyBean.setAddress(cacheHomeBean.getGeoName());
      familyBean.setFamilyName(cacheHomeBean.getName());
      familyBean.setHomeId(cacheHomeBean.getHomeId());
    }
    return familyBean;
  }

  /**
   * Releases only the FamilyBusiness; the plugin and the family service are left as they are.
   */
  @Override
  public void onDestroy() {
    familyBusiness.onDestroy();
  }

  /**
   * Answers synchronously from the data manager when it exists and holds this home, otherwise
   * asynchronously from getHomeDetail; both paths convert through toFamilyBean.
   */
  @Override
  public void queryFamilyByHomeId(long homeId, IFamilyDataCallback<BizResponseData<FamilyBean>> callback) {
    IThingHomeDataManager dataInstance = homePlugin.getDataInstance();
    if (dataInstance != null && dataInstance.hasHomeCacheData(homeId)) {
      if (callback != null) {
        callback.onSuccess(BizResponseData.success(toFamilyBean(dataInstance.getHomeBean(homeId))));
      }
    } else {
      homePlugin.newHomeInstance(homeId).getHomeDetail(new IThingHomeResultCallback() {
        @Override
        public void onError(String errorCode, String errorMsg) {
          if (callback != null) {

            callback.onError(errorCode, errorMsg);
          }
        }

        @Override
        public void onSuccess(HomeBean bean) {
          if (callback != null) {
            callback.onSuccess(BizResponseData.success(toFamilyBean(bean)));
          }
        }
      });
    }
  }
}
