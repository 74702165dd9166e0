package com.base.gaom.baselib.httputil;

/**
 * T is the type of a successful response; onAfter takes an untyped Object.
 */
public interface INetCallBack<T> {
    /**
     * 方法描述:请求开始
     *
     */
    public void onStart();

    /**
     * 方法描述:请求完成
     * @param t
     */
    public void onAfter(Object t);

    /**
     * 方法描述:获取响应对象
     */
    public void onSuccess(T t);

    /**
     * 方法描述:获取响应异常
     * @param statusCode
     * @param throwable
     */
    public void onError(int statusCode, Exception throwable);

}
