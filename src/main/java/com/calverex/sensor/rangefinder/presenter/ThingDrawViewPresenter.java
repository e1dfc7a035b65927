/*
 * Sits between the drawing page, the device and the cloud. Readings come from the home's cached
 * device data and from a device listener. Drawings go through five session-bound API calls, and
 * each answer lands on the view. devId is set only by queryDistanceData, and updates,
 * notifications and picture file names read it. openDraw sets the drawing's name, which updateDraw
 * and save send on. Pictures are written as PNGs under the app's files folder, one file per device
 * and kind, each write replacing the last.
 */
package com.calverex.sensor.rangefinder.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calverex.sensor.rangefinder.bean.distance.ThingRangeFinderDistanceBean;
import com.calverex.sensor.rangefinder.bean.drawView.ThingDrawDataInfoBean;
import com.calverex.sensor.rangefinder.core.IThingDrawInfoItem;
import com.calverex.sensor.rangefinder.core.IThingDrawView;
import com.calverex.sensor.rangefinder.core.ThingMeasurementUnit;
import com.calverex.sensor.rangefinder.util.LogUtil;
import com.calverex.sensor.rangefinder.view.draw.ThingCanvasView;
import com.calverex.sensor.rangefinder.view.draw.ThingDrawLine;
import com.calverex.sensor.rangefinder.view.draw.ThingDrawText;
import com.calverex.smart.android.base.ApiParams;
import com.calverex.smart.android.network.Business;
import com.calverex.smart.android.network.http.BusinessResponse;
import com.calverex.smart.home.sdk.ThingHomeSdk;
import com.calverex.smart.sdk.api.IDevListener;
import com.calverex.smart.sdk.api.IThingDevice;
import com.calverex.smart.sdk.bean.DeviceBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The drawing page's work: the rangefinder's readings (its distance data point, in meters), and a
 * drawing kept in the cloud (opened, locked while edited, saved with its picture).
 * The cloud's API names are in no file of the app: chosen here (thing.m.sensor.rangefinder.*).
 */
public class ThingDrawViewPresenter {
    /** The rangefinder's distance data point, in meters (as the older page's report bean names it). */
    public static final String DP_DISTANCE = "9";
    /**
     * These are the five cloud calls: lock and unlock guard editing, get opens a drawing, save
     * creates or updates one, and notify reports a finished save.
     */
    public static final String API_LOCK = "thing.m.sensor.rangefinder.picture.lock";
    public static final String API_UNLOCK = "thing.m.sensor.rangefinder.picture.unlock";
    public static final String API_GET = "thing.m.sensor.rangefinder.picture.get";
    public static final String API_SAVE = "thing.m.sensor.rangefinder.picture.save";
    public static final String API_NOTIFY = "thing.m.sensor.rangefinder.picture.notify.report";

    private final Context context;
    private final IThingDrawView view;
    /**
     * One Business object serves every request this presenter makes.
     */
    private final Business business = new Business();
    /**
     * Set only by registerDeviceListener and cleared by onDestroy, so it is null outside that
     * span.
     */
    private IThingDevice device;
    /**
     * Starts as meters, so initUnit("m") on a new presenter reports no change.
     */
    private String unit = ThingMeasurementUnit.UNIT_M.getUnitName();
    /**
     * An empty JSON array until saveDrawInfo replaces it.
     */
    private String drawInfo = "[]";
    /**
     * Only queryDistanceData sets this. Before that call, updateDraw and notifyDraw send a null
     * devId and picture files take the name draw.
     */
    private String devId;
    /**
     * Set when openDraw succeeds; updateDraw sends it as the name, and save passes it to
     * onDrawIdLoaded.
     */
    private String drawName;

    public ThingDrawViewPresenter(Context context, IThingDrawView view) {
        this.context = context;
        this.view = view;
    }

