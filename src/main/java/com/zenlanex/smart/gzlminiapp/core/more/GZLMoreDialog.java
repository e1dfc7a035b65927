/*
 * Bottom-anchored more-options dialog with a header (app name, icon, provider tag), a list of
 * board rows and a separate list of custom rows. Each show clears both lists and calls bindData,
 * which takes the rows from GZLMoreDelegate, inflates one view per visible row through
 * createItemView and wires clicks that first dismiss the dialog and then hand the row to the
 * delegate. While the dialog exists, three bus observers update the title, the icon and the header
 * visibility. These observers are subscribed in the constructor and removed after dismiss, so the
 * two sites must stay paired.
 */
package com.zenlanex.smart.gzlminiapp.core.more;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenlanex.smart.gzlminiapp.R;
import com.zenlanex.smart.gzlminiapp.core.api.utils.GZLLog;
import com.zenlanex.smart.gzlminiapp.core.app.GZLMiniAppPackage;
import com.zenlanex.smart.gzlminiapp.core.app.MiniApp;
import com.zenlanex.smart.gzlminiapp.core.bean.CustomBoardItem;
import com.zenlanex.smart.gzlminiapp.core.bean.DevelopInfo;
import com.zenlanex.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventHideModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventIconModel;
import com.zenlanex.smart.gzlminiapp.core.event.BoardEventModel;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardHideEvent;
import com.zenlanex.smart.gzlminiapp.core.event.MiniAppBoardIconEvent;
import com.zenlanex.smart.gzlminiapp.core.thread.ThreadPoolManager;
import com.zenlanex.smart.gzlminiapp.core.utils.DrawableUtil;
import com.zenlanex.smart.gzlminiapp.core.utils.GZLMiniAppUtil;
import com.calverex.android.eventbus.ThingLiveBus;

import java.io.File;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 更多按钮默认弹窗
 *
 */
public class GZLMoreDialog extends GZLBaseDialog {
    /**
     * Device id passed to both board-item lookups, so the rows depend on the device the dialog was
     * opened for.
     */
    private final String devId;
    private SimpleDraweeView iconView;
    private TextView titleView;
    private TextView tipView;
    private LinearLayout headerLayout;
    private View divider;
    private LinearLayout itemContainer;
    private LinearLayout customContainer;

    /**
     * The observers are kept as fields because removeObserver needs the very same instance. A
     * fresh method reference created in dismiss would not match the one registered here.
     */
    private final Observer<BoardEventModel> titleObserver;
    private final Observer<BoardEventIconModel> iconObserver;
    private final Observer<BoardEventHideModel> hideObserver;

    /**
     * Created with the owner activity as its context, so the delegate's drawables, strings and
     * launches use that activity.
     */
    private final GZLMoreDelegate delegate;

    public GZLMoreDialog(@NonNull @NotNull Context context, MiniApp miniApp, String devId) {
        super(context, miniApp);

        this.devId = devId;

        delegate = new GZLMoreDelegate(getOwnerActivity(), miniApp);

        // Views are inflated and bound to fields before any observer is registered, so the event
        // handlers never see null header or title views from construction order.
        initViews(context);

        // 标题变化监听
        titleObserver = this::onTitleEvent;

        // 图标变化监听
        iconObserver = this::onIconEvent;

        // 顶部模块变化监听
        hideObserver = this::onHideEvent;

        // Subscriptions are made inline on the main thread. Each is removed
        // again on dismiss, so they must stay paired with the removals there.
        observeTitleEvents();
        // observeForever has no lifecycle owner, which is why removal has to be done by hand in
        // dismiss.
        observeIconEvents();
        observeHideEvents();
    }

    /**
     * The dialog is dismissed before the action runs, so a settings page, the contact dialog or
     * the debug prompt opens with this board already closed.
     */
    private void onMoreItemClick(CustomBoardItem item, View view) {
        dismiss();
        delegate.onItemClick(item);
    }

