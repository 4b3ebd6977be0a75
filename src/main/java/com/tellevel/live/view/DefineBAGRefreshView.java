package com.tellevel.live.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tellevel.live.R;

import cn.bingoogolapple.refreshlayout.BGARefreshViewHolder;

/**
 * The pull-to-refresh header (arrow, spinner, status text) and, through BGARefreshViewHolder, the
 * load-more footer.
 */
public class DefineBAGRefreshView extends BGARefreshViewHolder {
    private final boolean isRefreshEnabled;
    private TextView statusTv;
    private ImageView arrowIv;
    private ProgressBar progressBar;

    /**
     * @param isLoadingMoreEnabled shows the load-more footer
     * @param isRefreshEnabled     shows the pull-to-refresh header
     */
    public DefineBAGRefreshView(Context context, boolean isLoadingMoreEnabled, boolean isRefreshEnabled) {
        super(context, isLoadingMoreEnabled);
        this.isRefreshEnabled = isRefreshEnabled;
    }

    @Override
    public View getRefreshHeaderView() {
        if (!isRefreshEnabled) {
            return null;
        }
        if (mRefreshHeaderView == null) {
            mRefreshHeaderView = View.inflate(mContext, R.layout.view_define_refresh_header, null);
            statusTv = (TextView) mRefreshHeaderView.findViewById(R.id.tv_define_refresh_status);
            arrowIv = (ImageView) mRefreshHeaderView.findViewById(R.id.iv_define_refresh_arrow);
            progressBar = (ProgressBar) mRefreshHeaderView.findViewById(R.id.pb_define_refresh);
        }
        return mRefreshHeaderView;
    }

    @Override
    public void handleScale(float scale, int moveYDistance) {
    }

    @Override
    public void changeToIdle() {
        show(R.string.views_refresh_pull, false, 0);
    }

    @Override
    public void changeToPullDown() {
        show(R.string.views_refresh_pull, false, 0);
    }

    @Override
    public void changeToReleaseRefresh() {
        show(R.string.views_refresh_release, false, 180);
    }

    @Override
    public void changeToRefreshing() {
        show(R.string.views_refresh_refreshing, true, 0);
    }

    @Override
    public void onEndRefreshing() {
        changeToIdle();
    }

    private void show(int textRes, boolean refreshing, float arrowRotation) {
        if (statusTv == null) {
            return;
        }
        statusTv.setText(textRes);
        arrowIv.setRotation(arrowRotation);
        arrowIv.setVisibility(refreshing ? View.INVISIBLE : View.VISIBLE);
        progressBar.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }
}
