/*
 * Builds a dialog with an optional title, message, NumPicker selector or account/password form,
 * and up to two buttons, in a chained style. builder() must run first because it inflates the
 * layout and creates the Dialog that every setter writes to, and each setter returns this. The
 * setters only record which parts were requested; show() applies their visibility through
 * setLayout before displaying. The positive button hands the picker and, in login mode, the
 * entered credentials to the caller as tags on the clicked view.
 */
package com.tellevel.live.view;

import android.app.Dialog;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tellevel.live.R;
import com.tellevel.live.bean.SelectorDo;
import com.tellevel.live.util.StringUtil;

import java.util.List;

/**
 * 自定义对话框（包含滑动选择器）
 * 
 */
public class ChoseItemDialog {
	private Context context;
	private Dialog dialog;
	private RelativeLayout lLayout_bg;
	private TextView txt_title;
	private TextView txt_msg;
	private TextView btn_neg;
	private TextView btn_pos;
	private ImageView btn_neg_circle;

	private NumPicker picker;
	
	private LinearLayout login_layout;
	private EditText loginAccount;
	private EditText loginPassword;

	private Display display;

	private boolean showTitle = false;
	private boolean showMsg = false;
	private boolean showPosBtn = false;
	private boolean showNegBtn = false;

	private boolean isLogin = false;
	
	private String unit = "";

	public ChoseItemDialog(Context context) {
		this.context = context;
		WindowManager windowManager = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		display = windowManager.getDefaultDisplay();
	}

	/**
	 * Every optional part starts hidden until setLayout shows the requested ones. The card is 85%
	 * of the display width, e.g. 918 pixels on a 1080-pixel display.
	 */
	public ChoseItemDialog builder() {
		// 获取Dialog布局
		View view = LayoutInflater.from(context).inflate(
				R.layout.chose_item_dialog, null);

		// 获取自定义Dialog布局中的控件
		lLayout_bg = (RelativeLayout) view.findViewById(R.id.lLayout_bg);

		txt_title = (TextView) view.findViewById(R.id.txt_title);
		txt_title.setVisibility(View.GONE);

		txt_msg = (TextView) view.findViewById(R.id.txt_msg);
		txt_msg.setVisibility(View.GONE);
		txt_msg.setMovementMethod(ScrollingMovementMethod.getInstance());

		btn_neg = (TextView) view.findViewById(R.id.btn_neg);
		btn_neg.setVisibility(View.GONE);
		btn_pos = (TextView) view.findViewById(R.id.btn_pos);
		btn_neg_circle = (ImageView) view.findViewById(R.id.btn_neg_circle);
		btn_pos.setVisibility(View.GONE);
		
		picker = (NumPicker) view.findViewById(R.id.picker);
		
		login_layout = (LinearLayout) view.findViewById(R.id.login_layout);
		loginAccount = (EditText) view.findViewById(R.id.loginAccount);
		loginPassword = (EditText) view.findViewById(R.id.loginPassword);
		
		login_layout.setVisibility(View.GONE);

		// 定义Dialog布局和参数
		dialog = new Dialog(context, R.style.AlertDialogStyle);
		dialog.setContentView(view);

		// 调整dialog背景大小
		lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display
				.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

		return this;
	}

	/**
	 * An empty title becomes the placeholder 标题; any call, even with an empty string, makes
	 * setLayout show the title.
	 */
	public ChoseItemDialog setTitle(String title) {
		showTitle = true;
		if ("".equals(title)) {
			txt_title.setText("标题");
		} else {
			txt_title.setText(title);
		}
		return this;
	}

	/**
	 * Same rule as setTitle, with placeholder 内容; the message scrolls when it is longer than its
	 * view.
	 */
	public ChoseItemDialog setMsg(String msg) {
		showMsg = true;
		if ("".equals(msg)) {
			txt_msg.setText("内容");
		} else {
			txt_msg.setText(msg);
		}
		return this;
	}
	
