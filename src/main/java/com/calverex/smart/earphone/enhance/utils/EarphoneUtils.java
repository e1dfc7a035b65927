/*
 * Static helpers that copy same-named fields between objects by reflection, format times, read the
 * current user's id and a seconds timestamp, and build or delete files under the files directory
 * of MicroContext.b(). getFilePath and deleteFile use the same folder: getFilePath appends
 * "/earphone/" and a name, and deleteFile resolves a relative name inside filesDir/earphone. No
 * state is kept between calls.
 */
package com.calverex.smart.earphone.enhance.utils;

import android.content.Context;
import android.text.TextUtils;

import com.calverex.sdk.core.PluginManager;
import com.calverex.sdk.user.api.IThingUserAggregationPlugin;
import com.calverex.smart.api.MicroContext;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

public class EarphoneUtils {

    private static final String LOG_TAG = "earphone_enhance_EarphoneUtils";
    private static final String CACHE_FILE_DIR = "/earphone/";

    /**
     * Only fields declared directly on each class are seen, not inherited ones. A value is copied
     * only when findField finds the same name and isTypeCompatible accepts the pair, so an int
     * source field never reaches an Integer target field.
     */
    public static void copyFields(Object source, Object target) {
        Field[] sourceFields = source.getClass().getDeclaredFields();
        Field[] targetFields = target.getClass().getDeclaredFields();

        for (Field sourceField : sourceFields) {
            try {
                // 查找目标类中同名且类型兼容的字段
                Field targetField = findField(targetFields, sourceField.getName());
                // Because boolean and Boolean match in either direction, the branch below turns a
                // null Boolean into false. Writing null into a primitive boolean target would
                // throw IllegalArgumentException, which is not caught here.
                if (targetField != null && isTypeCompatible(sourceField.getType(), targetField.getType())) {
                    sourceField.setAccessible(true);
                    targetField.setAccessible(true);

                    // 特殊处理：如果字段类型是 boolean 类型，确保默认值为 false
                    if (sourceField.getType() == boolean.class || sourceField.getType() == Boolean.class) {
                        // 设置默认值为 false
                        boolean defaultValue = false;

                        // 尝试从源类获取值，如果没有获取到值则使用默认值
                        boolean value = sourceField.getType() == boolean.class ?
                                sourceField.getBoolean(source) : // 对于基本类型 boolean
                                (sourceField.get(source) != null && (Boolean) sourceField.get(source)) ? true : defaultValue;

                        // 设置目标类字段的值（同时适用于 boolean 和 Boolean 字段）
                        targetField.set(target, value);
                    } else {
                        // 对于非 boolean 类型的字段，正常赋值
                        targetField.set(target, sourceField.get(source));
                    }
                }
            } catch (IllegalAccessException e) {
                // Only IllegalAccessException is caught: the failing field is logged and the loop
                // goes on to the next one, so a copy can be partial.
                e.printStackTrace();
                Logger.INSTANCE.e(LOG_TAG,"IllegalAccessException:" + e);
            }
        }
    }
    /**
     * Linear search for the first field with exactly the same name; returns null if there is none.
     */
    private static Field findField(Field[] fields, String name) {
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }

    // 检查源字段和目标字段的类型是否兼容
    private static boolean isTypeCompatible(Class<?> sourceType, Class<?> targetType) {
        // Exact class equality, plus the boolean/Boolean pair; no other boxed or subclass pairs
        // match.
        return sourceType == targetType ||
                (sourceType == boolean.class && targetType == Boolean.class) ||
                (sourceType == Boolean.class && targetType == boolean.class);
    }

    public static String formatTime(long time) {
        // A new SimpleDateFormat per call avoids sharing that non-thread-safe class; uses the
        // default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm");
        return dateFormat.format(new Date(time));
    }

    public static String formatShortTime(long time) {
        // Hour and minute of the day, e.g. "09:05"; a new formatter each call, as in formatTime.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(new Date(time));
    }

    public static String getFilePath(String fileName) {
        // No separator is added before fileName, and the folder is not created here.
        return MicroContext.b().getFilesDir().getPath() + CACHE_FILE_DIR + fileName;
    }

    public static Long getCurrentTimestamp() {
        long currentTimeMillis = System.currentTimeMillis();
        // Integer division truncates, e.g. 12999 ms gives 12; the result is autoboxed to Long.
        return currentTimeMillis / 1000; // 转换为秒
    }

    public static String getUserId() {
        // Returns "" when the service, its user core manager or the user is null.
        IThingUserAggregationPlugin service = PluginManager.service(IThingUserAggregationPlugin.class);
        if (service != null && service.getUserCoreManager() != null &&
                service.getUserCoreManager().getUser() != null) {
            return service.getUserCoreManager().getUser().getUid();
        }
        return "";

    }

    public static boolean deleteFile(String filePath) {
        // True for an empty or null path or an already absent file, false when the earphone folder
        // is missing, otherwise the result of File.delete().
        if(TextUtils.isEmpty(filePath)){
            return true;
        }
        // 使用 MicroContext.b() 获取上下文
        Context context = MicroContext.b();
        File filesDir = context.getFilesDir();  // 获取应用的内部存储目录

        // 创建子目录的路径（比如 /files/earphone）
        File targetDir = new File(filesDir, "earphone");

        // 检查目标文件夹是否存在且是目录
        if (targetDir.exists() && targetDir.isDirectory()) {
            // 使用传递进来的相对路径创建文件路径
            File file = new File(targetDir, filePath);

            // 检查文件是否存在
            if (file.exists()) {
                boolean isDeleted = file.delete();
                if (isDeleted) {
                    Logger.INSTANCE.d(LOG_TAG,"File deleted successfully.");
                } else {
                    Logger.INSTANCE.d(LOG_TAG,"Failed to delete the file.");
                }
                return isDeleted;
            } else {
                Logger.INSTANCE.d(LOG_TAG,"File not found.");
                return true;
            }
        } else {
            Logger.INSTANCE.d(LOG_TAG,"Subdirectory not found.");
            return false;
        }
    }

}
