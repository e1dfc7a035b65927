/*
 * Holds the configuration and callbacks for one dialog. These include its type, texts, button
 * labels and colours, click handlers, and dismiss-on-pause behaviour. Setters chain for fluent
 * configuration. buildDialog and buildProgressDialog then wrap a concrete Dialog or
 * IProgressDialog in the default adapters, passing this builder along. The on* methods are the
 * dispatch points the dialog calls on user actions. Each routes to whichever listener is set and
 * returns that listener's boolean, or false when none applies.
 */
package com.calverex.smart.ipc.panel.api.dialog;

import android.app.Dialog;
import android.content.Context;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.List;

public class DialogBuilder<T> {

    public enum TYPE{
        TYPE_CONFIRM,
        TYPE_CONFIRM_CANCEL,
        TYPE_PROGRESS,
        TYPE_LIST,
        TYPE_INPUT_EDIT,
        TYPE_LOADING
    }

    /**
     * Passed to listeners to say which action fired. TYPE_ITEM is used only by onItemClick.
     */
    public enum CLICK {
        TYPE_CONFIRM,
        TYPE_CANCEL,
        TYPE_DISMISS,
        TYPE_ITEM
    }

    public interface DialogClick {
        boolean onClick(DialogBuilder builder, CLICK clickType);
    }

    public interface InputDialogClick<T> {
        boolean onClick(DialogBuilder builder, CLICK clickType,@NonNull T content);
    }


    public interface DialogItemClick<T> {
        boolean onItemClick(DialogBuilder<T> builder,CLICK clickType,int position,T item);
        boolean onClick(DialogBuilder builder, CLICK clickType);
    }

    public interface DialogItemMultiClick<T> {
        boolean onItemClick(DialogBuilder builder, CLICK clickType, List<T> items);
        boolean onClick(DialogBuilder builder, CLICK clickType);
    }

    /**
     * Fixed at construction; no setter changes it afterwards.
     */
    private TYPE buildType;
    private String bizTag;

    private String title;
    private String hintTxt;
    private String content;

    private DialogClick clickListener;

    private InputDialogClick<T> inputDialogClick;
    private DialogItemClick<T> itemClick;

    private DialogItemMultiClick<T> itemMultiClick;

    /**
     * Null means no colour was set; the setters box any int, including 0, into a non-null value.
     */
    private Integer confirmColor = null;
    private String confirm;

    private String cancel;
    private Integer cancelColor = null;

    /**
     * Written by AbsDialog after it tries to add its lifecycle fragment; true only when that
     * succeeded.
     */
    private boolean hasAttachLifecycle = false;
    /**
     * Defaults to true, so lifecycle attachment is attempted unless a caller opts out.
     */
    private boolean dismissOnPause = true;

    /**
     * Weak, so getContext can return null once the context has been collected.
     */
    private WeakReference<Context> context;

    public static DialogBuilder create(@NonNull Context context,@NonNull TYPE buildType) {
        return new DialogBuilder(context,buildType);
    }

    /**
     * Each call wraps the given Dialog in a new adapter that shares this builder's configuration.
     */
    public IDialog buildDialog(Dialog dialog) {
       return new DefaultDialogAdapter(this,dialog);
    }

    public DialogBuilder(@NonNull Context context,@NonNull TYPE buildType) {
        this.context = new WeakReference<>(context);
        this.buildType = buildType;
    }

    public String getBizTag() {
        return bizTag;
    }

    public TYPE getBuildType() {
        return buildType;
    }

    public String getCancel() {
        return cancel;
    }

    public Integer getCancelColor() {
        return cancelColor;
    }

    public DialogClick getClickListener() {
        return clickListener;
    }

    public String getConfirm() {
        return confirm;
    }

    public Integer getConfirmColor() {
        return confirmColor;
    }

    public String getContent() {
        return content;
    }

    public Context getContext() {
        return context.get();
    }

    public String getHintTxt() {
        return hintTxt;
    }

    public InputDialogClick<T> getInputDialogClick() {
        return inputDialogClick;
    }

