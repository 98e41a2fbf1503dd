/*
 * Handles camera results from a PhotoHandler for DistributeGoodsActivity and writes the photo to
 * either the single thumbnail or the gallery slot tapped last. In single mode it sets singleIcon's
 * path, shows the delete icon and loads the file into iv_icon without caching. Otherwise it passes
 * the path through dealSelectFile into mClickModel and rebuilds the gallery rows. A failure shows
 * a toast only when a message is present, and album results are ignored.
 */
package com.taldera.o2o.merchant.activity;

import android.text.TextUtils;
import android.view.View;

import com.taldera.library.handler.PhotoHandler.PhotoProcesserListener;
import com.taldera.library.utils.SDViewBinder;
import com.taldera.o2o.merchant.common.ImageLoaderManager;
import com.taldera.o2o.merchant.common.TipsUtils;

import java.io.File;

class AddCommentPhotoProcesserListener implements PhotoProcesserListener {
	final DistributeGoodsActivity activity;
	boolean isSingle = false;

	public AddCommentPhotoProcesserListener(DistributeGoodsActivity distributeGoodsActivity) {
		activity = distributeGoodsActivity;
	}

	public AddCommentPhotoProcesserListener(DistributeGoodsActivity distributeGoodsActivity, boolean isSingle) {
		activity = distributeGoodsActivity;
		this.isSingle = isSingle;

	}

	@Override
	public void onResultFromCamera(File file) {
		if (file != null) {
			if (isSingle) {
				activity.singleIcon.setPath(file.getAbsolutePath());
				activity.iv_iconDel.setVisibility(View.VISIBLE);
			    SDViewBinder.setImageView(
				        ("file://" + file.getAbsolutePath()), activity.iv_icon,
				        ImageLoaderManager.getOptionsNoCache());

			}
			else {
				activity.dealSelectFile(file.getAbsolutePath());
				activity.bindUploadImageData();
			}
		}
	}

	@Override
	public void onFailure(String msg) {
		if (!TextUtils.isEmpty(msg)) {
			TipsUtils.showToast(msg);
		}
	}

	@Override
	public void onResultFromAlbum(File file) {
	}
}
