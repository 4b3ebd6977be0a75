/*
 * Feeds video comments to a ListView, one row per VideoComment showing the nickname followed by a
 * colon and then the comment text. Rows are reused through a ViewHolder stored in the view tag.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.VideoComment;

import java.util.ArrayList;
import java.util.List;

public class PlayVideoCommentAdapter extends BaseAdapter {


    //保存上下文
    private Context mContext;
    //存储评论list
    private List<VideoComment> mComments = new ArrayList<>();


    /**
     * A null list keeps the empty default, so getCount returns 0 instead of failing.
     */
    public PlayVideoCommentAdapter(List<VideoComment> comments, Context context) {
        if (comments != null) {
            this.mComments = comments;
        }

        if (context != null) {
            this.mContext = context;
        }
    }

    /**
     * Null is ignored and the old list kept; the caller must call notifyDataSetChanged to redraw.
     */
    public void setData(List<VideoComment> comments) {
        if (comments != null) {
            this.mComments = comments;
        }
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public VideoComment getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are inflated and looked up only once; a recycled view brings its holder back
        // through getTag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.ll_comment_item, parent, false);
            holder = new ViewHolder();
            holder.tv_comment_nick = (TextView) convertView.findViewById(R.id.comment_item_nick);
            holder.tv_comment_content = (TextView) convertView.findViewById(R.id.comment_item_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoComment item = mComments.get(position);
        // A nick of "abc" is shown as "abc:".
        holder.tv_comment_nick.setText(item.getNick()+":");
        holder.tv_comment_content.setText(item.getContent());
        return convertView;
    }

    class ViewHolder {
        TextView tv_comment_nick;
        TextView tv_comment_content;
    }
}
