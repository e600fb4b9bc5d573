/*
 * Builds Retrofit service proxies for the API interfaces. One shared Retrofit instance is kept,
 * and rebuilt only when the requested host differs from its base URL. Its OkHttp client adds the
 * app type, name and version parameters to each request. Replies go through AesConverterFactory,
 * and calls come back as RxJava Observables.
 */
package com.ralvavio.hzf.api.services;

import android.content.Context;

import com.ralvavio.hzf.api.common.Constant;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

/**
 * Builds the API services. The host is Constant.NEW_API_HOST unless the system property
 * "hzf.api.host" names another one.
 */
public class ServiceFactory {
    private static Retrofit retrofit;

    public static synchronized <T> T createNewRetrofitService(Class<T> api, Context ctx) {
        // The property is read on every call, so changing it at run time moves the next service to
        // the new host.
        String host = System.getProperty("hzf.api.host", Constant.NEW_API_HOST);
        // Comparing the stored base URL with the host string is what triggers a rebuild; services
        // created earlier keep using the old instance.
        if (retrofit == null || !retrofit.baseUrl().toString().equals(host)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new BasicParamsInterceptor.Builder()
                            .addParam("type", Constant.APP_TYPE)
                            .addParam("app_name", Constant.APP_NAME)
                            .addParam("app_version", Constant.APP_VERSION)
                            .build())
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(AesConverterFactory.create())
                    .build();
        }
        return retrofit.create(api);
    }
}
