/*
 * Retrofit calls for messages, recommendations, feedback, device reports, analysis events and
 * image upload. Every call except uploadImage posts one form field named data; uploadImage sends a
 * multipart body.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.Recommand;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.Message;

import okhttp3.MultipartBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import rx.Observable;

public interface OtherApi {
    /**
     * Returns a list of Message.
     */
    @FormUrlEncoded @POST("other/getMessage")
    Observable<ListResponseData<Message>> getMessage(@Field("data") String data);

    /**
     * In the returned Recommand items, status 0 means unsettled.
     */
    @FormUrlEncoded @POST("other/getRecommandList")
    Observable<ListResponseData<Recommand>> getRecommandList(@Field("data") String data);

    /**
     * Returns only the envelope, with no data field.
     */
    @FormUrlEncoded @POST("other/getpromote")
    Observable<BaseRespData> getpromote(@Field("data") String data);

    @FormUrlEncoded @POST("other/feedBack")
    Observable<BaseRespData> feedBack(@Field("data") String data);

    /**
     * Returns only the envelope, with no data field.
     */
    @FormUrlEncoded @POST("other/deviceInfo")
    Observable<BaseRespData> deviceInfo(@Field("data") String data);

    /**
     * Returns only the envelope, with no data field.
     */
    @FormUrlEncoded @POST("other/analysis")
    Observable<BaseRespData> analysis(@Field("data") String data);

    /**
     * One part named "file"; data is the public URL of the stored file.
     */
    @Multipart @POST("other/uploadImage")
    Observable<ResponseData<String>> uploadImage(@Part MultipartBody.Part file);
}