    /** The device's last reading, from the home's device data, as the list's first value. */
    public void queryDistanceData(String devId) {
        this.devId = devId;
        // A null id skips the lookup and reports an error; the home's cached device bean is read,
        // with no request to the device.
        DeviceBean bean = devId == null ? null : ThingHomeSdk.getDataInstance().getDeviceBean(devId);
        if (bean == null) {
            view.onLoadError("no device " + devId);
            return;
        }
        // A device whose data point 9 is missing or not a number still gets an empty list, not an
        // error.
        ArrayList<ThingRangeFinderDistanceBean> list = new ArrayList<>();
        Map<String, Object> dps = bean.getDps();
        Object value = dps == null ? null : dps.get(DP_DISTANCE);
        if (value instanceof Number) {
            ThingRangeFinderDistanceBean reading = new ThingRangeFinderDistanceBean();
            reading.setValue(((Number) value).doubleValue());
            // The data point is in meters, so the reading is tagged m; the adapter later converts
            // it to the page's unit.
            reading.setUnit(ThingMeasurementUnit.UNIT_M.getUnitName());
            list.add(reading);
        }
        view.onDistanceDataLoaded(list);
    }

    /** Each distance the device reports reaches the page. */
    public void registerDeviceListener(String devId) {
        if (devId == null) {
            return;
        }
        // Each call makes a new device instance and replaces the one that onDestroy will
        // unregister.
        device = ThingHomeSdk.newDeviceInstance(devId);
        device.registerDevListener(new IDevListener() {
            @Override
            public void onDpUpdate(String id, String dpStr) {
                // dpStr is a JSON object of the changed data points. A report without a numeric
                // distance, such as another point changing, is ignored.
                JSONObject dps = JSON.parseObject(dpStr);
                if (dps != null && dps.get(DP_DISTANCE) instanceof Number) {
                    view.onDistanceValueUpdate(dps.getFloatValue(DP_DISTANCE));
                }
            }

            @Override
            public void onRemoved(String id) {
                // A removed device only shows a toast with the fixed text removed.
                view.onErrorToast("removed");
            }

            @Override
            public void onStatusChanged(String id, boolean online) {}

            @Override
            public void onNetworkStatusChanged(String id, boolean status) {}

            @Override
            public void onDevInfoUpdate(String id) {}
        });
    }

    public IThingDevice getDevice() {
        return device;
    }

    public void initUnit(String unit) {
        // An empty unit, or the one already held, is dropped, so the view hears only of real
        // changes. For example, holding m, then cm calls onUnitChanged(cm), and a second cm does
        // nothing.
        if (!TextUtils.isEmpty(unit) && !unit.equals(this.unit)) {
            this.unit = unit;
            view.onUnitChanged(unit);
        }
    }

    /** The canvas's drawing as last submitted (JSON). */
    public void saveDrawInfo(String drawInfoJson) {
        this.drawInfo = drawInfoJson;
    }

    public String getDrawInfo() {
        return drawInfo;
    }

    /** The confirm button hands the drawing on as it stands. */
    public void confirm() {
        // Only logs the held drawing; nothing is sent from here.
        LogUtil.info("ThingDrawViewPresenter--confirm  drawInfo=" + drawInfo);
    }

    public boolean isDrawChanged(ThingCanvasView canvasView) {
        // Any step on the canvas's undo stack counts as a change; a null canvas counts as
        // unchanged.
        return canvasView != null && canvasView.getUndoSize() > 0;
    }

