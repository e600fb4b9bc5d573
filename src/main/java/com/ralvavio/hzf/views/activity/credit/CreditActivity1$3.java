package com.ralvavio.hzf.views.activity.credit;

import android.content.Context;
import android.view.animation.AlphaAnimation;

import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.response.AuthItemData;
import com.ralvavio.hzf.model.AuthItemConfig;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

/**
 * Rows come from the list passed to super; data is the server status list, used only to label
 * matching rows.
 */
class CreditActivity1$3 extends CommonAdapter<AuthItemConfig> {
   final List data;
   final CreditActivity1 activity;

   CreditActivity1$3(CreditActivity1 activity, Context context, int layoutId, List datas, List data) {
      super(context, layoutId, datas);
      this.activity = activity;
      this.data = data;
   }

   protected void convert(ViewHolder holder, final AuthItemConfig itemData, final int position) {
      // A recycled row starts again from the layout's 未认证 label and grey colour.
      holder.setText(R.id.tv_rzstatus, "未认证");
      holder.setTextColor(R.id.tv_rzstatus, 0xff999999);
      // An empty status list leaves that default label.
      if(this.data.size() > 0) {
         for(int j = 0; j < this.data.size(); ++j) {
            // Matched by itemid. Status 3 takes priority over 2, and 2 over 1, from either the
            // server entry or the locally refreshed itemData. A status outside 1–3 keeps the
            // default label.
            if(itemData.itemid.equals(((AuthItemData)this.data.get(j)).itemid)) {
               if(((AuthItemData)this.data.get(j)).rzstatus == 3 || itemData.rzstatus == 3) {
                  holder.setText(R.id.tv_rzstatus, "完成");
                  holder.setTextColor(R.id.tv_rzstatus, this.activity.getResources().getColor(R.color.tab1));
               } else if(((AuthItemData)this.data.get(j)).rzstatus == 2 || itemData.rzstatus == 2) {
                  holder.setText(R.id.tv_rzstatus, "认证中");
               } else if(((AuthItemData)this.data.get(j)).rzstatus == 1 || itemData.rzstatus == 1) {
                  holder.setText(R.id.tv_rzstatus, "未认证");
               }
            }
         }
      }

      holder.setImageResource(R.id.iv_icon, itemData.thumb);
      holder.setText(R.id.tv_item_name, itemData.name);
      // Only the first row bound after isFlage is set fades from 20% to full opacity over 500 ms;
      // the flag is then cleared.
      if(this.activity.isFlage) {
         AlphaAnimation alphaAnimation = new AlphaAnimation(0.2F, 1.0F);
         alphaAnimation.setDuration(500L);
         holder.itemView.startAnimation(alphaAnimation);
         this.activity.isFlage = false;
      }

      holder.setOnClickListener(R.id.rl_item, new CreditActivity1$3$1(this, itemData, position, holder));
   }
}
