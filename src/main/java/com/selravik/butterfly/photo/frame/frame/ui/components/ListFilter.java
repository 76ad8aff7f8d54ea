/*
 * Shows the photo editor's filter picker: a horizontal strip with one thumbnail per entry in the
 * filter asset folder, plus an "original" item, an opacity seek bar and cancel/apply buttons.
 * loadFilter inflates every item inside UtilLib.doBackGround and attaches the finished row in
 * onCompleted, while each thumbnail image is loaded through Glide. A tap marks one item with a
 * check icon in itemFilterSelected and reports its 1-based number to onListFilter, which the
 * constructor sets to the activity. Seek bar moves go to rectangleFilter, and apply snapshots the
 * selection so cancel can restore it. setRectangleFilter must be called before the original, apply
 * or cancel buttons or updateProgress are used, since those call rectangleFilter without a null
 * check.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListFilter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;

import java.io.IOException;

import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.UtilLib;

public class ListFilter implements SeekBar.OnSeekBarChangeListener, OnCustomClickListener {

	private PhotoEditorActivity photoEditorActivity;
	
	private RelativeLayout	layoutListFilter;
	private LinearLayout 	layoutSeekBar,listFilter;
	private SeekBar 		seekBarAlphaFilter;
	
	private TextView		txtAlphaFilter,txtTitleAlphaFilter;
	private ProgressBar 	loadingListFilter;
	private ImageView		filterCancel,filterApply;
	
	private RelativeLayout	filterOriginal;
	private ImageView 		bgOriginFilter;

	/**
	 * itemFilterSelected is the item currently showing the check icon (null means no filter item);
	 * itemFilterSelectedTmp is the item that was selected at the last apply.
	 */
	private RelativeLayout itemFilterSelected = null;
	private RelativeLayout itemFilterSelectedTmp = null;

	private OnListFilter onListFilter;
	private RectangleFilter rectangleFilter;

	/**
	 * Items are as tall as the strip and 8/10 as wide; with a 1920 px screen the strip is
	 * (int)(1920/100*12) = 230 px and an item is (int)(230/10*8) = 184 px wide.
	 */
	private int heightListFilter,heightLayoutItem,widthLayoutItem;//w=8 h=10
	private float PERCENT_HEIGHT_LIST_FILTER = 12;

	/**
	 * Set once by showLayoutSeekBar and never cleared here, so that method reveals the seek bar at
	 * most once.
	 */
	boolean isShowLayoutSeekbar = false;

	public ListFilter(PhotoEditorActivity photoEditorActivity , View mainView) {
		this.photoEditorActivity = photoEditorActivity;
		setOnListFilter(this.photoEditorActivity);
		findID(mainView);
	}

	public void findID(View mView){

		layoutListFilter = mView.findViewById(R.id.layoutListFilter);
		// The empty listener makes the panel clickable, so taps on its empty area are consumed
		// instead of reaching the views behind it.
		layoutListFilter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {}
		});

		layoutSeekBar = mView.findViewById(R.id.layoutSeekBar);
		txtAlphaFilter =  mView.findViewById(R.id.txtAlphaFilter);
		txtTitleAlphaFilter = mView.findViewById(R.id.txtTitleAlphaFilter);
		listFilter = mView.findViewById(R.id.listFilter);
		loadingListFilter = mView.findViewById(R.id.loadingListFilter);
		filterCancel = mView.findViewById(R.id.filterCancel);
		filterApply = mView.findViewById(R.id.filterApply);

		UtilLib.getInstance().setOnCustomTouchViewScale(filterCancel, this);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterApply, this);

		filterOriginal = mView.findViewById(R.id.filterOriginal);
		bgOriginFilter = filterOriginal.findViewById(R.id.bgOriginFilter);
		UtilLib.getInstance().setOnCustomTouchViewScale(filterOriginal, this);

		seekBarAlphaFilter = mView.findViewById(R.id.seekBarAlphaFilter);
		seekBarAlphaFilter.setOnSeekBarChangeListener(this);

		// Sizes must be computed before loadFilter, because displayFilter reads heightLayoutItem
		// and widthLayoutItem when each image arrives.
		heightListFilter = (int) (ConfigScreen.SCREENHEIGHT / 100f *PERCENT_HEIGHT_LIST_FILTER);
        listFilter.getLayoutParams().height = heightListFilter;
        heightLayoutItem = heightListFilter;
        widthLayoutItem = (int) ((heightListFilter / 10f)*8);

		filterOriginal.getLayoutParams().width = widthLayoutItem;
        filterOriginal.getLayoutParams().height = heightLayoutItem;

		loadFilter();
	}

	private void loadFilter() {
		UtilLib.getInstance().doBackGround(new IDoBackGround() {

			// Held on the callback object so the row built in onDoBackGround is still reachable
			// when onCompleted attaches it to listFilter.
			LinearLayout mLinearLayout;
			@Override
			public void onDoBackGround(boolean isCancelled) {

				// Item i gets the number i+1, so the files must be named filter1.jpg up to
				// filterN.jpg, where N is the count of entries in the folder; with zero entries
				// the row stays empty.
				final int totalFrames = getTotalFilter();
				mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout,null);
				for (int i=0;i<totalFrames;i++) {
					RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity, R.layout.item_filter_mainactivity, null);
					setOnClickFilter(mRelativeLayout,(i+1));
					mLinearLayout.addView(mRelativeLayout);
					displayFilter(mRelativeLayout,(i+1));
				}
			}

			@Override
			public void onCompleted() {
				// The spinner is hidden first and then faded out, and the filled row is faded in.
				loadingListFilter.setVisibility(View.GONE);
				Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,R.anim.fade_out);
				loadingListFilter.startAnimation(mAnimation);

				listFilter.addView(mLinearLayout);
				mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,R.anim.fade_in);
				listFilter.startAnimation(mAnimation);
			}

		});
	}

	private void displayFilter(final RelativeLayout mRelativeLayout, final int index) {

		UtilLib.getInstance().handlerDoWork(new IHandler() {
			@Override
			public void doWork() {
				final ImageView image_frame = mRelativeLayout.findViewById(R.id.image_frame);
				final ImageView image_selected = mRelativeLayout.findViewById(R.id.image_selected);
				final ImageView image_icon_check = mRelativeLayout.findViewById(R.id.image_icon_check);

				// Glide decodes at original size; the bitmap is then scaled to heightLayoutItem in
				// both directions, while the ImageView, the selection overlay and the item itself
				// are all sized widthLayoutItem by heightLayoutItem.
				Glide.with(photoEditorActivity).load(Uri.parse("file:///android_asset/filter/filter" + index + ".jpg")).asBitmap().diskCacheStrategy(DiskCacheStrategy.ALL).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
					@Override
					public void onResourceReady( Bitmap bitmap,  GlideAnimation anim) {
						Bitmap resizedBitmap = UtilLib.getInstance().getResizedBitmap(bitmap,heightLayoutItem,heightLayoutItem);
						image_frame.getLayoutParams().width = widthLayoutItem;
						image_frame.getLayoutParams().height = heightLayoutItem;
						image_frame.setImageBitmap(resizedBitmap);
						image_selected.getLayoutParams().width = widthLayoutItem;
						image_selected.getLayoutParams().height = heightLayoutItem;
						mRelativeLayout.getLayoutParams().width = widthLayoutItem;
						mRelativeLayout.getLayoutParams().height = heightLayoutItem;

						// The check icon is a square a quarter of the item width, for example 184
						// / 100 * 25 = 46 px.
						int pWHIconCheck = (int) ((widthLayoutItem / 100f)*25);
						image_icon_check.getLayoutParams().width = pWHIconCheck;
						image_icon_check.getLayoutParams().height = pWHIconCheck;

						// The check shows only on the selected item, which may have been tapped
						// before its image loaded.
						image_icon_check.setVisibility(mRelativeLayout == itemFilterSelected ? View.VISIBLE : View.GONE);
					}

					@Override
					public void onLoadFailed(Exception e, Drawable errorDrawable) {
						super.onLoadFailed(e, errorDrawable);
					}

				});

			}
		});
	}

	private void setOnClickFilter(final RelativeLayout mRelativeLayout, final int index) {

		mRelativeLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UtilLib.getInstance().handlerDoWork(new IHandler() {
					@Override
					public void doWork() {
						// Tapping the item that is already selected does nothing and sends no
						// callback; tapping a different item moves the check mark and reports that
						// item's number.
						if (itemFilterSelected == null) {
							itemFilterSelected = mRelativeLayout;
							ImageView image_icon_check = itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null) onListFilter.OnItemFilterClick(index);
						} else if (itemFilterSelected != mRelativeLayout) {

							ImageView image_icon_check_tmp = itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check_tmp.setVisibility(View.GONE);
							itemFilterSelected = mRelativeLayout;

							ImageView image_icon_check = itemFilterSelected.findViewById(R.id.image_icon_check);
							image_icon_check.setVisibility(View.VISIBLE);
							if (onListFilter != null) onListFilter.OnItemFilterClick(index);
						}
					}
				});
			}
		});
	}

	public void showLayoutSeekBar(){
		// Only acts while the bar is INVISIBLE and has not been revealed here before.
		if(layoutSeekBar.getVisibility() == View.INVISIBLE && !isShowLayoutSeekbar) {
			layoutSeekBar.setVisibility(View.VISIBLE);
			isShowLayoutSeekbar = true;
		}
	}
	
	/**
	 * Returns 0 when listing the assets throws IOException, so a failed listing yields an empty
	 * strip rather than an error.
	 */
	private int getTotalFilter() {
		int totalFilter = 0;
		String[] filters = {};
		String path = AppConst.ASSET_FOLDER_FILTER_NAME;
		try {
			filters = photoEditorActivity.getAssets().list(path);
			totalFilter = filters.length;
		} catch (IOException e) {
			e.printStackTrace();
		}

		return totalFilter;
	}

	public void setVisibleLayout(final int visible){
		// Skips the work when the panel already has the requested visibility, so the fade-in does
		// not replay.
		if(layoutListFilter.getVisibility() != visible){
			UtilLib.getInstance().handlerDoWork(new IHandler() {
				@Override
				public void doWork() {
					layoutListFilter.setVisibility(visible);
					if(visible == View.VISIBLE){
						Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,R.anim.fade_in);
						layoutListFilter.startAnimation(mAnimation);

						if(rectangleFilter != null) {
							// Re-applies the stored alpha and syncs the seek bar to it each time
							// the panel opens.
							rectangleFilter.setAlphaCurrent(rectangleFilter.getAlphaCurrent());
							seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
						}
						// The opacity bar is only usable when the filter area has a photo.
						if(rectangleFilter != null && rectangleFilter.getPhotoCurrent() != null)
							layoutSeekBar.setVisibility(View.VISIBLE);
						else
							layoutSeekBar.setVisibility(View.INVISIBLE);
					}
				}
			});
		}
	}

	public void setOnListFilter(OnListFilter onListFilter) {
		this.onListFilter = onListFilter;
	}

	public void setRectangleFilter(RectangleFilter rectangleFilter) {
		this.rectangleFilter = rectangleFilter;
	}

	public void updateProgress() {
		if(seekBarAlphaFilter != null) {
			// setProgress can fire onProgressChanged when the value changes, which passes the same
			// value back to rectangleFilter.updateAlpha and refreshes the label.
			seekBarAlphaFilter.setProgress(rectangleFilter.getAlphaCurrent());
			txtAlphaFilter.setText(rectangleFilter.getAlphaCurrent() + " %");
			if(layoutSeekBar.getVisibility() == View.INVISIBLE) layoutSeekBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// fromUser is ignored, so programmatic progress changes also update the alpha and the
		// percent label.
		if(rectangleFilter != null) {
			rectangleFilter.updateAlpha(progress);
			txtAlphaFilter.setText(progress + " %");
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}


	@Override
	public void OnCustomClick(View v, MotionEvent event) {
		int idView = v.getId();
		switch (idView){
			// "Original" clears the selection, hides the opacity bar and resets the filter area.
			case R.id.filterOriginal:
				if (itemFilterSelected != null) {
					ImageView image_icon_check = itemFilterSelected.findViewById(R.id.image_icon_check);
					image_icon_check.setVisibility(View.GONE);
				}
				itemFilterSelected = null;
				layoutSeekBar.setVisibility(View.INVISIBLE);
				rectangleFilter.filterOriginal();
				break;
			case R.id.filterCancel:
				filterCancel();
				break;
			case R.id.filterApply:
				// Snapshot the selection so a later cancel returns the check mark to this item.
				itemFilterSelectedTmp = itemFilterSelected;
				setVisibleLayout(View.GONE);
				rectangleFilter.filterApply();
				photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
				break;
		}
	}

	/**
	 * Hides the current check mark, puts back the selection saved at the last apply (or none),
	 * reverts the filter area and closes the panel.
	 */
	private void filterCancel(){
		//cancel
		if (itemFilterSelected != null) {
			ImageView image_icon_check = itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.GONE);
		}
		itemFilterSelected = itemFilterSelectedTmp;
		if(itemFilterSelectedTmp != null){
			itemFilterSelected = itemFilterSelectedTmp;
			ImageView image_icon_check = itemFilterSelected.findViewById(R.id.image_icon_check);
			image_icon_check.setVisibility(View.VISIBLE);
		}

		rectangleFilter.filterCancel();
		setVisibleLayout(View.GONE);
		photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
	}

	public void setBackgroundForBgItemOrigin(final Bitmap bitmap) {
		UtilLib.getInstance().handlerDoWork(new IHandler() {
			Bitmap newBitmap = bitmap;
			@Override
			public void doWork() {
				// Only bitmaps wider than an item are scaled down, keeping aspect ratio: a
				// 1000×1500 bitmap with a 184 px item width becomes 184 × (184*1500/1000) = 184 ×
				// 276; narrower bitmaps are shown as given.
				if(bitmap.getWidth() > widthLayoutItem) {
					int heightTmp = (widthLayoutItem * bitmap.getHeight()) / bitmap.getWidth();
					newBitmap = UtilLib.getInstance().getResizedBitmap(bitmap,heightTmp,widthLayoutItem);
				}
				bgOriginFilter.setImageBitmap(newBitmap);
			}
		});
	}

	/**
	 * Returns true when the open panel consumed the back press by cancelling, false when the
	 * caller should handle it.
	 */
	public boolean onBackPressed() {
		if (layoutListFilter.getVisibility() == View.VISIBLE) {
			filterCancel();
			return true;
		}
		return false;
	}

}
