/*
 * Gives list adapters a shared base that keeps the backing list, the context, its resources and an
 * inflater, answers count, item and id from that list, and leaves row building to subclasses. A
 * null list given to the constructor becomes an empty ArrayList, while update() stores whatever it
 * is given by reference and triggers a redraw.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.Utils;

import java.util.ArrayList;
import java.util.List;

public abstract class MCBaseAdapter<T> extends BaseAdapter {

    protected Resources r;
    protected LayoutInflater li;
    protected Context context;
    public List<T> list;

    public MCBaseAdapter(Context context, List<T> list) {
        super();
        this.context = context;
        this.li = LayoutInflater.from(context);
        this.r = context.getResources();

        if (list == null)
            this.list = new ArrayList<T>();
        else
            this.list = list;
    }

    /**
     * Takes a non-null value, since toString is called on it, formats that string with
     * Utils.formatMoney and inserts the result into the price_format resource string.
     */
    protected String formatMoney(Object obj) {
        String money = obj.toString();
        money = Utils.formatMoney(money);
        return String.format(r.getString(R.string.price_format), money);
    }

    public void update(List<T> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // update() may set list to null, so a null list counts as empty here.
        return list != null ? list.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public abstract View getView(int position, View convertView,
            ViewGroup parent);

    /**
     * Returns true only when v is non-null and text is non-empty; empty text clears the view so a
     * recycled row shows nothing stale.
     */
    protected boolean setTextViewText(TextView v, String text) {
        boolean isShow = false;
        if (v != null) {
            if (TextUtils.isEmpty(text)) {
                v.setText("");
            } else {
                v.setText(text);
                isShow = true;
            }
        }
        return isShow;
    }

    public List<T> getItems() {
        return list;
    }
}
