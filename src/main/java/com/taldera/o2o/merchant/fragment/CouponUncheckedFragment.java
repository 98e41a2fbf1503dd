/*
 * Shows a paged, pull-to-refresh list of coupons loaded with the act value load_youhui_no_online.
 * It fetches page 1 the first time the page becomes visible to the user. getData posts a request
 * for one page, CouponUncheckedCallBack parses the reply into model, and CouponUncheckedHandler
 * appends model.list to listModel, refreshes the adapter and advances curPage. Pulling down clears
 * the list and restarts at page 1, and pulling up requests curPage. A delete or distribute coupon
 * event also reloads from page 1.
 */
package com.taldera.o2o.merchant.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.CouponAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.CouponBaseModel;
import com.taldera.o2o.merchant.entities.CouponBaseModel.CouponModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponUncheckedFragment extends MCBaseFragment {
    PullToRefreshListView ptrlv;
    ImageView iv_noData;
    CouponAdapter adapter;
    CouponBaseModel model;
    /**
     * Next page to request. It starts at 1 and is reset to 1 on pull-down or a coupon event. The
     * handler raises it only when a page returns at least one item, so an empty page is requested
     * again on the next pull-up.
     */
    int curPage = 1;
    /**
     * Rows shown by the adapter. The same list instance is handed to CouponAdapter in
     * onViewCreated, so it is cleared and refilled in place rather than replaced.
     */
    List<CouponBaseModel.CouponModel> listModel = new ArrayList<CouponBaseModel.CouponModel>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_listview, container, false);
    }


    @Override
    public void onEventMainThread(Event event) {
        // A delete or distribute changes the list on the server, so the loaded pages are discarded
        // and page 1 is fetched again.
        if (event.getCode() == Constant.DELETE_COUPON || event.getCode() == Constant.DISTRIBUTE_COUPON) {
            listModel.clear();
            curPage = 1;
            isFrist = false; // a page that is shown later keeps this load instead of adding its first one to it
            getData(1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrlv = (PullToRefreshListView) view.findViewById(R.id.ptrlv);

        ptrlv.setMode(Mode.BOTH); //上下都可刷新
        // Passes false where CouponCheckedFragment passes true; this is the only difference
        // between the two adapters.
        adapter = new CouponAdapter(activity, listModel, false);
        ptrlv.setAdapter(adapter);
        ptrlv.setOnRefreshListener(refreshListener); // 设置监听事件
        iv_noData = (ImageView) view.findViewById(R.id.iv_noData);
    }

    OnRefreshListener2<ListView> refreshListener = new CouponUncheckedRefreshListener(this);
    NetCallBack callBack = new CouponUncheckedCallBack(this);
    MCHandler mch = new CouponUncheckedHandler(this);

    /**
     * Guards the first load so that setUserVisibleHint fetches page 1 only once. A coupon event
     * clears it too.
     */
    private boolean isFrist = true;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isFrist) {
            isFrist = false;
            // Clearing before the first load means the handler's append leaves page 1 alone in the
            // list.
            listModel.clear();
            getData(1);
        }
    }

    /**
     * Posts the request and shows the loading dialog, which the handler closes for every message
     * it receives. This method does not clear listModel, so callers that restart at page 1 must
     * clear it first or the new rows are appended.
     */
    final void getData(int page) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("sess_id", MCApplication.getInstance().getUser(activity).getSess_id()); // 发送SESS_ID
        map.put("act", "load_youhui_no_online");
        map.put("ctl", "biz_supplier");
        map.put("page", page + "");
        map.put("id", MCApplication.getInstance().getUser(activity).getId());
        map.put("r_type", "1");
        NetUtils.requestPost(map, callBack);
        TipsUtils.showLoadingDialog(activity, "");
    }
}
