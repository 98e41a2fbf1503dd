package com.taldera.o2o.merchant.fragment;

import android.view.View;

/**
 * Selects the tab's page; the page-change listener then moves the underline and updates the tab
 * states.
 */
class Main_AccountFragment$MyOnClick implements View.OnClickListener {
    final Main_AccountFragment fragment;
    private int position = -1;

    public Main_AccountFragment$MyOnClick(Main_AccountFragment fragment, int i) {
        this.fragment = fragment;
        position = i;
    }

    @Override
    public void onClick(View arg0) {
        fragment.vp_content.setCurrentItem(position);
    }

}
