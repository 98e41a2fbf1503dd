package com.taldera.zxing.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Stand-in for the device camera of the capture screen: the camera is a device and is not rebuilt.
 * Its preview and each frame it hands over are the picture file named by the system property
 * "camera.picture"; while that is unset or unreadable it shows nothing and hands over no frame.
 */
public class PictureCamera {
	public static final String PICTURE_PROPERTY = "camera.picture";

	private static Bitmap takePicture() {
		String path = System.getProperty(PICTURE_PROPERTY);
		return path == null ? null : BitmapFactory.decodeFile(path);
	}

	public void startPreview(ViewGroup previewView) {
		ImageView preview = new ImageView(previewView.getContext());
		preview.setImageBitmap(takePicture());
		previewView.removeAllViews();
		previewView.addView(preview, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}

	/** Sends the next frame to handler as message what, with the frame as its obj. */
	public void requestPreviewFrame(Handler handler, int what) {
		Bitmap frame = takePicture();
		if (frame != null) {
			handler.obtainMessage(what, frame).sendToTarget();
		}
	}
}
