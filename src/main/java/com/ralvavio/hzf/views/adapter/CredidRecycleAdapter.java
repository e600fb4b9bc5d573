/*
 * RecyclerView adapter that shows a list of RecycleViewItemData entries. Each entry carries an
 * mDate whose name fills a text view and whose logo URL Picasso loads into an image view. Every
 * row uses the same content layout whatever its data type. The list is kept by reference, so
 * outside changes appear once the adapter is notified.
 */
package com.ralvavio.hzf.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

public class CredidRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater mlayoutInflater;
    private Context mContext;
    private static final int TYPE_TITLE=0;
    private static final int TYPE_CONTENT=1;
    private ArrayList<RecycleViewItemData> dataList;
    public CredidRecycleAdapter(Context context, ArrayList<RecycleViewItemData> arrayList) {
        this.dataList=arrayList;
        this.mContext=context;
        mlayoutInflater= LayoutInflater.from(mContext);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: entries of any data type get a content row, so holders are pooled
        // per type but are all item_content.
        return new item_content(mlayoutInflater.inflate(R.layout.item_content_credit, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        item_content inner= (item_content) holder;
        // The entry's payload is cast to mDate, so every entry in this list must hold an mDate or
        // binding throws ClassCastException.
        mDate date= (mDate) dataList.get(position).getT();
        inner.textViewcontent.setText(date.getName());
        // Picasso loads the logo asynchronously into the recycled image view for the row being
        // bound.
        Picasso.with(mContext).load(date.getLogo()).into(inner.imageViewcontent);
    }



    @Override
    public int getItemViewType(int position) {
        // RecyclerView pools holders by this value, so entries with different data types do not
        // share holders even though the layout is the same.
        return dataList.get(position).getDataType();
    }
    @Override
    public int getItemCount() {
        return dataList.size();
    }
    /**
     * Its two view fields are filled by the generated binder when ButterKnife.bind runs in the
     * constructor.
     */
    public class item_content extends RecyclerView.ViewHolder{
        @Bind(R.id.tv_content)
        TextView textViewcontent;
        @Bind(R.id.iv_contentImage)
        ImageView imageViewcontent;
        public item_content(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
