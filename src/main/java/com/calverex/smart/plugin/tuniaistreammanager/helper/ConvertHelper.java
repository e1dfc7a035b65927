/*
 * Copies attribute lists field by field between the plugin's Attribute bean and the stream
 * library's UserDataAttribute, mapping type to attributeType, payloadType to payloadType and value
 * to payloadValue. Each direction builds new objects in a new ArrayList and keeps the input order.
 */
package com.calverex.smart.plugin.tuniaistreammanager.helper;

import com.calverex.smart.android.aistream.data.StreamData;
import com.calverex.smart.android.aistream.data.UserDataAttribute;
import com.calverex.smart.plugin.tuniaistreammanager.bean.Attribute;

import java.util.ArrayList;
import java.util.List;

public class ConvertHelper {


    public static List<UserDataAttribute> toUserDataAttributes(List<Attribute> attributes) {
        // Null and empty input both give null rather than an empty list, so callers must
        // null-check the result.
        if (attributes == null || attributes.isEmpty()) {
            return null;
        }

        List<UserDataAttribute> userDataAttributes = new ArrayList<>();
        for (Attribute attribute : attributes) {
            UserDataAttribute userDataAttribute = new UserDataAttribute();
            userDataAttribute.attributeType = attribute.type;
            userDataAttribute.payloadType = attribute.payloadType;
            userDataAttribute.payloadValue = attribute.value;
            userDataAttributes.add(userDataAttribute);
        }
        return userDataAttributes;
    }

    public static List<Attribute> toAttributes(StreamData streamData) {
        // Only a null userDataAttributes list gives null; an empty one gives an empty list, unlike
        // toUserDataAttributes. streamData itself must be non-null because it is dereferenced
        // here.
        if (streamData.userDataAttributes == null) {
            return null;
        }

        List<Attribute> attributes = new ArrayList<>();
        for (UserDataAttribute userDataAttribute : streamData.userDataAttributes) {
            Attribute attribute = new Attribute();
            attribute.type = userDataAttribute.attributeType;
            attribute.payloadType = userDataAttribute.payloadType;
            attribute.value = userDataAttribute.payloadValue;

            attributes.add(attribute);
        }

        return attributes;
    }
}