    /**
     * Runs from a posted callback so the TextView has a layout. If the last line is ellipsized,
     * the text size is reduced to the R.dimen.r dimension. Without a layout the text is set but
     * left at its size.
     */
    private void fitTitleText(TextView textView, String text) {
        textView.setText(text);
        Layout layout = textView.getLayout();
        if (layout == null) {
            return;
        }
        // Any failure while measuring lines is only printed, so a bad measurement leaves the text
        // at its original size rather than breaking the dialog.
        try {
            int lines = textView.getLineCount();
            if (layout.getEllipsisCount(lines - 1) > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.r));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 重新设置弹窗上图标
     *
     * @param path 图标路径（可能是本地相对路径）
     */
    private void loadIcon(String path) {
        // A path with a scheme (for example https or file) is used as-is. A bare path such as
        // img/logo.png becomes a file URI under this mini app's package directory.
        if (iconView != null) {
            Uri iconUri = Uri.parse(path);
            if (TextUtils.isEmpty(iconUri.getScheme())) {
                // 图标是个本地路径， 拼接真实路径
                iconUri = new Uri.Builder().scheme("file")
                        .path(GZLMiniAppPackage.getMiniAppDir(miniApp.getMiniAppInfo()) + File.separator + path)
                        .build();
            }
            iconView.setImageURI(iconUri);
        }
    }

    /**
     * 弹窗上定制模块的View初始化
     */
    private void buildCustomItems(List<CustomBoardItem> items) {
        // The custom section is shown whenever the list is non-empty, even if every item in it is
        // hidden by isShow.
        if (items == null || items.isEmpty()) {
            customContainer.setVisibility(View.GONE);
            return;
        } else {
            customContainer.setVisibility(View.VISIBLE);
        }
        // Custom rows skip the delegate's key-based defaults. Icon and text come straight from the
        // item, and a click still goes through the delegate, which treats custom items by tracking
        // them.
        for (CustomBoardItem item : items) {
            if (!item.isShow()) {
                continue;
            }

            // 基本信息
            Drawable icon = DrawableUtil.loadDrawable(getContext(), item.getIconPath(), miniApp);
            String text = GZLMiniAppUtil.translateText(miniApp, item.getText());
            View.OnClickListener l = (v) -> onCustomItemClick(item, v);

            // 构建View
            View v = createItemView(item, icon, text, l);
            if (v != null) {
                customContainer.addView(v);
            }
        }
    }

    /**
     * 构造数据
     */
    private void bindData() {
        // Called from show after both containers are cleared, so the rows are rebuilt from current
        // data every time.
        if (miniApp == null) {
            return;
        }

        // 标题信息
        String title = !TextUtils.isEmpty(miniApp.getDisplayName()) ? miniApp.getDisplayName() : miniApp.getAppName();
        titleView.setText(title);

        // 品牌图片信息
        if (miniApp != null && miniApp.getAppType() == 3) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setVisibility(View.VISIBLE);
            String path = miniApp.getIcon();
            if (TextUtils.isEmpty(path)) {
                path = miniApp.getAppIcon();
            }
            if (!TextUtils.isEmpty(path)) {
                loadIcon(path);
            }
        }

        // 提供方信息及对应标签
        MiniAppInfo miniAppInfo = miniApp.getMiniAppInfo();
        DevelopInfo developerInfo = miniAppInfo == null ? null : miniAppInfo.getDeveloperInfo();
        // A missing developer info maps to an empty type, which matches neither constant and so
        // hides the tag.
        String providerType = developerInfo == null ? "" : developerInfo.providerType;
        if (DevelopInfo.TYPE_OFFICIAL.equals(providerType)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_OFFICIAL_TIP"));
        } else if (DevelopInfo.TYPE_THIRD.equals(providerType)) {
            tipView.setVisibility(View.VISIBLE);
            tipView.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_THIRD_TIP"));
        } else {
            tipView.setVisibility(View.GONE);
        }

        // 小程序默认显示的几个模块
        List<CustomBoardItem> items = delegate.buildBoardItems(devId);
        for (CustomBoardItem item : items) {
            if (item == null) {
                continue;
            }
            if (!item.isShow()) {
                continue;
            }
            Drawable icon = delegate.getItemIcon(item);
            String text = delegate.getItemText(item);
            View.OnClickListener l = (v) -> onMoreItemClick(item, v);
            // 构建View
            View v = createItemView(item, icon, text, l);
            if (v != null) {
                itemContainer.addView(v);
            }
        }

        // 弹窗上定制的模块
        buildCustomItems(GZLMiniAppUtil.getCustomBoardItems(miniApp, devId));
    }

    // 异步设置标题
    private void scheduleTextFit(TextView titleView, String text) {
        if (titleView == null) {
            return;
        }
        // Fitting waits until after the next layout pass, when getLayout can return a value.
        titleView.post(() -> fitTitleText(titleView, text));
    }

    /**
     * 创建每个item的
     */
    private View createItemView(CustomBoardItem item, Drawable icon, String title, View.OnClickListener onClickListener) {
        // Rows come from both item lists; a null item yields no view, and callers skip null views.
        if (item == null) {
            return null;
        }
        View moreItemView = LayoutInflater.from(getContext()).inflate(R.layout.o, null, false);

        ImageView localIcon = moreItemView.findViewById(R.id.m0);
        SimpleDraweeView networkIcon = moreItemView.findViewById(R.id.o0);
        RelativeLayout localIconLayout = moreItemView.findViewById(R.id.n0);
        RelativeLayout networkIconLayout = moreItemView.findViewById(R.id.p0);

        TextView titleView = moreItemView.findViewById(R.id.q0);
        // With no drawable, only an icon path starting with https switches to the network icon.
        // Any other case leaves both icon layouts at their inflated visibility.
        if (icon == null) {
            if (item.getIconPath() != null && item.getIconPath().startsWith("https")) {
                Uri uri = Uri.parse(item.getIconPath());
                // 设置图标链接地址
                networkIcon.setImageURI(uri);
                // 隐藏本地图标
                localIconLayout.setVisibility(View.INVISIBLE);
                // 打开网络图标
                networkIconLayout.setVisibility(View.VISIBLE);
            }
        } else {
            localIconLayout.setVisibility(View.VISIBLE);
            networkIconLayout.setVisibility(View.GONE);
            localIcon.setImageDrawable(icon);
        }

        // Stores the resolved label on the item so onItemClick can report it when tracking a
        // custom row.
        item.setTextValue(title);
        scheduleTextFit(titleView, title);

        View bubbleView = moreItemView.findViewById(R.id.r0);
        int count;
        // A missing red-dot manager or page path raises a NullPointerException here. That is
        // logged and counted as zero, so the badge stays hidden.
        try {
            count = miniApp.getBoardRedBotManager().getRedBotCount(item.getKey(), GZLMiniAppUtil.toPageKey(miniApp.getPagePath()));
        } catch (NullPointerException ex) {
            GZLLog.error("GZLMoreDialog", ex.getMessage());
            count = 0;
        }
        // Any positive count shows the badge; the number itself is not displayed.
        bubbleView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        moreItemView.setOnClickListener(onClickListener);
        return moreItemView;
    }

