/*
 * Sends the list request for the credit screen off the main thread and delivers the outcome to the
 * caller's callback on the main thread.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.content.Context;

import com.ralvavio.hzf.api.http.NewAuthApi;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.api.services.ServiceFactory;
import com.ralvavio.hzf.base.OnHttpCallBack;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Requests the promote-item list. A true success flag goes to onSuccessful; otherwise the server
 * message goes to onFailed.
 */
public class CreditModel implements CreditContract.Mcredit {


    @Override
    public void LoadData(String promoteData, Context context, final OnHttpCallBack<ListResponseData<AuthItemData>> callback) {
        NewAuthApi mServiceApi = ServiceFactory.createNewRetrofitService(NewAuthApi.class, context);
        // When no service is returned, neither callback method runs, so the view's progress stays
        // visible.
        if (mServiceApi!= null){
            // promoteData is sent as given, already encrypted by the presenter. Failures other
            // than a false success flag are not routed to the callback here.
            mServiceApi.getPromoteItem(promoteData)
                    .subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<ListResponseData<AuthItemData>>() {

                        @Override
                        public void onNext(ListResponseData<AuthItemData> listResponseData) {
                           if(listResponseData.success){
                               callback.onSuccessful(listResponseData);
                           }else{
                               callback.onFailed(listResponseData.msg);
                           }

                        }
                    });
        }

    }
}