    public DialogItemClick<T> getItemClick() {
        return itemClick;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDismissOnPause() {
        return dismissOnPause;
    }

    public boolean isHasAttachLifecycle() {
        return hasAttachLifecycle;
    }

    /**
     * Dispatch priority is clickListener, then itemClick, then itemMultiClick. Only the first one
     * set is called, even when several are set.
     */
    public boolean onCancel() {
        if (clickListener != null) {
            return clickListener.onClick(DialogBuilder.this,CLICK.TYPE_CANCEL);
        } else if(itemClick != null) {
            return itemClick.onClick(DialogBuilder.this,CLICK.TYPE_CANCEL);
        } else if (itemMultiClick != null) {
            return itemMultiClick.onClick(DialogBuilder.this,CLICK.TYPE_CANCEL);
        }

        return false;
    }

    /**
     * Same priority as onCancel, reporting TYPE_CONFIRM.
     */
    public boolean onConfirm() {
        if (clickListener != null) {
            return clickListener.onClick(DialogBuilder.this, CLICK.TYPE_CONFIRM);
        } else if(itemClick != null) {
            return itemClick.onClick(DialogBuilder.this,CLICK.TYPE_CONFIRM);
        } else if(itemMultiClick != null) {
            return itemMultiClick.onClick(DialogBuilder.this,CLICK.TYPE_CONFIRM);
        }

        return false;
    }

    /**
     * Same priority as onCancel, reporting TYPE_DISMISS.
     */
    public boolean onDismiss() {
        if (clickListener != null) {
            return clickListener.onClick(DialogBuilder.this,CLICK.TYPE_DISMISS);
        } else if(itemClick != null) {
            return itemClick.onClick(DialogBuilder.this,CLICK.TYPE_DISMISS);
        } else if(itemMultiClick != null) {
            return itemMultiClick.onClick(DialogBuilder.this,CLICK.TYPE_DISMISS);
        }

        return false;
    }

    /**
     * Only the input listener handles confirmation with content; without it the result is false.
     */
    public boolean onInputConfirm(T object) {
        if (inputDialogClick != null) {
            return inputDialogClick.onClick(DialogBuilder.this, CLICK.TYPE_CONFIRM,object);
        }

        return false;
    }

    /**
     * Reaches only itemClick. A builder with just clickListener returns false here.
     */
    public boolean onItemClick(int position, T item) {
        if (itemClick != null) {
            return itemClick.onItemClick(DialogBuilder.this,CLICK.TYPE_ITEM,position,item);
        }

        return false;
    }

    /**
     * Multi-selection is reported with TYPE_CONFIRM, not TYPE_ITEM, together with the selected
     * items.
     */
    public boolean onMultiSelect(List<T> items) {
        if (itemMultiClick != null) {
            return itemMultiClick.onItemClick(DialogBuilder.this,CLICK.TYPE_CONFIRM,items);
        }

        return false;
    }

    public DialogBuilder<T> setCancel(String cancel) {
        this.cancel = cancel;
        return this;
    }

    public DialogBuilder<T> setCancelColor(int color) {
        this.cancelColor = color;
        return this;
    }

    public DialogBuilder<T> setClickListener(DialogClick clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public DialogBuilder<T> setConfirm(String confirm) {
        this.confirm = confirm;
        return this;
    }

    public DialogBuilder<T> setConfirmColor(int color) {
        this.confirmColor = color;
        return this;
    }

    public DialogBuilder<T> setContent(String content) {
        this.content = content;
        return this;
    }

    public DialogBuilder<T> setDismissOnPause(boolean dismissOnPause) {
        this.dismissOnPause = dismissOnPause;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot be chained.
     */
    public void setHasAttachLifecycle(boolean hasAttachLifecycle) {
        this.hasAttachLifecycle = hasAttachLifecycle;
    }

    public DialogBuilder<T> setHintTxt(String hintTxt) {
        this.hintTxt = hintTxt;
        return this;
    }

    public DialogBuilder<T> setInputDialogClick(InputDialogClick<T> inputDialogClick) {
        this.inputDialogClick = inputDialogClick;
        return this;
    }

    public DialogBuilder<T> setItemClick(DialogItemClick<T> itemClick) {
        this.itemClick = itemClick;
        return this;
    }

    public DialogBuilder<T> setItemMultiClick(DialogItemMultiClick<T> itemMultiClick) {
        this.itemMultiClick = itemMultiClick;
        return this;
    }

    public DialogBuilder<T> setTitle(String title) {
        this.title = title;
        return this;
    }

    /**
     * The returned adapter gets the progress object's own Dialog for the dialog operations and
     * forwards progress updates to the object itself.
     */
    public <P extends IProgressDialog> IProgressDialog buildProgressDialog(P dialog) {
        return new DefaultProgressDialogAdapter<>(DialogBuilder.this,dialog);
    }

    public static DialogBuilder create(@NonNull Context context,@NonNull String bizTag,@NonNull TYPE buildType) {
        return new DialogBuilder(context,bizTag,buildType);
    }

    /**
     * Same as the two-argument constructor but also stores bizTag, which otherwise stays null.
     */
    public DialogBuilder(@NonNull Context context,@NonNull String bizTag,@NonNull TYPE buildType) {
        this.context = new WeakReference<>(context);
        this.bizTag = bizTag;
        this.buildType = buildType;
    }
}
