/*
 * Pager adapter that turns each string in the list into a new ImageView filled by
 * ImgUtils.showImg; convertView is ignored, so no page view is reused.
 */
package com.taldera.o2o.merchant.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.taldera.o2o.merchant.common.ImgUtils;

import java.util.List;

/**
 * 相册
 * 
 */
public class AlbumAdapter extends SDBasePagerAdapter<String> {

	public AlbumAdapter(List<String> listModel, Activity activity) {
		super(listModel, activity);
	}

	@Override
	public View getView(View convertView, int position) {
		ImageView image = new ImageView(mActivity);

		ImgUtils.showImg(image, getItemModel(position));

		return image;
	}
}