    /**
     * 初始化视图
     */
    private void initViews(Context context) {
        // 加载基础布局
        View moreView = LayoutInflater.from(context).inflate(R.layout.n, null);
        setContentView(moreView);

        headerLayout = moreView.findViewById(R.id.c1);
        divider = moreView.findViewById(R.id.d1);
        // Looked up on the dialog rather than on moreView, which works because setContentView has
        // just attached moreView.
        itemContainer = findViewById(R.id.v0);
        iconView = moreView.findViewById(R.id.D1);
        titleView = moreView.findViewById(R.id.C1);
        tipView = moreView.findViewById(R.id.O1);
        TextView cancelView = moreView.findViewById(R.id.E1);
        customContainer = moreView.findViewById(R.id.t0);

        // The header and divider are shown only when miniApp exists and does not ask for a hidden
        // header; onHideEvent later toggles the same pair together.
        if (miniApp != null && !miniApp.isHeaderHidden()) {
            headerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        } else {
            headerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        // 点击取消事件
        cancelView.setOnClickListener(this::onCancelClick);
        cancelView.setText(GZLMiniAppUtil.getI18nString(miniApp, "MINI_PLATFORM_CANCEL"));
    }

    // 点击取消
    private void onCancelClick(View view) {
        dismiss();
    }

    // 标题发生变化时会被调用
    private void onTitleEvent(BoardEventModel boardEventModel) {
        // Only the header title changes; rows already built keep their labels.
        if (titleView != null) {
            titleView.setText(boardEventModel.getTitle());
        }
    }

    // 图标发生变化时会被调用
    private void onIconEvent(BoardEventIconModel boardEventIconModel) {
        loadIcon(boardEventIconModel.getIcon());
    }

    // 显隐开关发生变化时会被调用
    private void onHideEvent(BoardEventHideModel hideEventModel) {
        // A hide event overrides the initial header state from initViews for as long as the dialog
        // stays subscribed.
        if (hideEventModel.getHide()) {
            headerLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        } else {
            headerLayout.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
        }
    }

    // 定阅标题变化
    private void observeTitleEvents() {
        ThingLiveBus.of(MiniAppBoardEvent.class).getLiveData().observeForever(titleObserver);
    }

    // 定阅图标变化
    private void observeIconEvents() {
        ThingLiveBus.of(MiniAppBoardIconEvent.class).getLiveData().observeForever(iconObserver);
    }

    // 订阅顶部模块开关变化
    private void observeHideEvents() {
        ThingLiveBus.of(MiniAppBoardHideEvent.class).getLiveData().observeForever(hideObserver);
    }

    /**
     * Same dismiss-then-delegate order as onMoreItemClick.
     */
    private void onCustomItemClick(CustomBoardItem item, View view) {
        dismiss();
        delegate.onItemClick(item);
    }

    // 弹窗被消失时取消订阅
    @Override
    public void dismiss() {
        // Observers are removed on the main thread, posted after the dialog
        // closes. Any event that arrives before that can still touch this dialog's views.
        super.dismiss();

        // The removal runs through the main looper, so it is serialized with the main-thread
        // subscriptions made in the constructor.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (titleObserver != null) {
                    ThingLiveBus.of(MiniAppBoardEvent.class).getLiveData().removeObserver(titleObserver);
                }
                if (iconObserver != null) {
                    ThingLiveBus.of(MiniAppBoardIconEvent.class).getLiveData().removeObserver(iconObserver);
                }
                if (hideObserver != null) {
                    ThingLiveBus.of(MiniAppBoardHideEvent.class).getLiveData().removeObserver(hideObserver);
                }
            }
        });
    }

    /**
     * 控制显示到底部
     */
    @Override
    public void show() {
        // Data is bound on every show, so the board reflects the current debug mode and badges.
        // Each show clears the containers before adding rows again.
        setGravity(Gravity.BOTTOM);
        // Without clearing, each repeat show would append a second copy of every row.
        itemContainer.removeAllViews();
        customContainer.removeAllViews();
        bindData();
        super.show();
    }
}
