package com.calverex.smart.family.base.api.domainapi.bean;

/**
 * What a family use case hands back on success: the data of the answer, if it has any.
 */
public class BizResponseData<T> {

    public T data;

    public static <T> BizResponseData<T> success(T data) {
        BizResponseData<T> response = new BizResponseData<>();
        response.data = data;
        return response;
    }
}
