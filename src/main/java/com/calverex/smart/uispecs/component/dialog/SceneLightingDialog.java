/*
 * Configures and shows a dialog around an IContentManager's view, either as a full-width bottom
 * sheet or as a centred panel sized to the screen. Builder.create makes the dialog object first,
 * and each setter writes straight into it, so build returns that same instance. show creates a
 * CustomDialog and asks the content manager for its view. It then sets the window's gravity,
 * animation and size, shows the dialog, starts the lighting managers' animations and finally
 * applies cancelable.
 */
package com.calverex.smart.uispecs.component.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calverex.smart.uispecs.R;
import com.calverex.smart.uispecs.component.util.Utils;

public class SceneLightingDialog {

    // 遮罩层
    protected boolean cancelable = false;
    protected int gravity = Gravity.BOTTOM;
    // 横屏铺满
    protected boolean fullWidth = false;
    protected IContentManager contentManager;

    public static class Builder {
        private SceneLightingDialog dialog;

        public static Builder create() {
            SceneLightingDialog dialog = new SceneLightingDialog();
            Builder builder = new Builder();
            builder.setDialog(dialog);

            return builder;
        }

        private void setDialog(SceneLightingDialog dialog) {
            this.dialog = dialog;
        }

        public Builder setContentManager(IContentManager contentManager) {
            dialog.contentManager = contentManager;
            return this;
        }

        public Builder setGravity2(int gravity) {
            dialog.gravity = gravity;
            return this;
        }

        public Builder setFullWidth(Boolean fullWidth) {
            dialog.fullWidth = fullWidth;
            return this;
        }

        public Builder setCancelable(boolean cancelable){
            dialog.cancelable = cancelable;
            return this;
        }

        public SceneLightingDialog build() {
            return dialog;
        }

    }

    public CustomDialog show(Context context) {

        // A finishing Activity gets no dialog and the caller receives null, so callers must check
        // the result.
        if(context instanceof Activity && ((Activity)context).isFinishing()){
            return null;
        }

        CustomDialog dialog = new CustomDialog(context, R.style.a);


        // Without a content manager the dialog is still shown, but empty and with the window left
        // as created.
        if(contentManager != null) {
            View content = contentManager.createView(dialog);
            if(contentManager instanceof SceneLightingManager){
                ((SceneLightingManager) contentManager).setProgress(gravity);
            }else if(contentManager instanceof SceneCustomerLightingManager){
                ((SceneCustomerLightingManager) contentManager).setProgress(gravity);
            }
            dialog.setContentView(content);

            if (fullWidth) {
                dialog.getWindow().setGravity(Gravity.BOTTOM);
                dialog.getWindow().setWindowAnimations(R.style.f);
                Window win = dialog.getWindow();
                WindowManager.LayoutParams params = win.getAttributes();
                params.width = WindowManager.LayoutParams.MATCH_PARENT;
                params.height = WindowManager.LayoutParams.WRAP_CONTENT;
                dialog.onWindowAttributesChanged(params);
                win.setAttributes(params);
            }else{
                dialog.getWindow().setGravity(Gravity.CENTER);
                dialog.getWindow().setWindowAnimations(com.calverex.smart.uispecs.component.lighting.R.style.a);
                applyLayoutSize(content);
            }

        }

        dialog.setCentered(!fullWidth);
        dialog.show();
        // Animations start only after show, so they run on a window that is already displayed.
        if(contentManager instanceof SceneLightingManager){
            ((SceneLightingManager) contentManager).startAnimations();
        }else if(contentManager instanceof SceneCustomerLightingManager){
            ((SceneCustomerLightingManager) contentManager).startAnimations();
        }
        // The same flag controls both taps outside the window and the back key.
        dialog.setCanceledOnTouchOutside(cancelable);
        dialog.setCancelable(cancelable);

        return dialog;
    }

    /**
     * Makes the content as large as the screen, as measured by Utils. The cast requires the
     * content's layout params to be MarginLayoutParams, and they are read after setContentView.
     */
    private void applyLayoutSize(View content) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) content.getLayoutParams();
        params.width = Utils.getScreenWidth(content.getContext());
        params.height = Utils.getScreenHeight(content.getContext());
        content.setLayoutParams(params);
    }


}
