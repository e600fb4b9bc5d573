package com.ralvavio.hzf.views.activity.credit;

import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ResponseData;
import com.ralvavio.hzf.model.Contract;
import com.ralvavio.hzf.utils.ToastUtil;
import com.ralvavio.hzf.widgit.GlobalDialog;

class CreditActivity1$5 extends BaseSubscriber<ResponseData<Contract>> {
   final CreditActivity1 activity;

   CreditActivity1$5(CreditActivity1 activity) {
      this.activity = activity;
   }

   public void onNext(ResponseData<Contract> rspData) {
      if(!rspData.success) {
         ToastUtil.show(rspData.msg);
      } else if(rspData.data.status != 2) {
         if(rspData.data.status == 1) {
            (new GlobalDialog(this.activity.getActivity(), "提示", "初审通过，需要签订钱包电子合同，请点击确定", "确定", new CreditActivity1$5$1(this), "取消", new CreditActivity1$5$2(this))).show();
         }
      }

   }
}
