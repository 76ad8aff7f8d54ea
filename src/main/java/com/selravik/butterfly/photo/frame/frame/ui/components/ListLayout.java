/*
 * Builds and runs a horizontal picker of collage layout thumbnails for one grid style, shown in a
 * panel over the photo editor. The constructor finds the views and sizes the strip from the screen
 * height. It then starts loadLayout, which inflates one item per asset file in the background and
 * attaches the row when done. displayLayouts loads each item's thumbnail, and
 * setColorForItemSelect tints it. itemLayoutSelected is the shared selection state: the first item
 * starts selected, and a click on another item moves the pink tint and reports that item's 1-based
 * index to the OnListLayout listener, which is the activity. The cancel button, the apply button
 * and the back key all hide the panel and show the editor's top toolbar again.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListLayout;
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

public class ListLayout implements OnCustomClickListener {

    private PhotoEditorActivity photoEditorActivity;
    private RelativeLayout layoutListLayout;
    private LinearLayout listLayout;
    private ProgressBar loadingListLayout;
    private int heightListLayout;
    private int widthLayoutItem;
    private int heightLayoutItem;
    private ImageView layoutCancel;
    private ImageView layoutApply;
    private OnListLayout onListLayout;

    /**
     * The item currently tinted pink; loading sets it to the first inflated item, and each click
     * on a different item replaces it.
     */
    private RelativeLayout itemLayoutSelected = null;

    /**
     * Height of the strip as a percentage of the screen height.
     */
    private float PERCENT_HEIGHT_LIST_LAYOUT = 12;

    /**
     * Grid style whose layouts are listed; it picks the asset folder in both getTotalLayouts and
     * displayLayouts.
     */
    private int indexGridStyle = -1;

    private int colorItemLayout = Color.parseColor("#8a8686");
    private int colorItemLayoutSelect = Color.parseColor("#f9487a");

    /**
     * The activity is registered as listener before findID runs, so the listener is already in
     * place when loading starts.
     */
    public ListLayout(PhotoEditorActivity photoEditorActivity, View mainView, int indexGridStyle) {
        this.photoEditorActivity = photoEditorActivity;
        this.indexGridStyle = indexGridStyle;
        this.setOnListLayout(photoEditorActivity);
        findID(mainView);
    }

    public void findID(View mView) {
        layoutListLayout = mView.findViewById(R.id.layoutListLayout);
        // Swallows clicks so they don't reach the views underneath
        layoutListLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        listLayout = mView.findViewById(R.id.listLayout);
        loadingListLayout = mView.findViewById(R.id.loadingListLayout);

        layoutCancel = mView.findViewById(R.id.layoutCancel);
        layoutApply = mView.findViewById(R.id.layoutApply);

        UtilLib.getInstance().setOnCustomTouchViewScale(layoutCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(layoutApply, this);

        // Example: with a screen height of 1920, the strip is 1920 / 100 * 12 = 230.4, truncated
        // to 230 pixels.
        heightListLayout = (int) (ConfigScreen.SCREENHEIGHT / 100f
                * PERCENT_HEIGHT_LIST_LAYOUT);
        listLayout.getLayoutParams().height = heightListLayout;

        // Items are square and take 70 percent of the strip height; for a 230-pixel strip, 230 /
        // 100 * 70 = 161 pixels each way.
        heightLayoutItem = (int) (heightListLayout / 100f * 70);
        widthLayoutItem = heightLayoutItem;

        loadLayout();
    }

    private void loadLayout() {
        // Items are inflated into a detached LinearLayout in onDoBackGround, and only onCompleted
        // attaches it to listLayout, so the visible list gains the whole row at once.
        UtilLib.getInstance().doBackGround(new IDoBackGround() {

            LinearLayout mLinearLayout;

            @Override
            public void onDoBackGround(boolean isCancelled) {
                int totalLayouts = getTotalLayouts();
                mLinearLayout = (LinearLayout) View.inflate(photoEditorActivity, R.layout.layout_linearlayout, null);
                for (int i = 0; i < totalLayouts; i++) {
                    RelativeLayout mRelativeLayout = (RelativeLayout) View.inflate(photoEditorActivity,
                            R.layout.item_list_layout, null);

                    // Only the first item becomes selected, so the first layout starts
                    // highlighted; with zero layouts the selection stays null.
                    if (itemLayoutSelected == null) {
                        itemLayoutSelected = mRelativeLayout;
                    }

                    // Indices are 1-based, matching the asset names 1.png, 2.png and so on and the
                    // index reported to the listener.
                    setOnClickLayout(mRelativeLayout, i + 1);

                    mLinearLayout.addView(mRelativeLayout);

                    // The thumbnail load is queued after the item is in the row; the tint it
                    // applies depends on the selection at the moment the bitmap arrives.
                    displayLayouts(mRelativeLayout, i + 1);
                }
            }

            @Override
            public void onCompleted() {
                loadingListLayout.setVisibility(View.GONE);
                Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.fade_out);
                loadingListLayout.startAnimation(mAnimation);

                listLayout.addView(mLinearLayout);

                mAnimation = AnimationUtils.loadAnimation(photoEditorActivity,
                        R.anim.fade_in);
                listLayout.startAnimation(mAnimation);

            }
        });
    }

    private void displayLayouts(final RelativeLayout mRelativeLayout, final int index) {
        UtilLib.getInstance().handlerDoWork(new IHandler() {

            @Override
            public void doWork() {

                final ImageView imageLayout = mRelativeLayout.findViewById(R.id.imageLayout);

                String path = "file:///android_asset/layout/" + indexGridStyle + "/" + index + ".png";

                Log.e("TAG", "displayLayouts path = " + path);

                Glide.with(photoEditorActivity).load(Uri.parse(path)).asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                                // The bitmap is scaled to a heightLayoutItem square and the
                                // ImageView is set to the same size, so every thumbnail fills the
                                // same square whatever the asset's dimensions.
                                Bitmap mResizedBitmap = UtilLib.getInstance().getResizedBitmap(
                                        resource,
                                        heightLayoutItem, heightLayoutItem);
                                imageLayout.getLayoutParams().width = widthLayoutItem;
                                imageLayout.getLayoutParams().height = heightLayoutItem;
                                imageLayout.setImageBitmap(mResizedBitmap);
                                // Each thumbnail is tinted when it arrives: pink for the selected
                                // item, grey for the others.
                                setColorForItemSelect(imageLayout, mRelativeLayout == itemLayoutSelected
                                        ? colorItemLayoutSelect : colorItemLayout);
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                // On failure the ImageView keeps whatever the inflated item shows,
                                // and no tint is applied here.
                                super.onLoadFailed(e, errorDrawable);
                            }
                        });
            }
        });
    }

    private void setOnClickLayout(final RelativeLayout mRelativeLayout, final int index) {

        mRelativeLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                UtilLib.getInstance().handlerDoWork(new IHandler() {

                    @Override
                    public void doWork() {
                        // A click on the item that is already selected does nothing and does not
                        // notify the listener.
                        if (!(itemLayoutSelected == mRelativeLayout)) {
                            // With no current selection there is no earlier tint to undo, so only
                            // the clicked item is turned pink.
                            if (itemLayoutSelected == null) {
                                itemLayoutSelected = mRelativeLayout;

                                final ImageView imageLayout = (ImageView) itemLayoutSelected
                                        .findViewById(R.id.imageLayout);

                                setColorForItemSelect(imageLayout, colorItemLayoutSelect);

                                if (onListLayout != null) {
                                    onListLayout.OnItemLayoutClick(index);
                                }

                            } else {
                                // The old item goes back to grey before the selection moves and
                                // the new item turns pink, which leaves one pink item at a time.
                                if (!(itemLayoutSelected == mRelativeLayout)) {
                                    final ImageView imageLayout = (ImageView) itemLayoutSelected
                                            .findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout, colorItemLayout);
                                    itemLayoutSelected = mRelativeLayout;
                                    final ImageView imageLayout2 = (ImageView) itemLayoutSelected
                                            .findViewById(R.id.imageLayout);
                                    setColorForItemSelect(imageLayout2, colorItemLayoutSelect);

                                    if (onListLayout != null) {
                                        onListLayout.OnItemLayoutClick(index);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * SRC_ATOP paints the colour only over the thumbnail's non-transparent pixels, so the layout
     * shape stays visible in grey or pink. The call does nothing while the ImageView has no
     * drawable, such as before its thumbnail has loaded; onResourceReady applies the tint at that
     * point instead.
     */
    private void setColorForItemSelect(ImageView imageLayout, int color) {

        Drawable myIcon = imageLayout.getDrawable();
        if (myIcon != null) {
            myIcon.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
            imageLayout.setImageDrawable(myIcon);
        }
    }

    /**
     * Counts the entries in the style's asset folder, and displayLayouts then loads 1.png up to
     * that count, so the folder is expected to hold exactly those files. An IOException gives 0,
     * and the list stays empty.
     */
    private int getTotalLayouts() {
        int length = 0;
        String path = AppConst.ASSET_FOLDER_LAYOUT_NAME + indexGridStyle;
        try {
            String[] list = photoEditorActivity.getAssets().list(path);
            length = list.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return length;
    }

    /**
     * Acts only when the visibility actually changes. The selected item, once there is one, is
     * tinted pink.
     */
    public void setVisibleLayout(final int visible) {
        if (layoutListLayout.getVisibility() != visible) {

            UtilLib.getInstance().handlerDoWork(new IHandler() {

                @Override
                public void doWork() {

                    // No item exists before loadLayout has created one, or with no layouts.
                    if (itemLayoutSelected != null) {
                        final ImageView imageLayout = itemLayoutSelected.findViewById(R.id.imageLayout);
                        setColorForItemSelect(imageLayout, colorItemLayoutSelect);
                    }

                    // Hiding takes effect at once; only showing the panel is animated with a
                    // fade-in.
                    layoutListLayout.setVisibility(visible);

                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListLayout.startAnimation(mAnimation);
                    }
                }
            });
        }
    }


    /**
     * Apply and cancel both call layoutCancel, so either one just hides the panel and restores the
     * top toolbar; the chosen item was already reported when it was clicked.
     */
    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.layoutCancel:
                layoutCancel();
                break;
            case R.id.layoutApply:
                layoutCancel();
                break;
            default:
                break;
        }
    }

    private void layoutCancel() {
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the press closed a visible panel, and false so the caller can handle it
     * otherwise.
     */
    public boolean onBackPressed() {
        if (layoutListLayout.getVisibility() == View.VISIBLE) {
            layoutCancel();
            return true;
        }
        return false;
    }

    public OnListLayout getOnListLayout() {
        return onListLayout;
    }

    public void setOnListLayout(OnListLayout onListLayout) {
        this.onListLayout = onListLayout;
    }

}
