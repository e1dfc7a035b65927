/*
 * loadFeedbackTypes sends one request. On success it flattens the sections into rows with rows()
 * and hands them to the base model's resultSuccess; on failure it passes the response's error code
 * and message to resultError. Both outcomes use the same what code. onDestroy cancels whatever
 * requests the Business instance still has running.
 */
package com.calverex.smart.feedback.base.model;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.common.utils.SafeHandler;
import com.calverex.smart.android.mvp.model.BaseModel;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.ThingApiParams;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.feedback.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeModel;
import com.tuya.smart.sdk.bean.feedback.FeedbackTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the feedback types from the cloud (thing.m.feedback.type.list, beside the feedback calls):
 * sections, each its title (type) and its types (list: hdId, hdType, title), turned into the
 * chooser's rows. The result goes to the presenter's handler as {@link #MSG_TYPES}.
 */
public class ChooseFeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel {
    public static final int MSG_TYPES = 1;

    private final Business business = new Business();

    public ChooseFeedbackTypeModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    @Override
    public void loadFeedbackTypes() {
        ThingApiParams params = new ApiParams("thing.m.feedback.type.list", "1.0");
        params.setSessionRequire(true);
        // The response is parsed as an array of JSON objects, each of which rows() reads as one
        // section.
        business.asyncArrayList(params, JSONObject.class, new Business.ResultListener<ArrayList<JSONObject>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                resultError(MSG_TYPES, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<JSONObject> bizResult, String apiName) {
                resultSuccess(MSG_TYPES, rows(bizResult));
            }
        });
    }

    private static ArrayList<FeedbackTypeViewBean> rows(List<JSONObject> sections) {
        ArrayList<FeedbackTypeViewBean> rows = new ArrayList<>();
        // A null result gives an empty row list rather than an error.
        for (JSONObject section : sections == null ? new ArrayList<JSONObject>() : sections) {
            JSONArray types = section.getJSONArray("list");
            // A section without types adds no title either, so a title never stands without types
            // under it.
            if (types == null || types.isEmpty()) {
                continue;
            }
            // Title rows keep the bean's default type 0, which the adapter draws as a section
            // title.
            FeedbackTypeViewBean title = new FeedbackTypeViewBean();
            title.setTitle(section.getString("type"));
            rows.add(title);
            // fastjson maps each entry of the list onto a FeedbackTypeBean by its field names.
            List<FeedbackTypeBean> beans = types.toJavaList(FeedbackTypeBean.class);
            for (int i = 0; i < beans.size(); i++) {
                FeedbackTypeViewBean row = new FeedbackTypeViewBean();
                row.setType(1);
                // For example, three types get places 1, 1 and 2, while a single type gets only 2
                // and so shows the long divider.
                row.setPlace(i < beans.size() - 1 ? 1 : 2);
                row.setTitle(beans.get(i).getTitle());
                row.setHdId(beans.get(i).getHdId());
                row.setHdType(beans.get(i).getHdType());
                rows.add(row);
            }
        }
        return rows;
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }
}
