/*
 * Collects file paths of images in the device's external media store, either synchronously through
 * the activity's managed query or asynchronously through a loader that reports to a listener. Both
 * routes pass their cursor to getImagePathFromCursor, which turns the DATA column into a list of
 * non-empty paths. The paths come back in the bucket display name order that both queries request.
 * The asynchronous route calls onStart after starting the loader, and calls onSuccess each time a
 * load finishes.
 */
package com.taldera.o2o.merchant.entities;

import android.app.Activity;
import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class LocalImageFinder {

    /**
     * The activity runs the synchronous query and supplies the loader manager, so it must be
     * non-null before either lookup.
     */
    Activity mActivity;

    public LocalImageFinder(Activity activity) {
        mActivity = activity;
    }

    /**
     * 从游标中读取图片地址
     *
     * @param cursor 媒体库查询结果
     * @return 图片地址列表
     */
    public List<String> getImagePathFromCursor(Cursor cursor) {
        List<String> images = new ArrayList<>();
        // A null cursor yields an empty list rather than an error.
        if (cursor == null) {
            return images;
        } else {
            // Reads every row from the first, also when the loader hands the same cursor again; the
            // cursor is not closed here.
            cursor.moveToPosition(-1);
            while (cursor.moveToNext()) {
                // Rows with a null or empty path are skipped, so the list can be shorter than the
                // cursor's row count.
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                if (!TextUtils.isEmpty(path))
                    images.add(path);
            }
            return images;
        }
    }

    /**
     * 获取本机手机中所有图片的地址
     *
     * @return 图片地址列表
     */
    public List<String> getLocalImage() {
        // managedQuery is a deprecated Activity call; it runs the query on the calling thread and
        // leaves the cursor's lifecycle to the activity.
        Cursor cursor = mActivity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                null, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
        return getImagePathFromCursor(cursor);
    }

    /**
     * 获取本机的所有图片的地址
     */
    public void getLocalImage(final LocalImageFinderListener listener) {
        // initLoader with id 0 reuses any existing loader with that id. In that case the new
        // callbacks replace the old ones, and data it already holds is delivered again.
        mActivity.getLoaderManager().initLoader(0, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {

                    /**
                     * Function: 创建一个新启动器
                     */
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle arg1) {

                        // This is the external images content location, the same set the
                        // synchronous method queries through EXTERNAL_CONTENT_URI.
                        Uri uri = Uri
                                .parse("content://media/external/images/media");

                        return new CursorLoader(
                                mActivity, uri, null, null, null,
                                MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
                    }

                    /**
                     * Function: 加载完成时回调
                     */
                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
                        // This runs on every finished load, so the listener may receive onSuccess
                        // more than once, for example after the media store changes.
                        List<String> images = getImagePathFromCursor(cursor);
                        if (listener != null)
                            listener.onSuccess(images);
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                }).startLoading();
        // onStart is called only after initLoader and startLoading return. If the loader already
        // held data, onSuccess has been called before this point.
        if (listener != null)
            listener.onStart();
    }

    /**
     * Receives the asynchronous lookup's events; a null listener is allowed and receives no calls.
     */
    public interface LocalImageFinderListener {
        /**
         * <p>开始加载</p>
         */
        void onStart();

        /**
         * <p>获取本机的图片完成</p>
         *
         * @param images 获取到的图片
         */
        void onSuccess(List<String> images);
    }
}
