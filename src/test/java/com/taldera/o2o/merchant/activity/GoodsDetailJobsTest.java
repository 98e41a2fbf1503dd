/*
 * Opens GoodsDetail for deal 1 after signing in and checks its list. The list has a header row
 * with name, rating, price and review count, then one row per review with author, text, stars,
 * time and a flow layout of picture thumbnails. Setup waits for three rows: the header plus two
 * reviews. row() scrolls a position into view and maps it to a child index. The tests use it to
 * check that tapping a picture opens AlbumActivity at that picture and that a recycled review row
 * is refilled with only its own pictures.
 */
package com.taldera.o2o.merchant.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** GoodsDetail as an order item or a goods row opens it ("id" = the deal id), with its reviews and their pictures. */
public class GoodsDetailJobsTest extends ServerTestBase {
	private Activity detail;
	private ListView list;

	@Before
	public void openTheFirstGoods() throws Exception {
		signIn();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetail.class).putExtra("id", "1");
		detail = Robolectric.buildActivity(GoodsDetail.class, intent).setup().get();
		list = (ListView) detail.findViewById(R.id.goodsdetail_listview);
		waitUntil(new Callable<Boolean>() {
			@Override
			public Boolean call() {
				// Three rows means the header plus the two reviews have arrived from the server.
				return list.getCount() == 3;
			}
		});
	}

	/** The row at a list position (0 is the header), scrolled into view. */
	private View row(int position) {
		list.setSelection(position);
		// Idling the main looper lets the list lay out after setSelection; without it, getChildAt
		// would still see the old children.
		ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
		// Children are indexed from the first visible position, not the adapter position; position
		// 2 with first visible 1 is child 1.
		return list.getChildAt(position - list.getFirstVisiblePosition());
	}

	private static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	@Test
	public void theHeaderShowsTheRatingAndEachReviewItsTimeTextAndPictures() {
		View head = row(0);
		assertEquals("红富士苹果", text(head, R.id.goodsdetail_headview_name));
		assertEquals(4.5f, ((RatingBar) head.findViewById(R.id.goodsdetail_headview_bar)).getRating(), 0);
		assertEquals("¥10", text(head, R.id.goodsdetail_headview_money));
		assertEquals("商品评价（2）", text(head, R.id.goodsdetail_headview_assess_head));
		View review = row(1);
		assertEquals("小林", text(review, R.id.tv_item_goodsdetail_comment_name));
		assertEquals("苹果很脆很甜，包装也好。", text(review, R.id.tv_item_goodsdetail_comment_content));
		assertEquals(5f, ((RatingBar) review.findViewById(R.id.ratingbar_item_goodsdetail_comment_star)).getRating(), 0);
		// The expected time is formatted in the test's own default time zone, the same one the
		// screen formats with.
		assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1459130400000L)),
				text(review, R.id.tv_item_goodsdetail_comment_time));
		assertEquals(2, ((ViewGroup) review.findViewById(R.id.flowlayout_item_comment_images)).getChildCount());
	}

	@Test
	public void aReviewPictureOpensTheAlbumAtThatPicture() {
		((ViewGroup) row(1).findViewById(R.id.flowlayout_item_comment_images)).getChildAt(1).performClick();
		Activity album = startNext(detail);
		assertEquals(AlbumActivity.class, album.getClass());
		// The title counts from one and the index extra from zero, so the second picture shows as
		// 2/2 with index 1.
		assertEquals("2/2", text(album.getWindow().getDecorView(), R.id.title_tv));
		assertEquals(1, album.getIntent().getIntExtra("extra_images_index", -1));
		assertEquals("http://o2o.example/o2o/public/attachment/review_pink.png",
				album.getIntent().getStringArrayListExtra("extra_list_images").get(1));
	}

	@Test
	public void aRecycledReviewRowShowsOnlyItsOwnPictures() {
		// Scrolling back and forth repeatedly makes the list recycle row views between the two
		// reviews.
		for (int i = 0; i < 3; i++) {
			row(2);
			row(0);
		}
		// The first review has two pictures and the second has one; thumbnails left over in a
		// recycled layout would change these counts.
		assertEquals(2, ((ViewGroup) row(1).findViewById(R.id.flowlayout_item_comment_images)).getChildCount());
		assertEquals(1, ((ViewGroup) row(2).findViewById(R.id.flowlayout_item_comment_images)).getChildCount());
	}
}
