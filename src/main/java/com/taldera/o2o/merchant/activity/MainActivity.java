/*
 * Hosts the merchant home screen: five tab pages share one title bar, and one content area shows
 * only one page at a time. onCreate starts the push service, fills the title array, sets up the
 * title bar, gives each child of the tabs layout a TabClickListener holding its index, and then
 * clicks the first tab. The listener reads and writes this activity's package-private fields as
 * shared state: the fragment references, titleName, fragmentTag, tabs and titleRightTv. The back
 * key exits only when it is pressed twice within one second.
 */
package com.taldera.o2o.merchant.activity;

import com.taldera.o2o.merchant.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.fragment.Main_AccountFragment;
import com.taldera.o2o.merchant.fragment.Main_GoodsFragment;
import com.taldera.o2o.merchant.fragment.Main_MerchantFragment;
import com.taldera.o2o.merchant.fragment.Main_MoreFragment;
import com.taldera.o2o.merchant.fragment.Main_OrderFragment;

public class MainActivity extends MCBaseFragmentActivity {

    LinearLayout tabs;
    TextView titleRightTv;
    /**
     * Indexed by tab position; it must be filled before any tab is clicked, because the listener
     * sets the title from titleName[position].
     */
    String[] titleName = new String[5];
    Main_OrderFragment orderFragment;
    Main_GoodsFragment goodsFragment;
    Main_MerchantFragment merchantFragment;
    Main_AccountFragment accountFragment;
    Main_MoreFragment moreFragment;
    /**
     * Tags used when a tab's fragment is first added, in the same position order as titleName.
     */
    final String[] fragmentTag = {
            "main_order", "main_goods", "main_merchant",
            "main_account", "main_more"
    };

    private void initTabs() {
        tabs = (LinearLayout) findViewById(R.id.tabs);
        // The child index becomes the tab position, so child order must match titleName and
        // fragmentTag; the layout is expected to hold at most five children.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setOnClickListener(new TabClickListener(this, i));
        }
    }

    private long lastPressed = 0;
    @Override
    public void onBackPressed() {
        // The first press only records the time and shows a hint. Example: a press at t=5000
        // stores 5000, and a press at 5600 gives 600 < 1000, so the activity exits. A second press
        // at 6200 instead gives 1200, so it shows the hint again and stores 6200.
        if(System.currentTimeMillis() - lastPressed < 1000){
            super.onBackPressed();
        }else{
            lastPressed = System.currentTimeMillis();
            TipsUtils.showToast(res.getString(R.string.press_again_exit), Toast.LENGTH_SHORT);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // 初始化消息推送服务
        JPushInterface.init(this);
        // 清除通知栏上的推送消息
        JPushInterface.clearAllNotifications(this);
        // Fragment 每个页面对应的Title数组
        titleName[0] = res.getString(R.string.title_main_order);
        titleName[1] = res.getString(R.string.title_main_goods);
        titleName[2] = res.getString(R.string.title_main_merchant);
        titleName[3] = res.getString(R.string.title_main_account);
        titleName[4] = res.getString(R.string.title_main_more);
        // 初始化Title
        initTitle(titleName[0]);
        // The left title button is hidden on this root screen.
        title_left.setVisibility(View.INVISIBLE);
        // 初始化Title右侧的 发布按钮
        titleRightTv = (TextView) findViewById(R.id.titleRightTv);
        // The publish button only opens DistributeGoodsActivity; the tab listener shows it on the
        // goods tab and hides it on every other tab.
        titleRightTv.setText(res.getString(R.string.publish));
        titleRightTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(context,
                        DistributeGoodsActivity.class);
                startActivity(it);
            }
        });
        // 初始化 tab
        initTabs();
        // 点击第一个
        tabs.getChildAt(0).performClick();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // 如果App是点击通知栏消息打开，则打开首页订单页面
        if (MCApplication.getInstance().isNotification()) {
            // 首页
            tabs.getChildAt(0).performClick();
        }
    }
}
