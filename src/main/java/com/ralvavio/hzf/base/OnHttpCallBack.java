package com.ralvavio.hzf.base;

/**
 * http回调接口
 *
 * @param <T> 泛型
 */
public interface OnHttpCallBack<T> {
    /**
     * 请求成功
     *
     * @param response 响应结果
     */
    void onSuccessful(T response);

    /**
     * 请求失败
     *
     * @param msg 错误信息
     */
    void onFailed(String msg);
}
