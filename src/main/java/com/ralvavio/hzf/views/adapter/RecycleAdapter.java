/*
 * RecyclerView adapter for a grouped list in which each entry's data type picks its row. Type 0 is
 * a title row showing a TenantsRespData type string. Type 1 is a content row showing an mDate name
 * and a Picasso-loaded logo. getItemViewType feeds the type to onCreateViewHolder, which inflates
 * the matching layout. onBindViewHolder then picks by holder class and casts the entry's payload
 * to the matching model.
 */
package com.ralvavio.hzf.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.squareup.picasso.Picasso;
import com.ralvavio.hzf.R;
import com.ralvavio.hzf.api.response.mDate;
import com.ralvavio.hzf.model.TenantsRespData;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
private LayoutInflater mlayoutInflater;
    private Context mContext;
    /**
     * These values must equal the data types set on the entries, since getItemViewType passes
     * getDataType straight through as the view type.
     */
    private static final int TYPE_TITLE=0;
    private static final int TYPE_CONTENT=1;
    private static final String TAG="RecycleAdapter";
    private ArrayList<RecycleViewItemData> dataList;
    public RecycleAdapter(Context context, ArrayList<RecycleViewItemData> arrayList) {
        this.dataList=arrayList;
        this.mContext=context;
        mlayoutInflater=LayoutInflater.from(mContext);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // For example, an entry with data type 1 arrives here as viewType 1 and gets a holder
        // inflated from the content layout.
        switch (viewType) {
            case TYPE_TITLE:
                viewHolder = new item_title(mlayoutInflater.inflate(R.layout.item_title, parent, false));
             break;
            case TYPE_CONTENT:
                viewHolder = new item_content(mlayoutInflater.inflate(R.layout.item_content, parent, false));
                break;
                default:
                    break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A holder is only ever one of the two classes, so at most one of these blocks runs per
        // bind.
        if(holder instanceof item_title){
            item_title inner= (item_title) holder;
            // Title entries must carry a TenantsRespData payload; any other payload makes this
            // cast throw.
            TenantsRespData tenantsRespData= (TenantsRespData) dataList.get(position).getT();
            inner.textViewtitle.setText(tenantsRespData.getType());
        }
        if(holder instanceof item_content){
            item_content inner= (item_content) holder;
            // Content entries must carry an mDate, the same model used for title-less content
            // elsewhere.
            mDate mdate= (mDate) dataList.get(position).getT();
            inner.textViewcontent.setText(mdate.getName());
            Picasso.with(mContext).load(mdate.getLogo()).into(inner.imageViewcontent);
        }
    }
    @Override
    public int getItemViewType(int position) {
        return dataList.get(position).getDataType();
    }
    @Override
    public int getItemCount() {
        // RecyclerView calls this often, so this log line appears on every layout pass.
        Log.i(TAG, "getItemCount: "+dataList.size());
        return dataList.size();
    }
    public class item_title extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_title)
        TextView textViewtitle;
        /**
         * ButterKnife.bind fills textViewtitle through the generated title binder when the holder
         * is created.
         */
        public item_title(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public class item_content extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_content)
        TextView textViewcontent;
        @Bind(R.id.iv_contentImage)
        ImageView  imageViewcontent;
        /**
         * Both views are looked up once here, so later binds only set text and start image loads.
         */
        public item_content(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
