/*
 * Serves localization data to plugin callers: the current language key taken from the app context,
 * and a language content object loaded from a JSON file whose path arrives in the context extras.
 * getConstants bundles both, while getLangContent and getLangKey each return one through
 * callbacks. The file is reread and reparsed on every call, so nothing is cached between calls.
 */
package com.calverex.smart.plugin.tunilocalizationmanager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calverex.android.universal.base.ITUNIChannelCallback;
import com.calverex.android.universal.base.TUNIContext;
import com.calverex.android.universal.base.TUNIResultUtil;
import com.calverex.android.universal.base.ThingBaseUniPlugin;
import com.calverex.android.universal.base.ThingPluginResult;
import com.calverex.smart.android.common.utils.ThingUtil;
import com.calverex.smart.plugin.tunicode.bean.TUNIPluginError;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangContentResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LangKeyResult;
import com.calverex.smart.plugin.tunilocalizationmanager.bean.LocalConstants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;

public class TUNILocalizationManager extends ThingBaseUniPlugin implements ITUNILocalizationManagerSpec {

    public TUNILocalizationManager(TUNIContext context) {
        super(context);
    }

    /**
     * Unwraps a top-level "langContent" member when present, e.g. {"langContent":{"k":"v"}} yields
     * {"k":"v"}; otherwise the whole parsed object is returned as is, which may be null. Without a
     * context or extras, an empty Object is returned instead.
     */
    private Object getLangObject() {
        if (getUniContext() != null && getUniContext().getExtras() != null) {
            String langJson = readTxtFile(getUniContext().getExtras().getString("langFilePath"));
            JSONObject langObj = JSON.parseObject(langJson);
            if (langObj != null && langObj.containsKey("langContent")) {
                return langObj.getJSONObject("langContent");
            }
            return langObj;
        }
        return new Object();
    }

    /**
     * The language key is filled only when an application context is available and otherwise keeps
     * its default; langContent is set in every case.
     */
    public LocalConstants getConstants() {
        LocalConstants localConstants = new LocalConstants();
        if (getContext() != null && getContext().getApplicationContext() != null) {
            localConstants.langKey = ThingUtil.getLang(getContext().getApplicationContext());
        }
        localConstants.langContent = getLangObject();
        return localConstants;
    }

    /**
     * Reports success in every case and never uses the error callback; the content is whatever
     * getLangObject produced, possibly null.
     */
    public void getLangContent(ITUNIChannelCallback<ThingPluginResult<LangContentResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        Object langObject = getLangObject();
        LangContentResult result = new LangContentResult();
        result.langContent = langObject;
        TUNIResultUtil.sendSuccessData(success, result);
    }

    /**
     * Unlike getConstants, a null context here is reported as CONTEXT_IS_INVALID instead of being
     * skipped.
     */
    public void getLangKey(ITUNIChannelCallback<ThingPluginResult<LangKeyResult>> success, ITUNIChannelCallback<ThingPluginResult> error) {
        if (getContext() == null) {
            TUNIResultUtil.sendPluginError(error, TUNIPluginError.CONTEXT_IS_INVALID);
            return;
        }
        LangKeyResult langKey = new LangKeyResult();
        langKey.langKey = ThingUtil.getLang(getContext().getApplicationContext());
        TUNIResultUtil.sendSuccessData(success, langKey);
    }

    /**
     * 读取txt文件的内容
     *
     * @param filePath 想要读取的文件路径
     * @return 返回文件内容
     */
    public String readTxtFile(String filePath) {
        // Reads line by line with the platform default charset and appends a newline after each
        // line, so a file holding "a" and "b" on two lines returns "a\nb\n".
        StringBuilder content = new StringBuilder();
        File file = new File(filePath);
        try {
            InputStream instream = new FileInputStream(file);
            InputStreamReader inputreader = new InputStreamReader(instream);
            BufferedReader buffreader = new BufferedReader(inputreader);
            String line;
            //分行读取
            while ((line = buffreader.readLine()) != null) {
                content.append(line);
                content.append("\n");
            }
            instream.close();//关闭输入流
        } catch (java.io.FileNotFoundException e) {
            //do nothing
        } catch (Exception ex) {
            //do nothing
        }
        // A missing file or a read failure is swallowed, so callers get whatever was read before
        // the failure, possibly an empty string.
        return content.toString();
    }
}
