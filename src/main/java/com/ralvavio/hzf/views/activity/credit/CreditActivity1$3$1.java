package com.ralvavio.hzf.views.activity.credit;

import android.content.Intent;
import android.view.View;

import com.ralvavio.hzf.base.WebViewActivity;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.zhy.adapter.recyclerview.base.ViewHolder;

class CreditActivity1$3$1 implements View.OnClickListener {
   final CreditActivity1$3 adapter;
   final AuthItemConfig authItemData;
   final int position;
   final ViewHolder holder;

   CreditActivity1$3$1(CreditActivity1$3 adapter, AuthItemConfig authItemData, int position, ViewHolder holder) {
      this.adapter = adapter;
      this.authItemData = authItemData;
      this.position = position;
      this.holder = holder;
   }

   public void onClick(View v) {
      Intent intent = null;
      // itemid is parsed as an integer in every branch, so a non-numeric id throws
      // NumberFormatException. Items 2, 8 and 21 share the web view; 1, 4, 5, 6 and 9 open native
      // screens.
      if(Integer.parseInt(this.authItemData.itemid) == 1) {
         intent = new Intent(this.adapter.activity.getActivity(), InfosSuppleActivity.class);
      } else if(Integer.parseInt(this.authItemData.itemid) == 2) {
         intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
         // The url is taken from MDATA at the bound position, not from authItemData.
         intent.putExtra("WEBVIEW_URL", AuthItemConfig.MDATA.get(this.position).url);
      } else if(Integer.parseInt(this.authItemData.itemid) == 4) {
         intent = new Intent(this.adapter.activity.getActivity(), UploadHeadPhotoActivity.class);
      } else if(Integer.parseInt(this.authItemData.itemid) == 5) {
         intent = new Intent(this.adapter.activity.getActivity(), UploadAudioRecordActivity.class);
      } else if(Integer.parseInt(this.authItemData.itemid) == 6) {
         intent = new Intent(this.adapter.activity.getActivity(), LinkManListActivity.class);
      } else if(Integer.parseInt(this.authItemData.itemid) == 8) {
         intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
         intent.putExtra("WEBVIEW_URL", AuthItemConfig.MDATA.get(this.position).url);
      } else if(Integer.parseInt(this.authItemData.itemid) == 9) {
         intent = new Intent(this.adapter.activity.getActivity(), AddBankCardActivity.class);
      } else if(Integer.parseInt(this.authItemData.itemid) == 21) {
         intent = new Intent(this.adapter.activity.getActivity(), WebViewActivity.class);
         intent.putExtra("WEBVIEW_URL", AuthItemConfig.MDATA.get(this.position).url);
      }

      // The request code is the adapter position plus 10000, e.g. row 3 gives 10003;
      // onActivityResult subtracts it back. getAdapterPosition is read at click time, so it
      // reflects moves made since binding.
      this.adapter.activity.startActivityForResult(intent, this.holder.getAdapterPosition() + 10000);
   }
}
