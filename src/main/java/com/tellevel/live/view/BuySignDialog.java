/*
 * Shows a dialog with a two-column grid of price options and Alipay and WeChat buttons. Picking an
 * option updates the highlight, price and member type, and a pay button starts the matching
 * payment task with the amount in fen. The starting selection comes from member_type, and its
 * price is read at once. Of the request callbacks, only an exception does anything: it closes the
 * dialog.
 */
package com.tellevel.live.view;

import android.app.Dialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAOnRVItemClickListener;

import com.tellevel.live.R;
import com.tellevel.live.adapter.BuySignAdapter;
import com.tellevel.live.base.BaseActivity;
import com.tellevel.live.bean.SettingPriceDo;
import com.tellevel.live.http.CallBackResult;
import com.tellevel.live.in.UrlRequestCallBack;
import com.tellevel.live.pay.AlipayPayTaskImpl;
import com.tellevel.live.pay.WeChatPayTaskImpl;
import com.tellevel.live.util.Mlog;

import java.util.List;

public class BuySignDialog implements UrlRequestCallBack,View.OnClickListener,BGAOnRVItemClickListener {

    private Dialog dialog;
    private TextView bt_alipay;
    private TextView bt_wxpay;
    private RecyclerView price_list;
    private int currPrice; //元为单位
    private List<SettingPriceDo> goodsList;
    private BuySignAdapter buySignAdapter;

    /**
     * Index of the initially selected entry; later clicks move the adapter highlight but leave
     * this field unchanged.
     */
    private int selectTypeIndex;
    /**
     * Member type handed to the payment task: 1 for the first grid entry and 2 for any other, set
     * both here and on item clicks.
     */
    private int member_type;

    BaseActivity activity;
    public BuySignDialog(BaseActivity activity,List<SettingPriceDo> goodsList,int member_type){
        this.activity = activity;
        this.goodsList = goodsList;
        selectTypeIndex = member_type == 1 ? 0 : 1; //会员类型1选中第一项，否则选中第二项
        this.member_type = member_type;
        // goodsList must hold at least selectTypeIndex + 1 entries, two whenever member_type is
        // not 1, or get throws.
        currPrice = goodsList.get(selectTypeIndex).getPrice();
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(activity, R.style.ActionSheetDialogStyle);
        View SignInView = LayoutInflater.from(activity).inflate(R.layout.layout_buy_sign_dialog, null);

        dialog.setCanceledOnTouchOutside(false);// 设置点击屏幕Dialog不消失

        bt_alipay =(TextView)SignInView.findViewById(R.id.bt_alipay);
        bt_wxpay =(TextView)SignInView.findViewById(R.id.bt_wxpay);
        price_list = (RecyclerView)SignInView.findViewById(R.id.price_list);

        initRecyclerView();

        SignInView.findViewById(R.id.layout_find_zr_recommend_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });

        bt_alipay.setOnClickListener(this);
        bt_wxpay.setOnClickListener(this);

        dialog.setContentView(SignInView);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialogWindow.setAttributes(lp);
    }

    private void initRecyclerView() {
        // 设置竖直方向的滚动
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 2);
        price_list.setLayoutManager(gridLayoutManager);//设置RecyclerView样式为表格

        price_list.addItemDecoration(new GridSpacingItemDecoration(2, 10, true));
        buySignAdapter = new BuySignAdapter(price_list,activity);
        buySignAdapter.setOnRVItemClickListener(this);
        price_list.setAdapter(buySignAdapter);

        // The selection is handed to the adapter before the list is filled, so the first display
        // already carries the starting highlight.
        buySignAdapter.setSelectIndex(selectTypeIndex);
        buySignAdapter.clear();
        buySignAdapter.addNewData(goodsList);
    }

    public void show(){
        if (dialog != null && !dialog.isShowing()){
            dialog.show();
        }
    }

    @Override
    public void urlRequestStart(Object object) {
    }

    @Override
    public void urlRequestEnd(CallBackResult result) {

    }

    @Override
    public void urlRequestAbort(Object object) {

    }

    @Override
    public void urlRequestException(CallBackResult result) {
        // Logs and closes the dialog; the other callbacks leave it open.
        Mlog.e("REQUEST_ACTION_AUTHPHONE", "urlRequestException"+ result.err_code+result.err_info);
        dialog.dismiss();
    }

    @Override
    public void urlRequest(Object object) {
    }

    // 5 为支付宝，2 为微信支付
    private void gotoPay(int payType) {

        // The multiplication happens in int and is then widened; for example 30 yuan gives 3000,
        // which is cast back to int for the tasks.
        double totalAmount = currPrice*100; //分单位
        // Any code other than 5 or 2 starts no payment.
        if (payType == 5) {
            AlipayPayTaskImpl alipayPayTask = new AlipayPayTaskImpl(activity, (int) totalAmount,member_type);
            alipayPayTask.execute();
        } else if (payType == 2) {
            WeChatPayTaskImpl weChatPayTask = new WeChatPayTaskImpl(activity, (int) totalAmount,member_type);
            weChatPayTask.execute();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_alipay:
                gotoPay(5);
                break;
            case R.id.bt_wxpay:
                gotoPay(2);
                break;
        }
    }

    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        // Only clicks coming from the price grid are handled.
        switch (parent.getId()){
            case R.id.price_list:
            {
                buySignAdapter.setSelectIndex(position);
                buySignAdapter.notifyDataSetChanged();
                currPrice = goodsList.get(position).getPrice();

                // Uses the constructor's mapping in reverse: position 0 is type 1 and any later
                // position is type 2, so the payment carries the type of the chosen entry.
                if (position == 0){
                    member_type = 1;
                }else {
                    member_type = 2;
                }
            }
            break;
        }
    }
}
