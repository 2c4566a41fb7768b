/*
 * A share panel inflated from a layout: tapping the dimmed mask hides the panel and reports
 * onDismiss, while the save, Instagram and "more" buttons act on the bitmap given through
 * setShareBitmap. Each of those buttons ignores taps until both setActivity and setShareBitmap
 * have been given non-null values. Saving reports its start and end to the optional
 * ShareBarEventListener around ImageSaver's completion callback. The two share buttons pass the
 * bitmap straight to the share helpers.
 */
package com.miribex.instafaceoff.activity.part;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.activity.ImageSaver;

import org.cyvirix.lib.app.InstagramChecker;
import org.cyvirix.lib.common.BitmapUtil;
import org.cyvirix.lib.common.share.apps.InstagramShare;
import org.cyvirix.lib.common.share.apps.SystemShare;

public class ViewSelectorShare extends RelativeLayout {
    /**
     * The image every button acts on; while it is null, the buttons ignore taps.
     */
    Bitmap shareBitmap;
    private FrameLayout maskView;
    private FrameLayout shareContainer;
    FrameLayout saveButton;
    FrameLayout instagramButton;
    FrameLayout moreButton;
    Activity activity;
    ShareBarEventListener listener;
    /**
     * Gate for Instagram sharing; when it is false and Instagram is installed, a tap does nothing
     * and shows no message.
     */
    Boolean instagramEnabled = true;

    public ViewSelectorShare(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater layoutInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.view_selector_share, this, true);
        maskView = (FrameLayout) findViewById(R.id.bg_mask);
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this view is hidden; the listener lets the host update its own state.
                setVisibility(INVISIBLE);
                if (listener != null) {
                    listener.onDismiss();
                }
            }
        });
        shareContainer = (FrameLayout) findViewById(R.id.layout_share_container);

        // Swallow clicks so they do not reach the mask behind the container
        shareContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        saveButton = (FrameLayout) findViewById(R.id.view_save_roll);
        saveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without both the image and the activity, the tap is ignored and no listener
                // callback fires.
                if (shareBitmap != null && activity != null) {
                    if (listener != null) {
                        listener.onSaveStart();
                    }

                    // onSaveStart fires before the save and onSaveEnd only when ImageSaver calls
                    // onSaveFinish, so a host can show and hide progress around the save.
                    ImageSaver.saveImage(activity, "InstaFaceOff", shareBitmap, new ImageSaver.SaveCallback() {
                        @Override
                        public void onSaveFinish() {
                            if (listener != null) {
                                listener.onSaveEnd();
                            }
                        }
                    });
                }
            }
        });
        instagramButton = (FrameLayout) findViewById(R.id.view_instagram);
        instagramButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null && activity != null) {
                    // Installation is checked on each tap, so installing Instagram later takes
                    // effect without recreating the view.
                    if (InstagramChecker.isInstalled(getContext())){
                        if(instagramEnabled){
                            InstagramShare.shareImage(activity, shareBitmap, true);
                        }
                    }
                    else{
                        Toast.makeText(activity,"Need Install Instagram!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        moreButton = (FrameLayout) findViewById(R.id.view_more);
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareBitmap != null && activity != null) {
                    SystemShare.shareImage(activity, shareBitmap);
                }
            }
        });
    }

    public void setShareBarEventListener(ShareBarEventListener listener) {
        this.listener = listener;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    /**
     * Passing null recycles the held bitmap through BitmapUtil before clearing the reference;
     * passing a new bitmap only replaces the reference.
     */
    public void setShareBitmap(Bitmap shareBitmap) {
        if (shareBitmap == null) {
            BitmapUtil.recycle(this.shareBitmap, true);
        }
        this.shareBitmap = shareBitmap;
    }

    /**
     * Callbacks for the host: the start and end of a save, and the panel being dismissed through
     * the mask.
     */
    public interface ShareBarEventListener {
        void onSaveStart();
        void onSaveEnd();
        void onDismiss();
    }
}
