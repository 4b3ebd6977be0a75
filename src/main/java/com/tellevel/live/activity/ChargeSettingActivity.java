/*
 * Lets the user pick a price from a list supplied by the server and save it. onCreate takes
 * currPrice from the stored user, requests the price options as action 10021, and builds the
 * adapter before any options arrive; the 10021 reply fills the list and passes the current price
 * to the adapter. Tapping a row changes currPrice only locally. Confirm sends it as action 10061,
 * and a 200 reply writes it to the local user table, reloads the cached user and closes the
 * screen.
 */
package com.tellevel.live.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.SettingPriceAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.base.MyApplication;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.bean.UserDo;
import com.tellevel.live.db.UserDao;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.http.HttpDispath;
import com.tellevel.live.http.HttpUtil;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.util.Mlog;
import com.tellevel.live.util.PropertiesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChargeSettingActivity extends BaseActivity implements
		View.OnClickListener, UrlRequestCallBack, BGAOnRVItemClickListener {
	@Bind(R.id.title_name)
	TextView title_name;

	@Bind(R.id.rv_list)
	RecyclerView rv_list;

	/**
	 * Only the user id (set in initData) and the price (set on confirm) are filled in on this
	 * object.
	 */
	UserDo updateUser;
	int currPrice;
	SettingPriceAdapter priceAdapter;
	List<SettingPriceDo> priceList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_setting);
		ButterKnife.bind(this);
		// initData must run first, because the adapter in initView is built with currPrice;
		// priceList stays null until the 10021 reply arrives.
		initData();
		initView();
	}

	private void initData() {
		updateUser = new UserDo();
		updateUser.setUserId(MyApplication.getMyUserId());
		// Without a cached user the preselected price falls back to 10; a stored price of 0 is
		// replaced later by the first option.
		currPrice = getUser_2() == null ? 10 : getUser_2().getPrice();
		Map<String, String> parameters = HttpUtil.getCommonMap();
		HttpDispath.getInstance().doHttpUtil(this, parameters, this,
				10021, 2, 0);
		showProgressDialog(this);
	}

	private void initView() {
		title_name.setText("收费设置");
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		rv_list.setLayoutManager(linearLayoutManager);
		priceAdapter = new SettingPriceAdapter(rv_list, this, currPrice);
		priceAdapter.setOnRVItemClickListener(this);
		priceAdapter.setData(priceList);
		rv_list.setAdapter(priceAdapter);
	}

	@OnClick({ R.id.back, R.id.tv_confirm })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.tv_confirm:
			updateUser.setPrice(currPrice);
			Map<String, String> parameters = HttpUtil
					.getUpdatePriceMap(updateUser);
			HttpDispath.getInstance().doHttpUtil(this, parameters, this,
					10061, 2, 0);
			showProgressDialog(this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onRVItemClick(ViewGroup parent, View itemView, int position) {
		// Example: with options priced 5, 10 and 20, tapping position 2 sets currPrice to 20 and
		// passes it to the adapter; nothing is saved until confirm.
		if(priceList!=null&&priceList.size()>0){
			SettingPriceDo priceDo = priceList.get(position);
			currPrice = priceDo.getPrice();
			priceAdapter.setCurrPrice(currPrice);
		}
	}

	@Override
	public void urlRequestStart(Object tag) {

	}

	@Override
	public void urlRequest(Object obj) {

	}

	@Override
	public void urlRequestEnd(CallBackResult result) {
		// The progress dialog shown for either request is dismissed on every reply, before the
		// action is checked.
		dismissProgressDialog();
		if (result.request_action == 10021) {
			if (result.obj != null) {
				priceList = (ArrayList<SettingPriceDo>) result.obj;
				// A price of 0 means none is chosen yet, so the first option becomes the default.
				// This applies only when at least one option is returned.
				if (currPrice == 0 && !priceList.isEmpty()) {
					currPrice = priceList.get(0).getPrice();
				}
				priceAdapter.setCurrPrice(currPrice);
				priceAdapter.setData(priceList);
				rv_list.setAdapter(priceAdapter);
			} else {
				showToast("请求失败，请稍后重试！");
			}
		} else if (result.request_action == 10061) {
			// Success means err_code equals the string "200"; any other value keeps the screen
			// open and shows a failure toast.
			if ((String.valueOf(200).equals(result.err_code))) {
				PropertiesUtil.getInstance().setBoolean(PropertiesUtil.SpKey.HAS_EDIT_INFO, true);
				new UserDao(ChargeSettingActivity.this)
						.updateUser(updateUser);
				// Reloads the user from the database after the update, so the activity's stored
				// user carries the new price.
				setUser(new UserDao(ChargeSettingActivity.this)
						.getUser(MyApplication.getMyUserId()));
				showToast("修改成功");
				Mlog.e("REQUEST_ACTION_UPDATE_USER", "更新个人信息成功");
				finish();
			} else {
				showToast("修改失败，请稍后重试！");
			}
		}
	}

	@Override
	public void urlRequestAbort(Object obj) {

	}

	@Override
	public void urlRequestException(CallBackResult result) {
		// A failed request only hides the dialog; no message is shown, and the list and the price
		// stay as they were.
		dismissProgressDialog();
	}
}
