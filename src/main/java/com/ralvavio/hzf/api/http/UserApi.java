/*
 * Retrofit calls for verification codes, login, location, registration and password reset. Some
 * calls return ResponseData or BaseRespData, while others return types that declare their own data
 * field.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.GetPassRespData;
import com.ralvavio.hzf.api.response.GetVerifyCodeResqData;
import com.ralvavio.hzf.api.response.RegisterRespData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.User;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 用户: each call posts the encrypted request as the form field "data".
 */
public interface UserApi {
    /**
     * The data.number in the reply has to be kept and sent back as number together with the typed
     * code.
     */
    @FormUrlEncoded @POST("user/getIdentifyCode")
    Observable<GetVerifyCodeResqData> getIdentifyCode(@Field("data") String data);

    /**
     * Only login returns a data object, ResponseData<User>.
     */
    @FormUrlEncoded @POST("user/login")
    Observable<ResponseData<User>> login(@Field("data") String data);

    @FormUrlEncoded @POST("user/location")
    Observable<BaseRespData> location(@Field("data") String data);

    /**
     * RegisterRespData adds no fields to BaseRespData.
     */
    @FormUrlEncoded @POST("user/register")
    Observable<RegisterRespData> register(@Field("data") String data);

    /**
     * GetPassRespData adds no fields to BaseRespData.
     */
    @FormUrlEncoded @POST("user/getPass")
    Observable<GetPassRespData> getPass(@Field("data") String data);
}
