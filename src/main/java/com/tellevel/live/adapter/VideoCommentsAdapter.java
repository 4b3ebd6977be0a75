/*
 * Binds a list of VideoComment beans to list rows, inflating item_video_comment only for rows that
 * are not being recycled and caching the row's four views in a ViewHolder stored as its tag. Each
 * bind sets the nick, a formatted time, the content text and an avatar loaded by Glide with a
 * circle transform, falling back to ic_defualt on error.
 */
package com.tellevel.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.tellevel.live.R;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.VideoComment;
import com.tellevel.live.util.glide.GlideCircleTransform;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VideoCommentsAdapter extends BaseAdapter {
    private List<VideoComment> mComments = new ArrayList<>();
    private Context mContext;

    public VideoCommentsAdapter(Context mContext, List<VideoComment> comments) {
        // A null list keeps the empty ArrayList, so getCount returns 0 instead of failing.
        if (comments != null) {
            this.mComments = comments;
        }
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mComments.size();
    }

    @Override
    public Object getItem(int position) {
        return mComments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they are not stable once setData swaps the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Passing parent with attachToRoot false applies the parent's layout params while
            // leaving attachment to the list view.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_video_comment, parent, false);
            holder = new ViewHolder();
            holder.nick = (TextView) convertView.findViewById(R.id.tv_nick);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.commentContent = (TextView) convertView.findViewById(R.id.tv_comment_content);
            holder.face = (ImageView) convertView.findViewById(R.id.face);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries the ViewHolder that the branch above stored as its
            // tag.
            holder = (ViewHolder) convertView.getTag();
        }

        VideoComment comment = mComments.get(position);
        holder.nick.setText(comment.getNick());
        // getTime is read as epoch milliseconds and shown to the minute in the device's default
        // locale and time zone.
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(comment.getTime()));
        holder.time.setText(time);
        holder.commentContent.setText(comment.getContent());
        Glide.with(mContext).load(comment.getFace())
                .transform(new GlideCircleTransform(MyApplication.context))
                .error(R.drawable.ic_defualt).into(holder.face);
        return convertView;
    }
    /**
     * Only the reference is replaced; callers must call notifyDataSetChanged themselves, and
     * unlike the constructor a null list is not swapped for an empty one.
     */
    public void setData(List<VideoComment> mComments) {
        this.mComments = mComments;
    }

    class ViewHolder {
        TextView nick;
        TextView time;
        TextView commentContent;
        ImageView face;
    }
}