	public ChoseItemDialog setUnit(String unit) {
		this.unit= unit;
		picker.setUnit(unit);
		return this;
	}
	
	public ChoseItemDialog setData(List<SelectorDo> data) {
		picker.setPickerData(data);
		return this;
	}
	
	public ChoseItemDialog setIsNumber(boolean isNumber) {
		picker.isNumber(isNumber);
		return this;
	}

	/**
	 * The int and long overloads are chosen by argument type, and both pass the value on to
	 * setDefDataIndex.
	 */
	public ChoseItemDialog setDefData(int def) {
		picker.setDefDataIndex(def);
		return this;
	}
	
	public ChoseItemDialog setDefData(long id) {
		picker.setDefDataIndex(id);
		return this;
	}

	public ChoseItemDialog setCancelable(boolean cancel) {
		dialog.setCancelable(cancel);
		return this;
	}
	
	/**
	 * Swaps the picker for the login form. Any key event on the account field clears the password,
	 * and isLogin makes the positive button validate both fields.
	 */
	public ChoseItemDialog setLogin() {
		login_layout.setVisibility(View.VISIBLE);
		picker.setVisibility(View.GONE);
		loginAccount.setOnKeyListener(new View.OnKeyListener () {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				loginPassword.setText("");
				return false;
			}
		});
		isLogin = true;
		return this;
	}

	public ChoseItemDialog setPositiveButton(String text,
			final View.OnClickListener listener) {
		showPosBtn = true;
		if ("".equals(text)) {
			btn_pos.setText("确定");
		} else {
			btn_pos.setText(text);
		}
		btn_pos.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener reads the picker from the view tag. In login mode the account must
				// pass StringUtil.isNumeric before the blank check runs; either failure shows a
				// toast and keeps the dialog open, otherwise both values are stored under the
				// R.id.loginAccount and R.id.loginPassword tag keys.
				if(picker != null)
				v.setTag(picker);
				if (isLogin) {
					String account = loginAccount.getText().toString();
					if (!StringUtil.isNumeric(account)) {
						Toast.makeText(context, "账号必须为数字哦~", Toast.LENGTH_SHORT).show();
						return;
					}
					String password = loginPassword.getText().toString();
					if (StringUtil.isBlank(account) || StringUtil.isBlank(password)) {
						Toast.makeText(context, "账号或密码不能为空", Toast.LENGTH_SHORT).show();
						return;
					}
					v.setTag(R.id.loginAccount, account);
					v.setTag(R.id.loginPassword, password);
				}
				// The caller's listener runs before the dialog closes, so it can still read the
				// picker's selection.
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	public ChoseItemDialog setNegativeButton(String text,
			final View.OnClickListener listener) {
		showNegBtn = true;
		if ("".equals(text)) {
			btn_neg.setText("取消");
		} else {
			btn_neg.setText(text);
		}
		btn_neg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});

		// The round close image shares the negative listener, so both close controls behave the
		// same.
		btn_neg_circle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				dialog.dismiss();
			}
		});
		return this;
	}

	/**
	 * Without a title or message, 提示 becomes the title. Without any button, a default 确定 button
	 * that only closes the dialog is shown; otherwise only the buttons that were set become
	 * visible.
	 */
	private void setLayout() {
		if (!showTitle && !showMsg) {
			txt_title.setText("提示");
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showTitle) {
			txt_title.setVisibility(View.VISIBLE);
		}

		if (showMsg) {
			txt_msg.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && !showNegBtn) {
			btn_pos.setText("确定");
			btn_pos.setVisibility(View.VISIBLE);
			btn_pos.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		}

		if (showPosBtn && showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
			btn_neg.setVisibility(View.VISIBLE);
		}

		if (showPosBtn && !showNegBtn) {
			btn_pos.setVisibility(View.VISIBLE);
		}

		if (!showPosBtn && showNegBtn) {
			btn_neg.setVisibility(View.VISIBLE);
		}
	}

	public void show() {
		setLayout();
		dialog.show();
	}
}
