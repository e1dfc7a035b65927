/*
 * Shows a drop-down menu under an anchor view and reports taps through MenuItemCallback. The
 * message, photo and settings entries are always wired. The privacy and whole-house entries are
 * shown or hidden by the two boolean arguments. While the menu is open the optional MenuItem shows
 * drawable j, and the dismiss listener switches it to drawable k. One PopupWindow is kept across
 * calls, but each call inflates a new content view and installs a new dismiss listener.
 */
package com.calverex.smart.ipc.panel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.calverex.smart.ipc.fisheye.R;

public class PanelMenuPopUtil {
    private PopupWindow popupWindow;

    /**
     * Builds a fresh content view on every call and shows it in the popup window, which is
     * created only once.
     */
    public void showMenu(Context context, MenuItem item, View view, boolean showWholeHousePhoto, boolean privacyDisplay, MenuItemCallback menuItemCallback){
        //PopupWindow创建
        if(item!=null)
            item.setIcon(R.drawable.j);
        // The content is inflated with no parent, so its root layout params are ignored; the popup
        // window's own width and height below decide its size.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = layoutInflater.inflate(R.layout.d,null);
        // 消息
        contentView.findViewById(R.id.O).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuItemCallback.messageCall();
                // The callback runs before dismiss. The popupWindow field is assigned below before
                // the window is shown, so it is non-null whenever a click can arrive. Dismissing
                // also runs the dismiss listener, which restores the item icon.
                popupWindow.dismiss();
            }
        });

        // 拍照
        contentView.findViewById(R.id.P).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuItemCallback.photoCall();
                popupWindow.dismiss();
            }
        });

        // 设置
        contentView.findViewById(R.id.R).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuItemCallback.setCall();
                popupWindow.dismiss();
            }
        });
        // Views are reused across calls only through the layout, so each call must set visibility
        // explicitly in both branches.
        if(privacyDisplay){
            View privacyLayout = contentView.findViewById(R.id.Q);
            privacyLayout.setVisibility(View.VISIBLE);
            privacyLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the other entries, the privacy entry does not dismiss the popup after
                    // its callback.
                    menuItemCallback.privacyCall();
                }
            });
        }else{
            contentView.findViewById(R.id.Q).setVisibility(View.GONE);
        }
        //全屋
        if(showWholeHousePhoto){
            contentView.findViewById(R.id.N).setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.N).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    menuItemCallback.onOtherCall();
                    popupWindow.dismiss();
                }

            });
        }else{
            contentView.findViewById(R.id.N).setVisibility(View.GONE);
        }

        // The window is created once and reused; every call sets the freshly built content view
        // and a dismiss listener for the current menu item.
        if(popupWindow==null){
            // Full width and content height. The window is built with the first content view and
            // later receives each new one through setContentView.
            popupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            popupWindow.setFocusable(true); // 设置PopupWindow可获得焦点
            // Because the window is focusable and touchable outside, a tap outside it dismisses it
            // and so also restores the item icon.
            popupWindow.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
        }
        popupWindow.setContentView(contentView);
        // A new listener each call captures this call's item and replaces the previous listener,
        // so only the current item's icon is restored.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(item!=null)
                    item.setIcon(R.drawable.k);
            }
        });

        // The popup is placed directly below the anchor view passed in.
        popupWindow.showAsDropDown(view);
    }

    public void setDismissOnTouch(boolean dismissOnTouch) {
    }
    public interface MenuItemCallback{
        void messageCall();
        void photoCall();
        void setCall();
        void privacyCall();
        void onOtherCall();
    }

}
