/*
 * Retrofit calls under newauth for credit status, limits and the authentication items. Each posts
 * one form field named data. Single results come in ResponseData, lists in ListResponseData, and
 * write calls get only BaseRespData. The reads getPersonInfo, getFaceIcon and getBanks sit next to
 * the writes submitInfo_v2, saveFaceIcon_v2 and saveBankCard_v2.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.response.AuthRate;
import com.ralvavio.hzf.api.response.BankCard;
import com.ralvavio.hzf.api.response.FaceIconData;
import com.ralvavio.hzf.api.response.PersonInfoData;
import com.ralvavio.hzf.api.response.RefreshAmtRespData;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.Contract;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 授信: credit status, limits and the authentication items.
 */
public interface NewAuthApi {
    /**
     * The status codes listed on AuthRate decide the credit state.
     */
    @FormUrlEncoded @POST("newauth/getStatus")
    Observable<ResponseData<AuthRate>> getStatus(@Field("data") String data);

    /**
     * Both getlimit and refreshAmount return RefreshAmtRespData, whose values are read through its
     * getters.
     */
    @FormUrlEncoded @POST("newauth/getlimit")
    Observable<ResponseData<RefreshAmtRespData>> getlimit(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/refreshAmount")
    Observable<ResponseData<RefreshAmtRespData>> refreshAmount(@Field("data") String data);

    /**
     * Both item calls return AuthItemData lists, in which rzstatus gives each item's progress.
     */
    @FormUrlEncoded @POST("newauth/getPromoteItem")
    Observable<ListResponseData<AuthItemData>> getPromoteItem(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/getSingleStatus")
    Observable<ListResponseData<AuthItemData>> getSingleStatus(@Field("data") String data);

    /**
     * Returns a single Contract, wrapped in ResponseData.
     */
    @FormUrlEncoded @POST("newauth/getsiging")
    Observable<ResponseData<Contract>> getsiging(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/submitAudit")
    Observable<BaseRespData> submitAudit(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/getPersonInfo")
    Observable<ResponseData<PersonInfoData>> getPersonInfo(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/submitInfo_v2")
    Observable<BaseRespData> submitInfo_v2(@Field("data") String data);

    /**
     * Returns the stored face photo as FaceIconData.url.
     */
    @FormUrlEncoded @POST("newauth/getFaceIcon")
    Observable<ResponseData<FaceIconData>> getFaceIcon(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/saveFaceIcon_v2")
    Observable<BaseRespData> saveFaceIcon_v2(@Field("data") String data);

    /**
     * Returns a single BankCard despite the plural name.
     */
    @FormUrlEncoded @POST("newauth/getBanks")
    Observable<ResponseData<BankCard>> getBanks(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/saveBankCard_v2")
    Observable<BaseRespData> saveBankCard_v2(@Field("data") String data);

    /**
     * Returns only the envelope; no saved data comes back.
     */
    @FormUrlEncoded @POST("newauth/saveLinkMan_v2")
    Observable<BaseRespData> saveLinkMan_v2(@Field("data") String data);

    @FormUrlEncoded @POST("newauth/saveAudio_v2")
    Observable<BaseRespData> saveAudio_v2(@Field("data") String data);
}
