/*
 * Manages emergency contacts for a group through asynchronous security API requests, each scoped
 * by setGid and answered through a ResultListener. Single adds and edits send a contact's fields
 * one by one, while a batch update sends the whole list as one JSON string. Removal sends a list
 * of ids, and two list calls return emergency contacts and family members as EmergencyContactBean
 * lists.
 */
package com.calverex.security.vas.setting.emergency.business;

import com.alibaba.fastjson.JSON;
import com.calverex.security.vas.setting.emergency.business.bean.EmergencyContactBean;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;

import java.util.ArrayList;

public class EmergencyBusiness extends Business {

    /**
     * Uses version 4.0 and posts phone, names, area code, sequence and email; the reply is read as
     * an EmergencyContactBean.
     */
    public void addContact(Long gId, String phone, String email, String firstName, String lastName, String areaCode, Integer sequence, ResultListener<EmergencyContactBean> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.add","4.0");
        apiParams.setGid(gId);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("firstName", firstName);
        apiParams.putPostData("lastName", lastName);
        apiParams.putPostData("areaCode", areaCode);
        apiParams.putPostData("sequence", sequence);
        apiParams.putPostData("email",email);
        asyncRequest(apiParams, EmergencyContactBean.class, result);
    }

    public void removeContacts(Long gId,  ArrayList<Integer> array, ResultListener<Boolean> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.remove","5.0");
        apiParams.setGid(gId);
        // The ids list is put into post data as the list object itself, without being serialized
        // first as updateContacts does.
        apiParams.putPostData("ids", array);
        asyncRequest(apiParams, Boolean.class, result);
    }

    public void updateContacts(Long gId,  ArrayList<EmergencyContactBean> array, ResultListener<Boolean> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.update","2.0");
        apiParams.setGid(gId);
        // fastjson turns the bean list into one JSON string, so the contacts field is sent as
        // text; an empty list becomes [].
        apiParams.putPostData("contacts", JSON.toJSONString(array));
        asyncRequest(apiParams, Boolean.class,  result);
    }

    /**
     * Shares the update API name with updateContacts but uses version 4.0 and edits a single
     * contact chosen by id.
     */
    public void updateContact(Long gId, int id, String phone, String email, String firstName, String lastName, String areaCode, Integer sequence, ResultListener<Boolean> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.update","4.0");
        apiParams.setGid(gId);
        apiParams.putPostData("id", id);
        apiParams.putPostData("phone", phone);
        apiParams.putPostData("firstName", firstName);
        apiParams.putPostData("lastName", lastName);
        apiParams.putPostData("areaCode", areaCode);
        apiParams.putPostData("sequence", sequence);
        apiParams.putPostData("email",email);
        asyncRequest(apiParams, Boolean.class, result);
    }

    public void listEmergencyContacts(Long gId, ResultListener<ArrayList<EmergencyContactBean>> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.listEmergency","4.0");
        apiParams.setGid(gId);
        asyncArrayList(apiParams, EmergencyContactBean.class, result);
    }

    /**
     * Has the same shape as listEmergencyContacts and differs only in the API name, so both lists
     * arrive as EmergencyContactBean elements.
     */
    public void listFamilyMembers(Long gId, ResultListener<ArrayList<EmergencyContactBean>> result){
        ThingApiParams apiParams = new ApiParams("thing.m.security.emergency.contact.listFamilyMember","4.0");
        apiParams.setGid(gId);
        asyncArrayList(apiParams, EmergencyContactBean.class, result);
    }
}
