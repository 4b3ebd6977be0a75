/*
 * Shows a list of users as fixed-size cells with a round avatar, nickname and a connect icon, each
 * sized from the screen dimensions when the cell is created. Tapping connect hands the position to
 * a listener registered through setItemConnectListener. Tapping the avatar closes the hosting
 * activity and opens HostActivity for that user.
 */
package com.tellevel.live.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.activity.HostActivity;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.util.glide.GlideCircleTransform;
import com.tellevel.live.util.glide.GlideImageUtil;

import java.util.List;

public class MoreMMadapter extends RecyclerView.Adapter {


    public interface recyclerViewItemClickListener {
        void onitemClick(View view, int position);
    }
    public Activity context;
    public List<UserDo> list;
    public LayoutInflater inflater;
    public recyclerViewItemClickListener listener;
    public MoreMMadapter(Activity context , List<UserDo> list){
        this.context = context;
        this.list = list;
        inflater = LayoutInflater.from(context);
    }


    /**
     * Only swaps the list reference; nothing is redrawn until the caller notifies the adapter.
     */
    public void setData(List<UserDo> List){
        this.list =  List;

    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.moremm_item_layout ,  parent,false);
         //获取屏幕宽高（px）
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int width = metric.widthPixels;  // 宽度（PX）
        int height = metric.heightPixels;  // 高度（PX）
        // Cell is 29% of screen width by 21% of screen height; on a 1080x1920 display that is 313
        // by 403 pixels after truncation to int.
        view.setLayoutParams(new  ViewGroup.LayoutParams( (int)(width*0.29),(int)(height*0.21)));
        return new MoreMMItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MoreMMItemViewHolder Vh = (MoreMMItemViewHolder) holder;
        GlideImageUtil.setPhotoFast(context, new GlideCircleTransform(context),
                list.get(position).getFace(), Vh.face, R.drawable.ic_defualt);
        Vh.name.setText(list.get(position).getNick());
        // Both click handlers capture the position given at bind time and read the list at click
        // time.
        Vh.connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs setItemConnectListener to have been called before any click, since the
                // listener field is used directly.
                listener.onitemClick(view ,  position);
            }
        });
        Vh.face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, HostActivity.class);
                intent.putExtra("host_user_id", list.get(position).getUserId());
                // The current activity is finished before the new one is started, so going back
                // does not return to this list.
                context.finish();
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    //recyclerView设置监听
    public void setItemConnectListener(recyclerViewItemClickListener listener){
        this.listener = listener;
    }

    class MoreMMItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView face;
        public TextView  name;
        public ImageView connect;

        public MoreMMItemViewHolder(View itemView) {
            super(itemView);
            face = (ImageView) itemView.findViewById(R.id.more_item_face);
            name = (TextView) itemView.findViewById(R.id.more_item_name);
            connect = (ImageView) itemView.findViewById(R.id.more_item_connect);
        }
    }
}
