/*
 * Backs a Mist-templated naming screen whose mode comes from the "type" entry of the item's
 * business data: add a room, add an "other" room, rename a room, or (for any other value) rename
 * the family. initialState copies the business data into the shared map mUpdate, onChange keeps
 * the typed text in it, and save validates that text and hands it to UpdateNamePresenter, which is
 * built with this controller as its view. The IUpdateNameView callbacks below then put the name
 * into an Intent result and call ActivityUtils.finishActivity. onEditView stores the text field
 * that showKeyBord and onRoomClick later use.
 */
package com.tuya.smart.family.controller;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.node.textfield.MistTextFieldView;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.calverex.smart.family.bean.FamilyBean;
import com.calverex.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IUpdateNameView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.calverex.stencil.utils.ActivityUtils;
import unnamed.AppResources2;
import com.calverex.smart.utils.ToastUtil;
import unnamed.UpdateNamePresenter;

public class UpdateNameController extends ItemController implements IUpdateNameView {
    /**
     * Map key for the current text-field value; save and the success callbacks read it back.
     */
    private static final String KEY_NAME = "update_value";
    /**
     * Map key for the mode string; save compares it with "add_room", "add_other_room" and
     * "update_room_name".
     */
    private static final String KEY_TYPE = "type";
    public static final String INTENT_DATA_UPDATE_FAMILY_NAME = "updateName";
    public static final String INTENT_DATA_UPDATE_ROOM_NAME = "roomName";
    public static final String INTENT_DATA_ADD_ROOM_NAME = "addRoomName";
    public static final String INTENT_DATA_ADD_ROOM_ID = "addRoomId";
    /**
     * Result codes given to setResult; both add paths report 1002.
     */
    public static final int RESULT_ADD_ROOM_NAME = 1002;
    public static final int RESULT_UPDATE_FAMILY_NAME = 1003;
    public static final int RESULT_UPDATE_ROOM_NAME = 1004;

    private UpdateNamePresenter mPresenter;
    /**
     * Untyped map shared between the template state and this controller. It holds the business
     * data entries ("familybean", "roomId"), the typed name and "roomNames", and it is passed
     * whole to updateState.
     */
    private Map mUpdate;
    private Context mContext;
    private MistTextFieldView mEditText;
    private String mType;

    public UpdateNameController(MistItem item) {
        super(item);
        mUpdate = new HashMap();
        mContext = item.getMistContext().context;
        mPresenter = new UpdateNamePresenter(item.getMistContext().context, this);
    }

    @Override
    public TemplateObject initialState() {
        TemplateObject object = new TemplateObject();
        // With no business data the state is empty and mType stays null.
        Object obj = mistItem.getBizData();
        if (obj != null) {
            // The business data must be a Map; "familybean" and "roomId" are read from the copied
            // entries in save.
            Map map = (Map) obj;
            mType = (String) map.get(KEY_TYPE);
            mUpdate.putAll(map);
        }
        object.putAll(mUpdate);
        return object;
    }

    /**
     * Each text change overwrites the stored name, but the map is not pushed into template state
     * here; only save and the callbacks read it.
     */
    public void onChange(NodeEvent event, Object data) {
        TextView tv = (MistTextFieldView) event.view;
        mUpdate.put(KEY_NAME, tv.getText().toString());
    }

    public void onEditView(NodeEvent event, Object data) {
        // Only the two add modes fetch existing room names; they come back through
        // updateRoomNames.
        if (mType.equals("add_room") || mType.equals("add_other_room")) {
            mPresenter.loadRoomNames();
        }
        mEditText = (MistTextFieldView) event.view;
        mEditText.requestFocus();
        mEditText.setFocusableInTouchMode(true);
        mEditText.setFocusable(true);
        // showKeyBord passes mEditText to the input manager, so the field is assigned above before
        // the keyboard request.
        mPresenter.requestShowKeyboard();
    }

