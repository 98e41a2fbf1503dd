/*
 * Shows the media store's pictures in a grid through LocalImageAdapter, with this activity as the
 * listener that limits how many may be checked. The incoming selection goes into the adapter's
 * selected list before any picture is found. Each found picture is marked selected when that list
 * holds an equal model, and OK returns a copy of the list with every model flagged selected.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;

import com.taldera.library.customview.SDImageCheckBox;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.LocalImageAdapter;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.LocalImageFinder;
import com.taldera.o2o.merchant.entities.LocalImageModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择本地图片: picks up to extra_max_selected_image_count pictures of the media store, starting
 * from extra_has_selected_images, and returns result 10 with the whole selection in
 * extra_result_selected_images.
 */
public class LocalImageActivity extends MCBaseActivity implements LocalImageAdapter.LocalImageAdapterListener {
	private int mMaxCount;
	private LocalImageAdapter mAdapter;

	@Override
	@SuppressWarnings("unchecked")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_local_image);
		initTitle("选择图片");
		// Without the extra, only one picture may be picked.
		mMaxCount = getIntent().getIntExtra("extra_max_selected_image_count", 1);
		mAdapter = new LocalImageAdapter(new ArrayList<LocalImageModel>(), this, this);
		// Pictures outside the media store (cropped or taken ones) stay in the selection too.
		List<LocalImageModel> selected = (List<LocalImageModel>) getIntent().getSerializableExtra(
				"extra_has_selected_images");
		if (selected != null) {
			mAdapter.getmListSelectedModel().addAll(selected);
		}
		((GridView) findViewById(R.id.act_local_image_gv_content)).setAdapter(mAdapter);
		findViewById(R.id.act_local_image_btn_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ArrayList<LocalImageModel> result = new ArrayList<LocalImageModel>(mAdapter.getmListSelectedModel());
				for (LocalImageModel model : result) {
					model.setSelected(true);
				}
				setResult(10, new Intent().putExtra("extra_result_selected_images", result));
				finish();
			}
		});
		// From API 33 on, pictures need READ_MEDIA_IMAGES, and before that READ_EXTERNAL_STORAGE.
		// Runtime requests exist only from API 23, so older devices go straight to the lookup.
		String permission = Build.VERSION.SDK_INT >= 33 ? android.Manifest.permission.READ_MEDIA_IMAGES
				: android.Manifest.permission.READ_EXTERNAL_STORAGE;
		if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[] { permission }, 0);
		} else {
			findImages();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Runs the lookup once the user has answered, whatever the answer.
		findImages();
	}

	private void findImages() {
		new LocalImageFinder(this).getLocalImage(new LocalImageFinder.LocalImageFinderListener() {
			@Override
			public void onStart() {
			}

			@Override
			public void onSuccess(List<String> images) {
				List<LocalImageModel> models = new ArrayList<LocalImageModel>();
				for (String path : images) {
					LocalImageModel model = new LocalImageModel();
					model.setPath(path);
					// Uses LocalImageModel's equality against the current selection, so pictures
					// picked earlier show as checked.
					model.setSelected(mAdapter.getmListSelectedModel().contains(model));
					models.add(model);
				}
				mAdapter.updateData(models);
			}
		});
	}

	@Override
	public boolean onChecked(SDImageCheckBox v, boolean isChecked) {
		// Undoes a check that would pass the limit: with a limit of 3 and 3 selected, a fourth
		// check resets the box, shows a toast and returns true. Unchecking always returns false.
		if (isChecked && mAdapter.getmListSelectedModel().size() >= mMaxCount) {
			v.setCheckState(false);
			TipsUtils.showToast("最多选择" + mMaxCount + "张图片");
			return true;
		}
		return false;
	}
}
