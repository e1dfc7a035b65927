/*
 * Holds one typed user data entry. attributeType selects the attribute from
 * Constants.UserDataAttributeType, payloadType from Constants.PayloadType says how to read the
 * value, and payloadValue carries the value as text, even for numbers.
 */
package com.calverex.smart.android.aistream.data;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class UserDataAttribute {

    /**
     * Type of the attribute
     * @AttributeType
     */
    public int attributeType;

    /**
     * Type of the payload
     * @PayloadDataType
     */
    public int payloadType;

    /**
     * Value of the payload
     * UTF-8 encoded
     * @PayloadDataType        UINT8：1  UINT16：2  UINT32：3   UINT64：4   BYTES：5    STRING：6
     */
    @NonNull
    public String payloadValue;

    @Override
    public String toString() {
        // payloadValue is printed in full between quotes.
        return "UserDataAttribute{" +
                "attributeType=" + attributeType +
                ", payloadType=" + payloadType +
                ", payloadValue='" + payloadValue + '\'' +
                '}';
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayloadDataType{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface AttributeType{}

    /**
     * payloadValue stays unset until assigned.
     */
    public UserDataAttribute(){}

    /**
     * Numbers go in as decimal text, for example payload type UINT16 with value "42".
     */
    public UserDataAttribute(@AttributeType int attributeType,
                             @PayloadDataType int payloadType, @NonNull String payloadValue) {
        this.attributeType = attributeType;
        this.payloadType = payloadType;
        this.payloadValue = payloadValue;
    }

}