    @Override
    public void showKeyBord() {
        InputMethodManager inputManager =
                (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(mEditText, 0);
    }

    /**
     * The keyboard is hidden first, even when validation fails. Every branch rejects null or empty
     * text with a toast and returns without calling the presenter. For example, "" in
     * update_room_name mode shows room_name_not_empty.
     */
    public void save() {
        hideIMM();
        String text = (String) mUpdate.get(KEY_NAME);
        FamilyBean familyBean = (FamilyBean) mUpdate.get("familybean");
        if (mType.equals("add_room")) {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast(mistItem.getMistContext().context, AppResources2.string.room_name_not_empty);
                return;
            }
            mPresenter.addRoom(familyBean.getHomeId(), text);
        } else if (mType.equals("add_other_room")) {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast(mistItem.getMistContext().context, AppResources2.string.room_name_not_empty);
                return;
            }
            mPresenter.addOtherRoom(text);
        } else if (mType.equals("update_room_name")) {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast(mistItem.getMistContext().context, AppResources2.string.room_name_not_empty);
                return;
            }
            // The stored value is unboxed to a long, so "roomId" must hold a Long.
            long roomId = (long) mUpdate.get("roomId");
            mPresenter.updateRoomName(roomId, text);
        } else {
            if (TextUtils.isEmpty(text)) {
                ToastUtil.showToast(mistItem.getMistContext().context, AppResources2.string.family_name_not_empty);
                return;
            }
            familyBean.setFamilyName(text);
            mPresenter.updateFamily(familyBean);
        }
    }

    @Override
    public void saveSuc(TRoomBean roomBean) {
        Intent intent = new Intent();
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, roomBean.getName());
        intent.putExtra(INTENT_DATA_ADD_ROOM_ID, roomBean.getRoomId());
        Activity activity = (Activity) mContext;
        activity.setResult(RESULT_ADD_ROOM_NAME, intent);
        // The count passed is 4 only in add_room mode and 1 otherwise; every success callback
        // repeats this rule.
        ActivityUtils.finishActivity(activity, "add_room".equals(mType) ? 4 : 1);
    }

    @Override
    public void updateRoomNames(List<String> roomNames) {
        mUpdate.put("roomNames", roomNames);
        updateState(mUpdate);
    }

    @Override
    public void updateSuc() {
        Intent intent = new Intent();
        // No empty-text substitution here, so the extra carries whatever name is stored.
        String text = (String) mUpdate.get(KEY_NAME);
        intent.putExtra(INTENT_DATA_UPDATE_FAMILY_NAME, text);
        Activity activity = (Activity) mContext;
        activity.setResult(RESULT_UPDATE_FAMILY_NAME, intent);
        ActivityUtils.finishActivity(activity, "add_room".equals(mType) ? 4 : 1);
    }

    @Override
    public void updateFail(String errorMessage) {
        ToastUtil.showToast(mistItem.getMistContext().context, errorMessage);
    }

    @Override
    public void updateRoomSuc() {
        Intent intent = new Intent();
        String text = (String) mUpdate.get(KEY_NAME);
        // Null or empty text becomes "", so the extra is never null.
        intent.putExtra(INTENT_DATA_UPDATE_ROOM_NAME, TextUtils.isEmpty(text) ? "" : text);
        Activity activity = (Activity) mContext;
        activity.setResult(RESULT_UPDATE_ROOM_NAME, intent);
        ActivityUtils.finishActivity(activity, "add_room".equals(mType) ? 4 : 1);
    }

    @Override
    public void saveOtherSuc() {
        Intent intent = new Intent();
        String text = (String) mUpdate.get(KEY_NAME);
        intent.putExtra(INTENT_DATA_ADD_ROOM_NAME, TextUtils.isEmpty(text) ? "" : text);
        Activity activity = (Activity) mContext;
        activity.setResult(RESULT_ADD_ROOM_NAME, intent);
        ActivityUtils.finishActivity(activity, "add_room".equals(mType) ? 4 : 1);
    }

    /**
     * Does nothing when the item view is null.
     */
    public void hideIMM() {
        InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (mistItem.getItemView() != null) {
            imm.hideSoftInputFromWindow(mistItem.getItemView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    /**
     * data is the tapped room name. The cursor moves to its end: "Kitchen" sets the selection at
     * 7. This relies on mEditText having been set by onEditView.
     */
    public void onRoomClick(NodeEvent event, Object data) {
        String name = (String) data;
        mEditText.setText(name);
        mEditText.setSelection(name.length());
    }
    
    @Override
    public void destroy() {
        super.destroy();
        if (mPresenter != null)
            mPresenter.onDestroy();
    }
}