    /** The kept lines of a drawing as the canvas's items. */
    public List<IThingDrawInfoItem> parseDrawItems(String lines, ThingCanvasView canvasView, String unit) {
        List<IThingDrawInfoItem> items = new ArrayList<>();
        // Null or empty lines give an empty list without parsing.
        JSONArray array = TextUtils.isEmpty(lines) ? null : JSON.parseArray(lines);
        if (array == null) {
            return items;
        }
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            // Only type text becomes a text item. Every other entry, including one with no type,
            // is read as a line from x1,y1 to x2,y2, and a missing coordinate reads as 0.
            if ("text".equals(json.getString("type"))) {
                items.add(new ThingDrawText(canvasView, json.getString("text"),
                        json.getFloatValue("x"), json.getFloatValue("y")));
            } else {
                ThingDrawLine line = new ThingDrawLine(canvasView, json.getFloatValue("x1"), json.getFloatValue("y1"),
                        json.getFloatValue("x2"), json.getFloatValue("y2"));
                // A measured value is optional, and its unit falls back to the caller's. For
                // example, {x1:0, y1:0, x2:100, y2:0, value:2.5} with unit cm gives a line
                // labelled 2.5 in cm.
                if (json.get("value") != null) {
                    line.setValue(json.getFloat("value"),
                            json.getString("unit") == null ? unit : json.getString("unit"));
                }
                items.add(line);
            }
        }
        return items;
    }

    private void call(String api, JSONObject post, Business.ResultListener<String> listener) {
        // Every API here is called as version 1.0 and needs the signed-in session.
        ApiParams params = new ApiParams(api, "1.0");
        params.setSessionRequire(true);
        // Each top-level key of post becomes one post field, with its value unchanged.
        for (String key : post.keySet()) {
            params.putPostData(key, post.get(key));
        }
        // Asynchronous: the listener answers later, so every public caller returns before any view
        // callback.
        business.asyncRequest(params, String.class, listener);
    }

    /**
     * This is the body each per-drawing call starts from; callers add more keys to it.
     */
    private JSONObject id(long resourceId) {
        JSONObject post = new JSONObject();
        post.put("id", resourceId);
        return post;
    }

    public void lockDraw(long resourceId) {
        call(API_LOCK, id(resourceId), new Answer() {
            @Override
            void ok(String result) {
                view.onLockSuccess();
            }

            @Override
            void failed(String code, String msg) {
                // A missing error code reaches the view as an empty string, and the message passes
                // as is.
                view.onLockError(code == null ? "" : code, msg);
            }
        });
    }

    public void unlockDraw(long resourceId) {
        call(API_UNLOCK, id(resourceId), new Answer() {
            @Override
            void ok(String result) {
                // A successful unlock is what tells the view the drawing is closed.
                view.onDrawClosed();
            }

            @Override
            void failed(String code, String msg) {
                view.onUnlockError(msg);
            }
        });
    }

    public void openDraw(long resourceId) {
        call(API_GET, id(resourceId), new Answer() {
            @Override
            void ok(String result) {
                // An empty answer, or one that parses to null, counts as failure with an empty
                // message. On success the name is kept for later saves.
                ThingDrawDataInfoBean bean = TextUtils.isEmpty(result) ? null
                        : JSON.parseObject(result, ThingDrawDataInfoBean.class);
                if (bean == null) {
                    view.onOpenDrawViewFailed("");
                } else {
                    drawName = bean.getName();
                    view.onOpenDrawViewSuccess(bean);
                }
            }

            @Override
            void failed(String code, String msg) {
                view.onOpenDrawViewFailed(msg);
            }
        });
    }

    public void createDraw(String devId, String lines, boolean hasPicture) {
        JSONObject post = new JSONObject();
        post.put("devId", devId);
        post.put("lines", lines);
        post.put("hasPicture", hasPicture);
        // Passes -1 as the id that save falls back to. Unlike updateDraw's body, this one has no
        // id key.
        save(-1, post);
    }

    public void updateDraw(long resourceId, String lines) {
        // Adds the devId from queryDistanceData and the name from openDraw to the id body; either
        // is null if that step has not run.
        JSONObject post = id(resourceId);
        post.put("devId", devId);
        post.put("lines", lines);
        post.put("name", drawName);
        save(resourceId, post);
    }

    /** The cloud answers the drawing's id (or true for an update of a known one). */
    private void save(long resourceId, JSONObject post) {
        call(API_SAVE, post, new Answer() {
            @Override
            void ok(String result) {
                // A numeric answer is the drawing's id. Any other text keeps resourceId, so an
                // update keeps its id and a create that gets no number reports -1.
                long id = resourceId;
                try {
                    id = Long.parseLong(result);
                } catch (NumberFormatException e) {
                    LogUtil.info("ThingDrawViewPresenter--save  result=" + result);
                }
                // No picture url is known at this point, so null is passed.
                view.onDrawIdLoaded(id, null, drawName);
            }

            @Override
            void failed(String code, String msg) {
                view.onRequestError(code, msg);
            }
        });
    }

    /** The drawing's picture, as the canvas shows it, kept in the app's files (no storage host here). */
    public void uploadDrawImage(ThingCanvasView canvasView, Context context, String imageUrl) {
        // Writes the canvas's current bitmap to <devId>_draw.png, replacing the last one. The view
        // hears only whether the write worked.
        boolean written = write(canvasView.toBitmap(), pictureFile("draw"));
        view.onUploadImageResult(written);
    }

    /** The room's photo the drawing was made on, kept beside it. */
    public void uploadOriginImage(boolean compress, String name, File file) {
        // A file that cannot be decoded gives a null bitmap, which write turns into false. The
        // notify call with id -1 follows either way.
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
        write(bitmap, pictureFile("origin"));
        notifyDraw(-1);
    }

    public void notifyDraw(long resourceId) {
        // Sends the id with the devId from queryDistanceData. Success here is the point at which
        // the view is told the save is done.
        JSONObject post = id(resourceId);
        post.put("devId", devId);
        call(API_NOTIFY, post, new Answer() {
            @Override
            void ok(String result) {
                view.onSaveSuccess();
            }

            @Override
            void failed(String code, String msg) {
                view.onDrawNotifyFailed(msg);
            }
        });
    }

    private File pictureFile(String kind) {
        File folder = new File(context.getFilesDir(), "rangefinder");
        // Creates the folder when it is missing. The result is not checked, so a failure shows up
        // as a failed write.
        folder.mkdirs();
        // For example, devId abc and kind share give rangefinder/abc_share.png; without a devId
        // the name is draw_share.png.
        return new File(folder, (devId == null ? "draw" : devId) + "_" + kind + ".png");
    }

    private static boolean write(Bitmap bitmap, File file) {
        // A null bitmap is a failed write, not an exception.
        if (bitmap == null) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the encoder ignores the quality of 100; the stream is closed on
            // every path.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            LogUtil.error("ThingDrawViewPresenter--write  error=" + e.getMessage());
            return false;
        }
    }

    /** Loads the picture at the url (a file or a web address) off the main thread. */
    public void urlToBitmap(String url) {
        // Starts a new thread per call, and nothing cancels it. onBitmapLoaded runs on this
        // thread, not the main one.
        new Thread(() -> {
            Bitmap bitmap = null;
            try {
                // Any http or https address is read from the network. A null url throws here and
                // ends as a null bitmap.
                if (url.startsWith("http")) {
                    try (InputStream in = new URL(url).openStream()) {
                        bitmap = BitmapFactory.decodeStream(in);
                    }
                } else {
                    bitmap = BitmapFactory.decodeFile(url.startsWith("file://") ? url.substring(7) : url);
                }
            } catch (Exception e) {
                LogUtil.error("ThingDrawViewPresenter--urlToBitmap  error=" + e.getMessage());
            }
            // Always called, with null when loading failed.
            view.onBitmapLoaded(bitmap);
        }).start();
    }

    /** The toolbar's action: the drawing's picture, sent to an app the user picks. */
    public void handleToolbarAction(String name, boolean isNew, Activity activity, ThingCanvasView canvasView) {
        // The share picture has its own file name, so it does not overwrite the draw or origin
        // pictures.
        File file = pictureFile("share");
        if (!write(canvasView.toBitmap(), file)) {
            view.onErrorToast("error");
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/png");
        send.putExtra(Intent.EXTRA_SUBJECT, name);
        // through the app's share FileProvider (authority: package + ".share", files-path "."), as the panels share
        send.putExtra(Intent.EXTRA_STREAM,
                FileProvider.getUriForFile(activity, activity.getPackageName() + ".share", file));
        // Without this grant, the picked app could not read the provider's uri.
        send.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser lets the user pick the receiving app each time, titled with the drawing's
        // name.
        activity.startActivity(Intent.createChooser(send, name));
    }

    /** The file path of a picked picture's content uri. */
    public String getRealPathFromUri(Context context, Uri uri) {
        // Asks the content resolver for the media data column; a uri without a row, or any
        // exception, ends in null.
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[] {MediaStore.Images.Media.DATA}, null, null, null)) {
            // Only the first row is read; try-with-resources accepts a null cursor.
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtil.error("ThingDrawViewPresenter--getRealPathFromUri  error=" + e.getMessage());
        }
        return null;
    }

    public void onDestroy() {
        // A second call, or one before registerDeviceListener, does nothing.
        if (device != null) {
            device.unRegisterDevListener();
            device = null;
        }
    }

    /** An API's answer, as its result text or its error. */
    private abstract static class Answer implements Business.ResultListener<String> {
        abstract void ok(String result);

        abstract void failed(String code, String msg);

        @Override
        public void onSuccess(BusinessResponse bizResponse, String result, String apiName) {
            // Hands on only the result text; the response and api name are dropped.
            ok(result);
        }

        @Override
        public void onFailure(BusinessResponse bizResponse, String result, String apiName) {
            // With no response at all, both code and message are null, and each caller passes them
            // on.
            failed(bizResponse == null ? null : bizResponse.getErrorCode(),
                    bizResponse == null ? null : bizResponse.getErrorMsg());
        }
    }
}
