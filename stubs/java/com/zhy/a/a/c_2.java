// Stands in for MultiItemTypeAdapter of zhy's base-rvadapter: the list, the row click listener
// and the item count shared by the adapters.
package com.zhy.a.a;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zhy.a.a.a.c;

import java.util.List;

public abstract class c_2<T> extends RecyclerView.Adapter<c> {
    /**
     * OnItemClickListener: position is the holder's adapter position.
     */
    public interface a {
        void onItemClick(View view, RecyclerView.ViewHolder holder, int position);

        boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position);
    }

    protected final Context mContext;
    protected final List<T> mDatas;
    private a mListener;

    public c_2(Context context, List<T> datas) {
        mContext = context;
        mDatas = datas;
    }

    public void setOnItemClickListener(a listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Sends clicks and long clicks on the row to the listener, if one is set.
     */
    protected void setListener(final c holder) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(v, holder, holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return mListener != null
                        && mListener.onItemLongClick(v, holder, holder.getAdapterPosition());
            }
        });
    }
}
