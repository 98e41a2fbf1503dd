/*
 * Takes the compressed image files, stores them in the activity's mListFile, and then starts the
 * save request through requestComments.
 */
package com.taldera.o2o.merchant.activity;

import java.io.File;
import java.util.List;

class AddCommentFragmentListener {
	final DistributeGoodsActivity activity;

	AddCommentFragmentListener(DistributeGoodsActivity activity) {
		this.activity = activity;
	}

	public void onCompressFinish(List<File> listFile) {
		this.activity.mListFile = listFile;
		this.activity.requestComments();
	}

}
