/*
 * Result of a router call, made of a numeric code, a message and an optional Bundle. Instances
 * come only from the static factories because the constructor is private. success sets code 0 and
 * message "ok", with or without data, while error takes any code and message and leaves data null.
 */
package com.tuya.smart.dynamicrouter;

import android.os.Bundle;

import androidx.annotation.Keep;

@Keep
public class Response {
    /**
     * Code 0 means success; codes 1 to 8 are distinct failure and interception causes.
     */
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_URI_EMPTY = 1;
    public static final int CODE_SCHEME_NOT_SUPPORT = 2;
    public static final int CODE_PATH_EMPTY = 3;
    public static final int CODE_PATH_OR_KEY_NOT_FOUND = 4;
    public static final int CODE_GET_IMPL_ERROR = 5;
    public static final int CODE_PARAMS_ERROR = 6;
    public static final int CODE_DISPATCH_ERROR = 7;
    public static final int CODE_INTERCEPT = 8;

    public int code;
    public String message;
    public Bundle data;

    private Response() {
    }

    public static Response success() {
        final Response response = new Response();
        response.code = CODE_SUCCESS;
        response.message = "ok";
        return response;
    }

    public static Response success(final Bundle data) {
        final Response response = new Response();
        response.code = CODE_SUCCESS;
        response.message = "ok";
        response.data = data;
        return response;
    }

    public static Response error(final int code, final String message) {
        final Response response = new Response();
        response.code = code;
        response.message = message;
        return response;
    }

    @Override
    public String toString() {
        // Prints all three fields; success(), for example, gives Response{code=0, message='ok',
        // data=null}.
        return "Response{"
            + "code=" + code
            + ", message='" + message + '\''
            + ", data=" + data
            + '}';
    }
}
