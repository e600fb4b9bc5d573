/*
 * Groups the three roles of the credit screen: the view that CreditActivity2 implements, the
 * presenter that drives loading, and the model that sends the request and reports back through a
 * callback.
 */
package com.ralvavio.hzf.views.activity.credit;

import android.content.Context;

import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.base.OnHttpCallBack;

import java.util.List;

public class CreditContract {

     interface Pcredit{
        void LoadData();
    }
     interface Vcredit{
        void showProgress();
        void hideProgress();
        int getType();
        void showInfo(String message);
        void setData(List<AuthItemData> list);
        Context mContext();


    }
     interface Mcredit{
        /**
         * promoteData is the request body as the caller built it, and the result comes back only
         * through callback.
         */
        void LoadData(String promoteData,Context context,OnHttpCallBack<ListResponseData<AuthItemData>> callback);
     }




}
