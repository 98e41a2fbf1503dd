/*
 * Backs a multi-select grid of local images, where each cell shows an image loaded from a file
 * path and a checkbox that mirrors the model's selected flag. A checkbox tap goes first to the
 * optional LocalImageAdapterListener. Only if that listener is absent or returns false does the
 * adapter change its own selection, and onSelectedChange writes the result back into the model.
 * updateSelectedModel syncs the cached selected list from those flags, after construction and
 * after every updateData.
 */
package com.taldera.o2o.merchant.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taldera.library.adapter.SDBaseAdapter;
import com.taldera.library.adapter.SDBaseAdapter.EnumAdapterMode;
import com.taldera.library.customview.SDImageCheckBox;
import com.taldera.library.utils.SDViewBinder;
import com.taldera.library.utils.ViewHolder;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.entities.LocalImageModel;

import java.util.List;

public class LocalImageAdapter extends SDBaseAdapter<LocalImageModel>
{

	public LocalImageAdapter(List<LocalImageModel> listModel,
			Activity activity,
			LocalImageAdapterListener listener)
	{
		super(listModel, activity);

		setmMode(EnumAdapterMode.MULTI);
		mListener = listener;

		// Seeds the cached selected list from models that arrive already flagged as selected.
		updateSelectedModel();

	}

	LocalImageAdapterListener mListener;

	@Override
	public View getView(int position, View convertView, final ViewGroup parent)
	{
		if (convertView == null)
		{
			convertView = mInflater
					.inflate(R.layout.item_image_select, null);
		}

		ImageView img = ViewHolder.get(convertView, R.id.id_iv_gridview_item);
		final SDImageCheckBox box = ViewHolder.get(convertView,
				R.id.id_cb_gridview_item);

		box.getmAttr().setmImageNormalResId(R.drawable.checkbox_unselected);
		box.getmAttr().setmImageSelectedResId(R.drawable.checkbox_selected);

		LocalImageModel model = getItem(position);
		if (model != null)
		{
			// The check state is reapplied on every bind because a recycled cell may still show
			// the previous model's state.
			box.setCheckState(model.isSelected());
			box.setmListener(new SDImageCheckBox.SDCheckBoxListener()
			{

				@Override
				public void onChecked(boolean isChecked)
				{

					// A listener that returns true consumes the tap, so the selection and the
					// model flag stay unchanged.
					if (mListener == null
							|| !mListener.onChecked(box, isChecked))
					{
						setmSelectedPosition(position, isChecked);
					}

				}
			});

			SDViewBinder.setImageView(img, "file://" + model.getPath());

		}

		getViewUpdate(position, convertView, parent);

		return convertView;
	}

	@Override
	protected void onSelectedChange(int position, boolean isSelected,
			boolean isChecked)
	{
		LocalImageModel model = getItem(position);

		// Writing the outcome into the model keeps isSelected as the source for the next bind and
		// for updateSelectedModel.
		model.setSelected(isSelected);
	}

	@Override
	public void updateData(List<LocalImageModel> listModel)
	{

		super.updateData(listModel);

		updateSelectedModel();

	}

	/**
	 * 更新内部缓存选中的model
	 */
	public void updateSelectedModel()
	{
		if (mListModel != null)
		{
			// A selected model is added once, guarded by contains, and an unselected one is
			// removed; entries for models no longer in mListModel stay in the cached list.
			for (LocalImageModel model : mListModel)
			{
				if (model.isSelected())
				{
					if (!mListSelectedModel.contains(model))
					{
						mListSelectedModel.add(model);
					}
				} else
				{
					if (mListSelectedModel.contains(model))
					{
						mListSelectedModel.remove(model);
					}
				}
			}
		}
	}

	public interface LocalImageAdapterListener
	{
		/**
		 * 点击item中的CheckBox，优先回调这个
		 */
		boolean onChecked(SDImageCheckBox v, boolean isChecked);
	}

}
