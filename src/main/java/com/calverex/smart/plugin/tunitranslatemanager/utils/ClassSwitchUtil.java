/*
 * Copies field values by reflection from one object to another of any class, matching fields by
 * name and exact declared type. Only fields declared directly on each class are seen, not
 * inherited ones. A failure on one field is logged and the loop moves on to the next field.
 */
package com.calverex.smart.plugin.tunitranslatemanager.utils;

import com.calverex.smart.android.common.utils.L;

import java.lang.reflect.Field;

public class ClassSwitchUtil {


    // 自动复制同名的字段值
    public static void copyMatchingFields(Object source, Object target) {

        // getClass runs outside the try, so a null source or target throws instead of being
        // logged.
        Class<?> sourceClass = source.getClass();
        Class<?> targetClass = target.getClass();

        Field[] sourceFields = sourceClass.getDeclaredFields();
        Field[] targetFields = targetClass.getDeclaredFields();

        for (Field sourceField : sourceFields) {
            try {
                Field targetField = findFieldByName(targetFields, sourceField.getName());
                // Types must be identical, so boolean and Boolean, or String and Integer, do not
                // match. For example, copying UpdateTranslateRecordParams into TranslateRecord
                // copies name but skips visit, because one is a String and the other a boolean.
                if (targetField != null && targetField.getType().equals(sourceField.getType())) {
                    sourceField.setAccessible(true);
                    targetField.setAccessible(true);
                    // A null source value is copied as null, and a copy into a primitive or final
                    // target field throws. That exception is caught below and only that field is
                    // skipped.
                    targetField.set(target, sourceField.get(source));
                }
            } catch (Exception e) {
                L.e("TUniAudioDetectManager", "Exception " + e);
                e.printStackTrace();
            }
        }

    }

    // 根据字段名查找目标类的字段
    private static Field findFieldByName(Field[] fields, String name) {
        // This is a linear search that returns the first field with an equal name, or null when no
        // field has that name.
        for (Field field : fields) {
            if (field.getName().equals(name)) {
                return field;
            }
        }
        return null;
    }
}
