/*
 * Opens AlbumActivity at the tapped thumbnail's position, passing the list of original images and
 * that index as intent extras.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Intent;
import android.view.View;

import com.taldera.o2o.merchant.activity.AlbumActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * <p>
 * Description: 点击查看大图
 * 
 */
class ImageViewClickListener implements View.OnClickListener {

	private GoodsDetailAdapter adapter;

	private int nIndex; // 当前点中图片position

	private List<String> nListOimage; // 大图资源

	/**
	 * The raw List is stored as given; onClick casts it to ArrayList<String>, so callers must pass
	 * an ArrayList.
	 */
	public ImageViewClickListener(GoodsDetailAdapter adapter, List nListOimage, int nIndex) {
		this.adapter = adapter;
		this.nListOimage = nListOimage;
		this.nIndex = nIndex;
	}

	@Override
	public void onClick(View arg0) {
		// Starts the activity from the adapter's context.
		Intent intent = new Intent(adapter.context, AlbumActivity.class);
		intent.putExtra("extra_images_index", nIndex);
		intent.putStringArrayListExtra(
				"extra_list_images",
				(ArrayList<String>) nListOimage);
		adapter.context.startActivity(intent);

	}

}
