/*
 * Registered as phone, this component takes a phone number from a web page and shows a choice
 * dialog. The dialog offers to dial the number, copy it to the clipboard, or add it as a new
 * contact. Nothing happens when the context is null or the number is empty; otherwise the dialog
 * is shown on the UI thread. The chosen position is matched against the three constants, so their
 * values must follow the order of the option labels. The page gets no result back.
 */
package com.tuya.smart.jsbridge.jscomponent.origin;

import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import com.calverex.smart.jsbridge.runtime.HybridContext;
import com.calverex.smart.plugin.tuniphoneclipboardmanager.ThingPhoneClipboradUtils;
import com.calverex.smart.jsbridge.base.component.JSComponent;
import unnamed.ResourceStrings;

public class PhoneJSComponent extends JSComponent {

    /**
     * These are dialog item positions: 0, 1 and 2 follow the order of the label array given to the
     * dialog.
     */
    public static final int MAKE_CALL = 0;
    public static final int COPY = 1;
    public static final int ADD_CONTRACT = 2;


    public PhoneJSComponent(HybridContext context) {
        super(context);
    }

    @Override
    public String getName() {
        return "phone";
    }


    /**
     * h5传递不同的电话号码去处理不同的事件
     */
    @JavascriptInterface
    public void handlePhoneNumber(Object args) {
        // args must be non-null JSON. A missing phoneNumber key gives null, which
        // TextUtils.isEmpty counts as empty.
        JSONObject jsonObject = JSON.parseObject(args.toString());
        final String phoneNum = jsonObject.getString("phoneNumber");
        if (mContext != null && !TextUtils.isEmpty(phoneNum)) {

            mContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // Title and message are empty strings, and the labels and cancel text are read
                    // from resource strings.
                    FamilyDialogUtils.showSingleChooseWithColor(mContext.getActivity(), "", "",
                            new String[]{mContext.getString(ResourceStrings.ty_make_call), mContext.getString(ResourceStrings.ty_copy), mContext.getString(ResourceStrings.ty_add_new_contact)},
                            mContext.getResources().getString(ResourceStrings.ty_cancel), new FamilyDialogUtils.SingleChooseListener() {
                                @Override
                                public void onItemChosen(int pos) {
                                    // Position 0 dials, 1 copies and 2 adds a contact; any other
                                    // position matches no case and does nothing.
                                    switch (pos) {
                                        case MAKE_CALL:
                                            // ACTION_DIAL opens the dialer with the number filled
                                            // in, for example tel:12345, without placing the call.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNum));
                                            mContext.startActivity(intent);
                                            break;
                                        case COPY:
                                            ThingPhoneClipboradUtils.setClipboardText(mContext, phoneNum, false);
                                            break;
                                        case ADD_CONTRACT:
                                            Intent addContactIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                                            addContactIntent.setType("vnd.android.cursor.dir/person");
                                            addContactIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                                            addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
                                            // The number goes in the PHONE extra so the contact
                                            // insert screen receives it.
                                            addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phoneNum);
                                            mContext.startActivity(addContactIntent);
                                            break;

                                    }

                                }

                                @Override
                                public void onCancelClick() {

                                }
                            });

                }
            });

        }

    }

}
