/*
 * Handles taps on the language debug floating icon. A click reads the collected strings on a
 * background thread, then on the UI thread hides the icon, marks the debug window as shown and
 * passes the strings to the language plugin service. The plugin callback keeps the shown flag and
 * the icon's visibility in step: it hides the icon on open and restores it on close or error.
 * Double click, release and move do nothing.
 */
package com.calverex.smart.language.debug.tool.event;

import com.google.gson.Gson;
import com.zenlanex.smart.gzlminiapp.open.api.AbsThingLangPluginService;
import com.zenlanex.smart.gzlminiapp.open.api.IThingLangPlugin;
import com.zenlanex.smart.gzlminiapp.open.callback.IThingLangPluginCallback;
import com.calverex.smart.api.MicroContext;
import com.calverex.smart.language.debug.tool.LangDebugTool;
import com.calverex.smart.language.debug.tool.collect.LangCollector;
import com.calverex.smart.language.debug.tool.manager.ActivityLifeManager;
import com.calverex.smart.language.debug.tool.manager.FloatWindowManager;
import com.calverex.smart.language.debug.tool.util.ViewUtil;

import java.util.List;

public class FloatViewEventImpl implements IFloatViewEvent {

    private void sendDebugStrings(List<String> strings) {
        // If the plugin service is not registered, nothing is sent, and the icon stays hidden with
        // the shown flag true, as sendOnUi set them just before this call.
        IThingLangPlugin langPlugin = (AbsThingLangPluginService) MicroContext.getService(AbsThingLangPluginService.class.getName());
        if (langPlugin != null) {
            // Loads against the activity tracked by ActivityLifeManager, which is null after the
            // last activity has finished.
            langPlugin.loadLanguages(ActivityLifeManager.getInstance().getCurrentActivity(),
                    strings, new IThingLangPluginCallback() {

                        @Override
                        public void onClose() {
                            // Clearing the flag lets later focus changes add the icon to windows
                            // again through addFloatView.
                            LangDebugTool.INSTANCE.setDebugWindowShown(false);
                            FloatWindowManager.getInstance().showFloatView();

                        }

                        @Override
                        public void onOpen() {
                            FloatWindowManager.getInstance().hideFloatView();
                            LangDebugTool.INSTANCE.setDebugWindowShown(true);
                        }

                        @Override
                        public void onError(final Exception exception) {
                            LangDebugTool.INSTANCE.setDebugWindowShown(false);
                            FloatWindowManager.getInstance().showFloatView();
                        }
                    });
        }
    }

    @Override
    public void onClick() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // The collection is read off the main thread; only the later UI work is posted
                // back.
                final List<String> list = LangCollector.INSTANCE.getCollectedStrings();

                new StringBuilder().append(" debug string list : ").append(new Gson().toJson(list));

                ViewUtil.INSTANCE.postToUiThread(() -> sendOnUi(list));
            }

            private void sendOnUi(List<String> list) {
                FloatWindowManager.getInstance().hideFloatView();
                // While this flag is set, addFloatView refuses to add the icon, so focus changes
                // cannot bring it back while the debug window is open.
                LangDebugTool.INSTANCE.setDebugWindowShown(true);
                sendDebugStrings(list);
            }
        }).start();

    }

    @Override
    public void onDoubleClick() {

    }

    @Override
    public void onUp() {

    }

    @Override
    public void onMove(int x, int y) {

    }


}
