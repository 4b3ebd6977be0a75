/*
 * Shows a confirmation dialog built from a layout the caller passes, which must contain the ids
 * tip, ok, tv_desc and cancle. Each showTips cancels any dialog still held before inflating a new
 * one. Buttons are bound either to the caller's listener or to buttonNoOnclick, which only closes
 * the dialog; IsCancle decides whether the cancel button gets the caller's listener.
 */
package com.tellevel.live.view;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellevel.live.R;
import com.tellevel.live.util.ScreenUtil;
import com.tellevel.live.util.StringUtil;

public class ConfirmDialog {
	private TxDialog txDialog;
	private LinearLayout linearlayout;
	private TextView content, tip;
	private Button buttonOk;
	private Button buttonNo;
	private boolean IscCancle = false;
	private Activity activity;
	private int size;

	public ConfirmDialog(Activity activity) {
		this.activity = activity;
		size = ScreenUtil.getScreenWidth(activity);
	}

	/**
	 * Blank text keeps the layout's own wording, except a blank tip, which hides the tip view;
	 * isCancle false hides the cancel button. A null listener makes the OK button only close the
	 * dialog.
	 */
	public void showTips(int layoutId, String tipStr, String contentStr,
			boolean isCancle, String okStr, String noStr,
			View.OnClickListener listener) {
		if (null != txDialog) {
			txDialog.cancel();
			txDialog = null;
		}
		linearlayout = (LinearLayout) activity.getLayoutInflater().inflate(
				layoutId, null);
		initView(linearlayout);

		if (StringUtil.isNotBlank(tipStr)) {
			tip.setText(tipStr);
		} else {
			tip.setVisibility(View.GONE);
		}
		if (StringUtil.isNotBlank(contentStr)) {
			content.setText(contentStr);
		}
		if (StringUtil.isNotBlank(okStr)) {
			buttonOk.setText(okStr);
		}
		if (StringUtil.isNotBlank(noStr)) {
			buttonNo.setText(noStr);
		}
		if (!isCancle) {
			buttonNo.setVisibility(View.GONE);
		}
		if (null == listener) {
			buttonOk.setOnClickListener(buttonNoOnclick);
		} else {
			buttonOk.setOnClickListener(listener);
		}

		// With IsCancle(true) the cancel button shares the caller's listener, so that listener
		// must tell the two buttons apart by view id.
		if (IscCancle) {
			buttonNo.setOnClickListener(listener);
		} else {
			buttonNo.setOnClickListener(buttonNoOnclick);
		}
		txDialog = new TxDialog(activity, R.style.dialog);
		// Width is 80% of the screen width and the second argument is the full width, e.g. 864 and
		// 1080 on a 1080-pixel screen.
		txDialog.setDialogSize((int) (size * 0.8),
				ScreenUtil.getScreenWidth(activity));
		txDialog.setMyContentView(linearlayout);
		txDialog.show();
	}

	private void initView(LinearLayout linearlayout) {
		tip = (TextView) linearlayout.findViewById(R.id.tip);
		buttonOk = (Button) linearlayout.findViewById(R.id.ok);
		content = (TextView) linearlayout.findViewById(R.id.tv_desc);
		buttonNo = (Button) linearlayout.findViewById(R.id.cancle);
	}

	/**
	 * 不取消的按钮点击事件
	 */
	private View.OnClickListener buttonNoOnclick = new View.OnClickListener() {
		public void onClick(View v) {
			// Clears txDialog after cancelling so a later showTips or dismiss does not act on the
			// closed dialog.
			if (null != txDialog) {
				txDialog.cancel();
				txDialog = null;
			}
		}
	};

	/**
	 * Unlike buttonNoOnclick, keeps the reference, so the next showTips cancels it again before
	 * building a new one.
	 */
	public void dismiss() {
		if (txDialog != null) {
			txDialog.dismiss();
		}
	}

	public void IsCancle(boolean iscancle) {
		IscCancle = iscancle;
	}

}
