/*
 * Drives the single load of the credit screen. It shows progress, builds the request from the
 * view's type and the user's mobile number, and passes the model's result or error message back to
 * the view.
 */
package com.ralvavio.hzf.views.activity.credit;

import com.ralvavio.hzf.api.common.GlobalConfig;
import com.ralvavio.hzf.api.request.PromoteData;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.base.OnHttpCallBack;

public class CreditPrenter implements CreditContract.Pcredit {
    private CreditContract.Mcredit mcredit;
     CreditContract.Vcredit vcredit;



    public CreditPrenter(CreditContract.Vcredit vcredit) {
        this.vcredit=vcredit;
        // The model is created here rather than passed in.
        mcredit=new CreditModel();
    }

    @Override

    public void LoadData() {
        // Progress is shown before the request starts, so the view's widgets must already exist
        // when LoadData is called.
        vcredit.showProgress();
        PromoteData promoteData = new PromoteData(vcredit.getType(), GlobalConfig.getUser().mobile);
        mcredit.LoadData(promoteData.encrypt(), vcredit.mContext(), new OnHttpCallBack<ListResponseData<AuthItemData>>() {
            @Override
            public void onSuccessful(ListResponseData<AuthItemData> response) {

                // setData runs before hideProgress, so the list is filled by the time the content
                // becomes visible again.
                vcredit.setData(response.data);
                vcredit.hideProgress();
            }

            @Override
            public void onFailed(String message) {
               vcredit.showInfo(message);
                vcredit.hideProgress();
            }
        });
    }
}
