package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.Notice;
import com.ralvavio.hzf.api.response.UpdateApp;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.AppConfig;
import com.ralvavio.hzf.model.TenantsRespData;

import retrofit2.http.GET;
import rx.Observable;

/**
 * 应用: configuration, update, notices and the product catalogue; no request payload.
 */
public interface AppApi {
    /**
     * Plain JSON, without the success/msg/data envelope.
     */
    @GET("app/getUpdateApp")
    Observable<UpdateApp> getUpdateApp();

    @GET("app/getTenants")
    Observable<ListResponseData<TenantsRespData>> getTenants();

    @GET("app/getnotice")
    Observable<ListResponseData<Notice>> getnotice();

    @GET("app/getConfig")
    Observable<ResponseData<AppConfig>> getConfig();
}
