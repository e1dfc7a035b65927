/*
 * Builds a confirm-style dialog for a home item that shows the item's title and icon. Group items,
 * and items that LightPresetEntityManager holds an entity for, get a custom footer with an extra
 * action. That action passes through LightHomeUtil.checkRoleThen and then opens the
 * add_light_preset_group page in edit mode, with the item's ids, name, serial number, supported
 * product ids and category packed into a Bundle. With a context that is neither an Activity nor a
 * Service, no dialog is built and null is returned.
 */
package com.calverex.smart.homepage.light.view;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.calverex.smart.api.router.UrlBuilder;
import com.calverex.smart.api.router.UrlRouter;
import com.calverex.smart.device.list.api.bean.ui.HomeItemUIBean;
import com.calverex.smart.device.list.api.util.ConfigUtil;
import com.calverex.smart.home.ui.light.R;
import com.calverex.smart.homepage.light.room.dpc.manager.LightPresetEntityManager;
import com.calverex.smart.homepage.light.util.LightHomeUtil;
import com.calverex.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.calverex.smart.uispecs.component.dialog.ContentCustomManager;
import com.calverex.smart.uispecs.component.dialog.FamilyDialog;
import com.calverex.smart.uispecs.component.dialog.FooterConfirmManager;
import com.calverex.smart.uispecs.component.dialog.IFooterManager;

import kotlin.Unit;

public class LightShortCutDialogUtil {

    /**
     * Typed as kotlin Unit so the lambda in ensureRoomThenRoute can return its value; the null
     * returned stands in for Unit and is not used.
     */
    private static Unit routeToAddPresetGroup(Context context, HomeItemUIBean item) {
        UrlBuilder build = new UrlBuilder(context, "add_light_preset_group");
        Bundle bundle = new Bundle();
        // Only group items get a groupId key; for any other item the key is absent from the
        // bundle.
        if (item.isGroup()) {
            bundle.putLong("groupId", ConfigUtil.toLong(item.getId()));
        }
        bundle.putLong("roomId", LightHomeUtil.INSTANCE.getCurrentRoomId());
        bundle.putString("name", item.getTitle());
        LightPresetEntityManager lightPresetEntityManager = LightPresetEntityManager.INSTANCE;
        bundle.putString("serialNo", lightPresetEntityManager.getSerialNo(item));
        // toArray(new String[0]) sizes the array to the list, so an empty list gives an empty
        // array.
        bundle.putStringArray("supportedProductIds", lightPresetEntityManager.getSupportedProductIds(item).toArray(new String[0]));
        bundle.putInt("category", lightPresetEntityManager.getCategory(item));
        bundle.putString("itemId", item.getId());
        // Always true on this path, because routing starts from an item that already exists on the
        // home page.
        bundle.putBoolean("isEdit", true);
        build.params = bundle;
        UrlRouter.execute(build);
        return null;
    }

    /**
     * Routing is not done directly; it runs only inside the callback given to
     * LightHomeUtil.checkRoleThen.
     */
    private static void ensureRoomThenRoute(Context context, HomeItemUIBean item) {
        LightHomeUtil.INSTANCE.checkRoleThen(context, () -> routeToAddPresetGroup(context, item));
    }

    public static Dialog createShortCutDialog(Context context, HomeItemUIBean ui, BooleanConfirmAndCancelListener listener) {
        // Any other Context type, for example the application context, makes the method return
        // null, so callers must null-check the result.
        if (!(context instanceof Activity) && !(context instanceof Service)) {
            return null;
        }
        View view = View.inflate(context, R.layout.homepage_light_dialog_empty, null);

        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        tvTitle.setText(ui.getTitle());
        SimpleDraweeView ivIcon = view.findViewById(R.id.ivIcon);
        ivIcon.setImageURI(Uri.parse(ui.getIconUrl()));

        ContentCustomManager contentManager = new ContentCustomManager(context, view);
        // Default footer is a single confirm button labelled with the thing_more_action string,
        // wired to the caller's listener.
        IFooterManager footerManager = new FooterConfirmManager(context, listener, context.getResources().getString(R.string.thing_more_action));
        // The replacement footer keeps the same confirm listener and adds the routing action as
        // its extra callback.
        if (LightPresetEntityManager.INSTANCE.containsEntity(ui) || ui.isGroup()) {
            footerManager = new LightDialogFooterConfirmManager(context, R.layout.homepage_light_dialog_footer, listener, () -> ensureRoomThenRoute(context, ui));
        }

        // The footers close the dialog when their listener agrees (both listeners here do).
        FamilyDialog.Builder builder = FamilyDialog.Builder.newBuilder()
                .setContentManager(contentManager)
                .setFooterManager(footerManager)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);
        return builder.build().createDialog(context);
    }

}
