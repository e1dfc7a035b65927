/*
 * Runs a small HTTP server inside the app that accepts template uploads and writes them into
 * app-private storage. onCreate builds the server on a worker thread and publishes it under the
 * service's own lock, where onDestroy later finds it. Each request reaches the server's override,
 * which sends only the "/update" path to handleUpdate. handleUpdate takes the template name and
 * content from the form, and updateTemplate writes the file, broadcasts the change and returns a
 * JSON result.
 */
package com.tuya.smart.mistbase.devtools.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.matrix.trace.core.AppMethodBeat;
import com.calverex.smart.android.common.utils.L;
import com.tuya.smart.mistbase.devtools.nanohttpd.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.UpdateResult;
import unnamed.FileUtil;
import com.calverex.smart.android.common.utils.NetworkUtil;
import unnamed.LocalBroadcaster;

public class DevToolsService extends Service {

    private Thread serverThread;
    /**
     * Null until the worker thread finishes building the server, and stays null if construction
     * threw.
     */
    private DevToolsWebServer webServer;
    /**
     * Read and written only under the service's monitor, together with webServer, so the worker
     * thread and onDestroy agree on who owns a freshly built server.
     */
    private boolean destroyed;

    /**
     * onDestroy clears this only if it still refers to this instance, so a newer service that
     * started before an older one was destroyed is not wiped.
     */
    public static DevToolsService serviceInstance;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service can only be started.
        return null;
    }

    @Override
    public void onCreate() {
        AppMethodBeat.i(41844);
        super.onCreate();

        serviceInstance = this;

        // The server is built off the main thread. If onDestroy already ran when construction
        // finishes, the new server gets the same a() call that onDestroy makes on a stored one,
        // instead of being kept.
        serverThread = new Thread(new Runnable() {
            @Override
            public void run() {
                AppMethodBeat.i(41841);
                try {
                    DevToolsWebServer server = new DevToolsWebServer();
                    synchronized (DevToolsService.this) {
                        if (destroyed) {
                            server.a();
                        } else {
                            webServer = server;
                        }
                    }
                } catch (Throwable e) {
                    // Any failure, including an IOException from the constructor, is only logged;
                    // webServer then stays null and onDestroy skips it.
                    L.e("tuyaDebug", "start server failed\n" + e.getMessage());
                }
                AppMethodBeat.o(41841);
            }
        });
        serverThread.start();

        AppMethodBeat.o(41844);
    }

    public class DevToolsWebServer extends NanoHTTPD {

        public DevToolsWebServer() throws IOException {
            super(10002);
            AppMethodBeat.i(41842);
            L.d("tuyaDebug", "WebServer set up");
            c();

            ConnectivityManager conMan = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = conMan.getActiveNetworkInfo();
            // The IP is logged only when there is an active network.
            if (netInfo != null) {
                L.d("tuyaDebug", "ip: "
                        + NetworkUtil
                        .getIpAddress(getApplicationContext()));
            }
            AppMethodBeat.o(41842);
        }

        /**
         * Routes by path, ignoring case. A null from handleUpdate, which happens for any non-POST
         * request, and every path other than "/update" both end in the same fixed failure body.
         */
        @Override
        public Response a(String uri, Method method,
                                      Map<String, String> header,
                                      Map<String, String> parameters,
                                      Map<String, String> files) {
            AppMethodBeat.i(41843);
            L.d("tuyaDebug", "serve " + method + " " + uri);

            Response ret = null;
            if ("/update".equalsIgnoreCase(uri)) {
                L.d("tuyaDebug", "serveUpdate");
                ret = handleUpdate(method, header, parameters, files);
            } else {
                L.d("tuyaDebug", "serveDefault");
            }
            if (ret == null) {
                ret = b("{'success': 'false'}");
                ret.b("application/json;");

            }
            AppMethodBeat.o(41843);
            return ret;
        }
    }

    /**
     * A non-empty "package" field overrides the templateName and templateHtml form fields. A
     * malformed package returns the fixed failure text. An exception thrown elsewhere returns its
     * toString as the body. Every other POST returns the JSON from updateTemplate.
     */
    private NanoHTTPD.Response handleUpdate(NanoHTTPD.Method method,
                                                  Map<String, String> header,
                                                  Map<String, String> parameters,
                                                  Map<String, String> files) {
        String msg;
        AppMethodBeat.i(41845);
        try {
            if (NanoHTTPD.Method.POST.equals(method)) {
                L.d("tuyaDebug", "serveUpdate post action");
                String template = parameters.get("templateHtml");
                String templateName = parameters.get("templateName");
                String templatePackage = parameters.get("package");
                if (!TextUtils.isEmpty(templatePackage)) {
                    try {
                        // Each key is a template name, and its value is read as a string and
                        // parsed again for "tplcontent". Example: {"home":{"tplcontent":"<v/>"}}
                        // sets templateName to "home" and template to "<v/>". An empty object
                        // leaves the form values in place.
                        JSONObject jsonObject = new JSONObject(templatePackage);
                        Iterator<String> it = jsonObject.keys();
                        //如有多个条目，只有最后一个会被写入文件
                        while (it.hasNext()) {
                            templateName = it.next();
                            JSONObject subbObject = new JSONObject(jsonObject.getString(templateName));
                            template = subbObject.getString("tplcontent");

                        }
                    } catch (JSONException e) {
                        L.e(DevToolsService.class.getName(), e.getMessage());
                        NanoHTTPD.Response response = NanoHTTPD.b("{'success': 'false'}");
                        response.b("application/json;");
                        AppMethodBeat.o(41845);
                        return response;
                    }
                    msg = updateTemplate(templateName, template);
                    NanoHTTPD.Response response = NanoHTTPD.b(msg);
                    response.b("application/json;");
                    AppMethodBeat.o(41845);
                    return response;
                } else {
                    msg = updateTemplate(templateName, template);
                    NanoHTTPD.Response response = NanoHTTPD.b(msg);
                    response.b("application/json;");
                    AppMethodBeat.o(41845);
                    return response;
                }
            } else {
                L.d("tuyaDebug", "serveUpdate not post return");
                AppMethodBeat.o(41845);
                return null;
            }
        } catch (Exception ex) {
            msg = ex.toString();
            NanoHTTPD.Response response = NanoHTTPD.b(msg);
            response.b("application/json;");
            AppMethodBeat.o(41845);
            return response;
        }
    }


    /**
     * Any failure, including a refused name, is caught here, so the result records false and the
     * stack trace instead of throwing. The "com.tuya.mist.update" broadcast with the name is sent
     * in both cases, after the write attempt.
     */
    private String updateTemplate(String templateName, String templateHtml) throws IOException {
        AppMethodBeat.i(41846);
        L.d("tuyaDebug", "templateHtml==========================: \n" + templateHtml);
        L.d("tuyaDebug", "templateName==========================: \n" + templateName);
        UpdateResult response = new UpdateResult();
        try {
            File baseDir = getApplicationContext().getDir("tuya_dev_templates", Context.MODE_PRIVATE);
            File file = new File(baseDir, templateName);
            // The canonical path must lie strictly under the base directory. Example: "../x"
            // resolves outside and is refused, and "" resolves to the directory itself, which
            // fails because of the trailing separator. A null name already fails in the File
            // constructor.
            if (!file.getCanonicalPath().startsWith(baseDir.getCanonicalPath() + File.separator)) {
                throw new IOException("invalid template name: " + templateName);
            }
            FileUtil.writeString(templateHtml, file.getAbsolutePath());
            response.a = true;
            response.b = "dynamicrelease success";
        } catch (Throwable e) {
            response.a = false;
            response.b = getErrorInfo(e);
        }
        Intent broadcast = new Intent("com.tuya.mist.update");
        broadcast.putExtra("template_name", templateName);
        LocalBroadcaster.getInstance(getApplicationContext()).sendBroadcast(broadcast);
        String jsonString = JSON.toJSONString(response);
        AppMethodBeat.o(41846);
        return jsonString;
    }


    /**
     * Returns e's full stack trace with "\r\n" turned into "\n". If printing the trace throws, a
     * fixed message is returned instead.
     */
    public static String getErrorInfo(Throwable e) {
        AppMethodBeat.i(41847);
        String result;
        try {
            Writer writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            e.printStackTrace(printWriter);
            printWriter.close();
            result = writer.toString().replace("\r\n", "\n");
        } catch (Exception exception) {
            AppMethodBeat.o(41847);
            return "bad getErrorInfoFromException";
        }
        AppMethodBeat.o(41847);
        return result;
    }

    @Override
    public void onDestroy() {
        AppMethodBeat.i(41848);
        super.onDestroy();
        // the server is missing when it failed to start or is still starting; a server that
        // starts after this is stopped at once
        synchronized (this) {
            destroyed = true;
            if (webServer != null) {
                webServer.a();
            }
        }
        serverThread.interrupt();
        if (serviceInstance == this) {
            serviceInstance = null;
        }
        AppMethodBeat.o(41848);
    }

    @Override
    public void onLowMemory() {
        AppMethodBeat.i(41849);
        super.onLowMemory();
        AppMethodBeat.o(41849);
    }
}
