package com.ralvavio.hzf.views.activity.credit;

import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.api.services.BaseSubscriber;
import com.ralvavio.hzf.api.services.ListResponseData;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.ralvavio.hzf.utils.ToastUtil;

class CreditActivity1$4 extends BaseSubscriber<ListResponseData<AuthItemData>> {
   final int position;
   final CreditActivity1 activity;

   CreditActivity1$4(CreditActivity1 activity, int position) {
      this.activity = activity;
      this.position = position;
   }

   public void onNext(ListResponseData<AuthItemData> mData) {
      if(!mData.success) {
         ToastUtil.show(mData.msg);
      } else {
         // The first returned entry's rzstatus is written into the shared MDATA row, which convert
         // also reads. Only that row is then rebound, with the fade-in flag set.
         AuthItemConfig.MDATA.get(this.position).rzstatus = mData.data.get(0).rzstatus;
         this.activity.isFlage = true;
         this.activity.adapter.notifyItemChanged(this.position);
      }

   }
}
