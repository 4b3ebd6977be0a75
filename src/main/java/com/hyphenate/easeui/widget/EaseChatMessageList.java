package com.hyphenate.easeui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.model.EaseDefaultEmojiconDatas;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages of one conversation, oldest first: the peer's on the left and mine on the right, each with
 * its sender's avatar and nick; a gift shows its picture with its name. A time line shows where five
 * minutes or more passed.
 */
public class EaseChatMessageList extends ListView {
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String toChatUsername, nick, face, myNick, myFace;
    private EaseChatFragment.EaseChatFragmentHelper helper;

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAdapter(new MessageAdapter());
    }

    public void init(String toChatUsername, String myNick, String myFace, EaseChatFragment.EaseChatFragmentHelper helper) {
        this.toChatUsername = toChatUsername;
        this.myNick = myNick;
        this.myFace = myFace;
        this.helper = helper;
    }

    public void setPeer(String nick, String face) {
        this.nick = nick;
        this.face = face;
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
    }

    /**
     * Reloads the conversation and shows its last message.
     */
    public void refresh() {
        messages.clear();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername);
        if (conversation != null && conversation.getAllMessages() != null) {
            messages.addAll(conversation.getAllMessages());
        }
        ((BaseAdapter) getAdapter()).notifyDataSetChanged();
        setSelection(messages.size() - 1);
    }

    private boolean isReceived(EMMessage m) {
        return toChatUsername != null && toChatUsername.equals(m.getFrom());
    }

    private class MessageAdapter extends BaseAdapter {
        public int getCount() { return messages.size(); }

        public EMMessage getItem(int position) { return messages.get(position); }

        public long getItemId(int position) { return position; }

        public int getViewTypeCount() { return 2; }

        public int getItemViewType(int position) { return isReceived(getItem(position)) ? 0 : 1; }

        public View getView(int position, View view, ViewGroup parent) {
            final EMMessage m = getItem(position);
            boolean received = isReceived(m);
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(received ? R.layout.ease_row_received_message : R.layout.ease_row_sent_message, parent, false);
            }
            TextView time = (TextView) view.findViewById(R.id.ease_tv_time);
            boolean showTime = position == 0 || m.getMsgTime() - getItem(position - 1).getMsgTime() >= 5 * 60 * 1000;
            time.setVisibility(showTime ? VISIBLE : GONE);
            time.setText(EaseCommonUtils.getTimeString(m.getMsgTime()));
            ((TextView) view.findViewById(R.id.ease_tv_nick)).setText(received ? nick : myNick);
            ImageView avatar = (ImageView) view.findViewById(R.id.ease_iv_avatar);
            Glide.with(getContext()).load(received ? face : myFace).error(R.drawable.ease_default_avatar)
                    .bitmapTransform(new GlideCircleTransform(getContext())).into(avatar);
            String gift = m.getStringAttribute("giftName", "");
            ImageView giftView = (ImageView) view.findViewById(R.id.ease_iv_gift);
            giftView.setVisibility(TextUtils.isEmpty(gift) ? GONE : VISIBLE);
            if (m.getBody() instanceof EMImageMessageBody) {
                EMImageMessageBody image = (EMImageMessageBody) m.getBody();
                Glide.with(getContext()).load(image.getRemoteUrl() != null ? image.getRemoteUrl() : image.getLocalUrl())
                        .placeholder(R.drawable.ease_chat_gift).error(R.drawable.ease_chat_gift).into(giftView);
            }
            ((TextView) view.findViewById(R.id.ease_tv_content)).setText(TextUtils.isEmpty(gift)
                    ? withEmoji(EaseCommonUtils.getMessageDigest(m, getContext())) : gift);
            final View bubble = view.findViewById(R.id.ease_bubble);
            avatar.setOnClickListener(new OnClickListener() {
                public void onClick(View v) { if (helper != null) helper.onAvatarClick(m.getFrom()); }
            });
            avatar.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (helper != null) helper.onAvatarLongClick(m.getFrom());
                    return true;
                }
            });
            bubble.setOnClickListener(new OnClickListener() {
                public void onClick(View v) { if (helper != null) helper.onMessageBubbleClick(m); }
            });
            bubble.setOnLongClickListener(new OnLongClickListener() {
                public boolean onLongClick(View v) {
                    if (helper != null) helper.onMessageBubbleLongClick(bubble, m);
                    return true;
                }
            });
            return view;
        }

        /**
         * Shows the offline emoji's picture in place of its text.
         */
        private CharSequence withEmoji(String text) {
            String emoji = EaseDefaultEmojiconDatas.offlineIcon.getEmojiText();
            int at = text.indexOf(emoji);
            if (at < 0) return text;
            SpannableString s = new SpannableString(text);
            Drawable d = getResources().getDrawable(EaseDefaultEmojiconDatas.offlineIcon.getIcon());
            int size = EaseCommonUtils.dip2px(getContext(), 18);
            d.setBounds(0, 0, size, size);
            for (; at >= 0; at = text.indexOf(emoji, at + emoji.length())) {
                s.setSpan(new ImageSpan(d), at, at + emoji.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            return s;
        }
    }
}
