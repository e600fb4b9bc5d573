/*
 * Retrofit calls for large-amount booking and application progress; each posts a single form field
 * named data.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.Progress;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ListResponseData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface AuthApi {
    /**
     * 大额预约, payload SalesData.
     */
    @FormUrlEncoded @POST("auth/SaveSales")
    Observable<BaseRespData> SaveSales(@Field("data") String data);

    /**
     * Returns a list of Progress entries, each carrying addtime and bz.
     */
    @FormUrlEncoded @POST("auth/progress")
    Observable<ListResponseData<Progress>> progress(@Field("data") String data);
}
