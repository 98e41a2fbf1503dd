package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.AlbumAdapter;

import java.util.List;

/**
 * 相册: the pictures at the URLs in extra_list_images, one a page, opened at extra_images_index,
 * with "current/total" in the title and a back control.
 */
public class AlbumActivity extends MCBaseActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_album);
		final List<String> images = getIntent().getStringArrayListExtra("extra_list_images");
		int index = getIntent().getIntExtra("extra_images_index", 0);
		initTitle((index + 1) + "/" + images.size());
		ViewPager pager = (ViewPager) findViewById(R.id.act_album_vp_content);
		pager.setAdapter(new AlbumAdapter(images, this));
		pager.setCurrentItem(index);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				title_tv.setText((position + 1) + "/" + images.size());
			}
		});
	}
}
