package com.hyphenate.easeui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.List;
import java.util.Map;

/**
 * The conversation list: each row the peer's avatar and name (from setChatUsers, "nick###face" by IM id, the
 * IM id when unknown), the last message's digest and time, and the unread count.
 */
public class EaseConversationList extends ListView {
    private List<EMConversation> conversations;
    private Map<String, String> chatUsers;
    private final ConversationAdapter adapter = new ConversationAdapter();

    public EaseConversationList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the given list; the caller refills that same list before refresh().
     */
    public void init(List<EMConversation> conversationList) {
        conversations = conversationList;
        setAdapter(adapter);
    }

    public void setChatUsers(Map<String, String> chatUsers) {
        this.chatUsers = chatUsers;
    }

    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    private class ConversationAdapter extends BaseAdapter {
        public int getCount() { return conversations == null ? 0 : conversations.size(); }

        public EMConversation getItem(int position) { return conversations.get(position); }

        public long getItemId(int position) { return position; }

        public View getView(int position, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation c = getItem(position);
            String name = c.conversationId(), face = null;
            String info = chatUsers == null ? null : chatUsers.get(c.conversationId());
            if (info != null) {
                String[] parts = info.split("###", -1);
                if (parts[0].length() > 0 && !"null".equals(parts[0])) name = parts[0];
                if (parts.length > 1) face = parts[1];
            }
            ((TextView) view.findViewById(R.id.ease_tv_name)).setText(name);
            Glide.with(getContext()).load(face).error(R.drawable.ease_default_avatar)
                    .bitmapTransform(new GlideCircleTransform(getContext())).into((ImageView) view.findViewById(R.id.ease_iv_avatar));
            EMMessage last = c.getLastMessage();
            ((TextView) view.findViewById(R.id.ease_tv_message)).setText(last == null ? "" : EaseCommonUtils.getMessageDigest(last, getContext()));
            ((TextView) view.findViewById(R.id.ease_tv_time)).setText(last == null ? "" : EaseCommonUtils.getTimeString(last.getMsgTime()));
            TextView unread = (TextView) view.findViewById(R.id.ease_tv_unread);
            int count = c.getUnreadMsgCount();
            unread.setVisibility(count > 0 ? VISIBLE : GONE);
            unread.setText(count > 99 ? "99+" : String.valueOf(count));
            return view;
        }
    }
}
