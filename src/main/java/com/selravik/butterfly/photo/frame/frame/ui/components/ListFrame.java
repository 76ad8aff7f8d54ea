/*
 * Shows the frame picker for one frame category: a horizontal RecyclerView of thumbnails with
 * cancel and apply buttons. The nested adapter builds each thumbnail URL from the category folder
 * name and a 1-based item number, sizes the thumbnail to the strip height once it loads, and on
 * tap sends the full frame URL plus a style number to onListFrame. The constructor sets
 * onListFrame to the activity. The style number comes from the category's list of number ranges,
 * and the item count from the category's total frame count.
 */
package com.selravik.butterfly.photo.frame.frame.ui.components;

import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import base.libs.andengine.ConfigScreen;

import com.selravik.butterfly.photo.frame.frame.AppConst;
import com.selravik.butterfly.photo.frame.frame.R;
import com.selravik.butterfly.photo.frame.frame.ui.activity.PhotoEditorActivity;
import com.selravik.butterfly.photo.frame.frame.ui.interfaces.OnListFrame;
import com.selravik.butterfly.photo.frame.frame.ui.model.DefineFrameForFrame;
import com.selravik.butterfly.photo.frame.frame.ui.model.PhotoFrames;

import java.util.List;
import java.util.Locale;

import mylibsutil.myinterface.IHandler;
import mylibsutil.myinterface.IOnResourceReady;
import mylibsutil.myinterface.OnCustomClickListener;
import mylibsutil.util.ExtraUtils;
import mylibsutil.util.UtilLib;

public class ListFrame implements OnCustomClickListener {
    private PhotoEditorActivity photoEditorActivity;
    private OnListFrame onListFrame;
    private RelativeLayout layoutListFrame;
    private RecyclerView recyclerViewListFrame;
    private ProgressBar loadingListFrame;
    private ImageView frameCancel,frameApply;


    private int heightListFrame;
    /**
     * The strip is 12% of the screen height, for example (int)(1920/100*12) = 230 px on a 1920 px
     * screen.
     */
    private float PERCENT_HEIGHT_LIST_FRAME = 12;

    public ListFrame(PhotoEditorActivity photoEditorActivity, View mainView, PhotoFrames photoFrames) {
        this.photoEditorActivity = photoEditorActivity;
        setOnListFrame(this.photoEditorActivity);
        findID(mainView);

        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(photoEditorActivity, LinearLayoutManager.HORIZONTAL, false);
        recyclerViewListFrame.setLayoutManager(horizontalLayoutManager);

        ListFrameAdapter listFrameAdapter = new ListFrameAdapter(photoEditorActivity, photoFrames);
        recyclerViewListFrame.setAdapter(listFrameAdapter);
    }

    public void findID(View mView) {
        layoutListFrame = mView.findViewById(R.id.layoutListFrame);
        // The empty listener makes the panel clickable, so taps on its empty area do not fall
        // through to views behind it.
        layoutListFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        recyclerViewListFrame = mView.findViewById(R.id.horizontal_recycler_view);
        loadingListFrame = mView.findViewById(R.id.loadingListFrame);
        frameCancel = mView.findViewById(R.id.frameCancel);
        frameApply = mView.findViewById(R.id.frameApply);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameCancel, this);
        UtilLib.getInstance().setOnCustomTouchViewScale(frameApply, this);

