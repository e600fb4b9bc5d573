/*
 * Retrofit calls for instalment quotes and contracts. Each posts a single form field named data,
 * and the request only runs once the returned Observable is subscribed.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.Contact;
import com.ralvavio.hzf.api.response.FenqiFeeRespData;
import com.ralvavio.hzf.api.response.FqContact;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ResponseData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 分期: fee quote, instalment contract, withdrawal and wallet contract.
 */
public interface FengQiApi {
    /**
     * Returns FenqiFeeRespData, which holds its quote in its own data field rather than inside a
     * ResponseData wrapper.
     */
    @FormUrlEncoded @POST("fengqi/fengQiFee")
    Observable<FenqiFeeRespData> fengQiFee(@Field("data") String data);

    @FormUrlEncoded @POST("fengqi/fenqiContact")
    Observable<ResponseData<FqContact>> fenqiContact(@Field("data") String data);

    /**
     * BaseRespData carries no data field of its own, so only the result envelope comes back.
     */
    @FormUrlEncoded @POST("fengqi/getCash")
    Observable<BaseRespData> getCash(@Field("data") String data);

    @FormUrlEncoded @POST("fengqi/createContact")
    Observable<ResponseData<Contact>> createContact(@Field("data") String data);
}
