/*
 * Retrofit calls for the order list, order detail, order deletion and a product list; each posts
 * one form field named data.
 */
package com.ralvavio.hzf.api.http;

import com.ralvavio.hzf.api.response.Order;
import com.ralvavio.hzf.api.response.OrderDetail;
import com.ralvavio.hzf.api.services.BaseRespData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.TenantsRespData;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import rx.Observable;

public interface OrderApi {
    /**
     * Returns a list of Order whose status codes are listed on Order.
     */
    @FormUrlEncoded @POST("order/getOrderLists")
    Observable<ListResponseData<Order>> getOrderLists(@Field("data") String data);

    /**
     * OrderDetail uses the same status codes and adds the repayment rows.
     */
    @FormUrlEncoded @POST("order/orderDetail")
    Observable<ResponseData<OrderDetail>> orderDetail(@Field("data") String data);

    @FormUrlEncoded @POST("order/delOrder")
    Observable<BaseRespData> delOrder(@Field("data") String data);

    /**
     * Returns the same TenantsRespData list type as AppApi.getTenants, but through a POST that
     * carries data.
     */
    @FormUrlEncoded @POST("order/getTenants_2")
    Observable<ListResponseData<TenantsRespData>> getTenants_2(@Field("data") String data);
}