        heightListFrame = (int) (ConfigScreen.SCREENHEIGHT / 100f *PERCENT_HEIGHT_LIST_FRAME);
        recyclerViewListFrame.getLayoutParams().height = heightListFrame;
    }

    public void setVisibleLayout(final int visible) {
        // Does nothing when the panel already has the requested visibility; the fade-in runs only
        // when showing.
        if (layoutListFrame.getVisibility() != visible) {
            UtilLib.getInstance().handlerDoWork(new IHandler() {
                @Override
                public void doWork() {
                    layoutListFrame.setVisibility(visible);
                    if (visible == View.VISIBLE) {
                        Animation mAnimation = AnimationUtils.loadAnimation(photoEditorActivity, R.anim.fade_in);
                        layoutListFrame.startAnimation(mAnimation);
                    }
                }
            });
        }
    }

    @Override
    public void OnCustomClick(View v, MotionEvent event) {
        // Both buttons take the same path, closing the panel and showing the top tools again; the
        // chosen frame is sent when an item is tapped.
        int idView = v.getId();
        switch (idView){
            case R.id.frameCancel:
                frameCancel();
                break;
            case R.id.frameApply:
                frameCancel();
                break;
        }
    }

    private void frameCancel(){
        //frameCancel
        setVisibleLayout(View.GONE);
        photoEditorActivity.getToolsTop().setVisibleLayoutTopPhotoEditor(View.VISIBLE);
    }

    /**
     * Returns true when the open panel consumed the back press, false otherwise.
     */
    public boolean onBackPressed() {
        if(layoutListFrame.getVisibility() == View.VISIBLE){
            frameCancel();
            return true;
        }
        return false;
    }

    public OnListFrame getOnListFrame() {
        return onListFrame;
    }

    public void setOnListFrame(OnListFrame onListFrame) {
        this.onListFrame = onListFrame;
    }

    public class ListFrameAdapter extends RecyclerView.Adapter<ListFrameAdapter.MyViewHolder> {

        private List<DefineFrameForFrame> defineFrame;
        private PhotoEditorActivity photoEditorActivity;
        private String mCategory;
        private PhotoFrames photoFrames;

        public class MyViewHolder extends RecyclerView.ViewHolder{

            public ImageView imageThumbFrame;

            public MyViewHolder(View view) {
                super(view);

                imageThumbFrame = view.findViewById(R.id.image_thumb_frame);
            }
        }

        public ListFrameAdapter(PhotoEditorActivity photoEditorActivity, PhotoFrames photoFrames) {
            this.photoEditorActivity = photoEditorActivity;
            this.photoFrames = photoFrames;
            mCategory = photoFrames.getNameFolder();
            defineFrame = photoFrames.getDefineFrame();
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_frame, parent, false);

            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyViewHolder holder, final int position) {


            // Positions are 0-based, but frame numbers in the URLs start at 1.
            String url = String.format(Locale.getDefault(),AppConst.URL_PHOTO_FRAME_THUMB,mCategory,position+1);

            ExtraUtils.displayImage(photoEditorActivity,holder.imageThumbFrame, url,new IOnResourceReady() {
                @Override
                public void OnResourceReady(Bitmap drawable) {
                    // Keeps the thumbnail's aspect ratio at the strip height with integer math: a
                    // 300×400 bitmap at height 230 gets width 300*230/400 = 172.
                    int newHeight = heightListFrame;
                    int newWidth = ((drawable.getWidth()*newHeight)/drawable.getHeight());

                    holder.imageThumbFrame.getLayoutParams().width = newWidth;
                    holder.imageThumbFrame.getLayoutParams().height = newHeight;

                    Animation anim = AnimationUtils.loadAnimation(photoEditorActivity,R.anim.fade_in);
                    holder.imageThumbFrame.startAnimation(anim);
                }

                @Override
                public void onLoadFailed() {

                }

            });

            // The listener is set on every bind, so a recycled holder always reports the position
            // it was last bound to.
            UtilLib.getInstance().setOnCustomTouchViewScale(holder.imageThumbFrame, new OnCustomClickListener() {
                @Override
                public void OnCustomClick(View v, MotionEvent event) {
                    // Built only on tap, from the full-image URL pattern with the same category
                    // and 1-based number as the thumbnail.
                    String urlFrame =  String.format(Locale.getDefault(),AppConst.URL_PHOTO_FRAME_IMAGE,mCategory,position+1);
                    if(onListFrame != null) {
                        int indexGridStyle = getDefineStyle(position+1);
                        onListFrame.OnItemFrameClick(urlFrame,indexGridStyle);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // The count comes from getTotalFrame, not from the size of the range list.
            return photoFrames.getTotalFrame();
        }

        /**
         * Returns the result of the first range whose start and end (both inclusive) contain the
         * 1-based frame number, or 0 when none matches; with ranges 1–5→2 and 6–10→3, frame 6
         * gives 3.
         */
        public int getDefineStyle(int positionClick) {
            List<DefineFrameForFrame> listDefineFrames = photoFrames.getDefineFrame();
            int size = listDefineFrames.size();

            for(int i = 0; i < size; i++) {
                DefineFrameForFrame defineFrameForFrame = listDefineFrames.get(i);
                if(defineFrameForFrame.start <= positionClick && positionClick <= defineFrameForFrame.end)
                    return defineFrameForFrame.result;

            }
            return 0;
        }

    }

}
