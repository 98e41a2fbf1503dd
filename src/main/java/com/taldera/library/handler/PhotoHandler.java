/*
 * Starts the camera app with a FileProvider uri for a new file under cacheDir/takephoto. When the
 * host passes its onActivityResult on, it hands that file to the listener if the camera wrote to
 * it. A handler serves either an activity or a fragment, by constructor, and lists every file it
 * started so deleteTakePhotoFiles can remove them.
 */
package com.taldera.library.handler;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Takes a photo with the camera app (ACTION_IMAGE_CAPTURE) into a file of the app's cache. Every
 * handler of a screen gets every result: only the one whose capture is pending acts on it.
 */
public class PhotoHandler {
	/** clear of the hosts' own request codes (1, 2, 3, 4, 34) */
	public static final int REQUEST_CODE_GET_PHOTO_FROM_CAMERA = 0x1001;

	private Activity mActivity;
	private Fragment mFragment;
	private PhotoProcesserListener mListener;
	/** the capture this handler started and has not yet had back */
	private File mTakePhotoFile;
	private List<File> mListTakePhotoFile = new ArrayList<File>();

	public PhotoHandler(Activity activity) {
		this.mActivity = activity;
	}

	public PhotoHandler(Fragment fragment) {
		this.mFragment = fragment;
	}

	public void setmListener(PhotoProcesserListener listener) {
		this.mListener = listener;
	}

	private Context getContext() {
		return mActivity != null ? mActivity : mFragment.getActivity();
	}

	public void getPhotoFromCamera() {
		Context context = getContext();
		File dir = new File(context.getCacheDir(), "takephoto");
		dir.mkdirs();
		File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority must match a FileProvider the app declares, with a path covering
		// cache/takephoto, or getUriForFile throws.
		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file));
		// Lets the camera app write the picture through the content uri.
		intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		try {
			if (mActivity != null) {
				mActivity.startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
			} else {
				mFragment.startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_CAMERA);
			}
		} catch (ActivityNotFoundException e) {
			if (mListener != null) {
				mListener.onFailure("没有找到相机");
			}
			return;
		}
		// Recorded only after the camera has started, so a missing camera leaves nothing pending.
		mTakePhotoFile = file;
		mListTakePhotoFile.add(file);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_CODE_GET_PHOTO_FROM_CAMERA || mTakePhotoFile == null) {
			return;
		}
		File file = mTakePhotoFile;
		// Cleared before the result is checked, so a canceled capture is consumed too, and a
		// second result with this code is ignored.
		mTakePhotoFile = null;
		if (resultCode != Activity.RESULT_OK || mListener == null) {
			return;
		}
		// length() is 0 for a missing file as well, so an OK result without a written picture ends
		// in onFailure.
		if (file.length() > 0) {
			mListener.onResultFromCamera(file);
		} else {
			mListener.onFailure("拍照失败");
		}
	}

	/**
	 * Removes the files of every capture, including those already handed to the listener.
	 */
	public void deleteTakePhotoFiles() {
		for (File file : mListTakePhotoFile) {
			file.delete();
		}
		mListTakePhotoFile.clear();
	}

	public interface PhotoProcesserListener {
		void onResultFromCamera(File file);

		void onResultFromAlbum(File file);

		void onFailure(String msg);
	}
}
