/*
 * Shows one customer comment per row: a star rating from point, the creation time as "yyyy-MM-dd
 * HH:mm", the user name, the text, and a row of thumbnails. Each thumbnail's click listener holds
 * the comment's list of original images and the thumbnail's own index. A tap opens those originals
 * at that index.
 */
package com.taldera.o2o.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.entities.GoodsDetailBean;
import com.taldera.o2o.merchant.view.FlowLayout;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GoodsDetailAdapter extends MCBaseAdapter<GoodsDetailBean.Assess> {

	/**
	 * Formats in the device's default time zone.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	/**
	 * Width and height of each thumbnail in pixels, because ViewGroup.LayoutParams takes raw pixel
	 * sizes.
	 */
	private int mImageViewWidth = 150;

	public GoodsDetailAdapter(Context context, List<GoodsDetailBean.Assess> list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GoodsDetailHolder holder;
		if (convertView == null) {
			convertView = li.inflate(R.layout.item_goodsdetail, null);
			holder = new GoodsDetailHolder();
			holder.bar = (RatingBar) convertView
					.findViewById(R.id.ratingbar_item_goodsdetail_comment_star);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_item_goodsdetail_comment_name);
			holder.time = (TextView) convertView
					.findViewById(R.id.tv_item_goodsdetail_comment_time);
			holder.content = (TextView) convertView
					.findViewById(R.id.tv_item_goodsdetail_comment_content);
			holder.imgs = (FlowLayout) convertView
					.findViewById(R.id.flowlayout_item_comment_images);
			convertView.setTag(holder);
		} else {
			holder = (GoodsDetailHolder) convertView.getTag();
		}
		// point must parse as a float, for example "4.5" shows four and a half stars.
		holder.bar.setRating(Float.parseFloat(list.get(position).point));
		// create_time must be epoch milliseconds, because Date(long) takes milliseconds; a value
		// in seconds would show a date near 1970.
		String t = sdf.format(new Date(Long
				.parseLong(list.get(position).create_time)));
		holder.time.setText(t);
		holder.name.setText(list.get(position).user_name);
		holder.content.setText(list.get(position).content);
		this.bindCommentImages(list.get(position).images,
				list.get(position).oimages, holder.imgs);
		return convertView;
	}

	/**
	 * 
	 * 
	 * 绑定评价图片（缩略图）
	 * 
	 * 
	 * 
	 * @param images
	 *            缩略图
	 * 
	 * @param ori_images
	 *            原图
	 * 
	 * @param flowLayout
	 *            图片容器
	 */

	private void bindCommentImages(List<String> images,
			List<String> ori_images, FlowLayout flowLayout) {
		// A recycled row still holds the thumbnails of an earlier comment; a comment without
		// thumbnails leaves the container empty.
		flowLayout.removeAllViews();
		if (images == null || images.isEmpty()) {
			return;
		}

		// 缩略图显示
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(mImageViewWidth,
				mImageViewWidth);

		// Thumbnail i gets a listener holding the whole original list and the index i, so images
		// and ori_images must line up index by index.
		for (int i = 0; i < images.size(); i++) {
			ImageView imageView = new ImageView(context);
			imageView.setOnClickListener(new ImageViewClickListener(this,
					ori_images, i));
			ImgUtils.showImg(imageView, images.get(i));
			flowLayout.addView(imageView, params);
		}
	}
}
