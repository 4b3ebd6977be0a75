package com.tellevel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.bean.NoticeBean;

/**
 * The notice board of action 10064: the notice's title and text, closed with "知道了".
 */
public class NoticeBoardDalog extends Dialog {

    public NoticeBoardDalog(Context context, NoticeBean notice) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_notice_board);
        ((TextView) findViewById(R.id.tv_notice_title)).setText(notice.getTitle());
        TextView content = (TextView) findViewById(R.id.tv_notice_content);
        content.setText(notice.getContent());
        content.setMovementMethod(new ScrollingMovementMethod());
        findViewById(R.id.tv_notice_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
