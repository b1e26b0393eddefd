/*
 * Abstract result callback with one method for parsed data and one for an error code and message.
 */
package com.fentaza.dm.http.callback;

/**
 * 接口回调，在主线程回调。T由HttpUtils从匿名子类的泛型参数读取，用于解析返回的data。
 */
public abstract class HttpCallBack<T> {

    public abstract void onSuccess(T data);

    public abstract void onFailure(String errorCode, String errorMsg);
}
