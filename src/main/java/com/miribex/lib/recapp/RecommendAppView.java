/*
 * Inflates the recommendation panel layout into this frame and sizes its container and two inner
 * views from the screen width in dp. Taps on the download image and the cancel text go to one
 * RecommendAppListener. The listener is read when a tap happens, so setting it any time after
 * construction works, and taps before that do nothing. The description and icon views are kept in
 * fields for code in the package to fill.
 */
package com.miribex.lib.recapp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miribex.instafaceoff.R;
import com.miribex.lib.net.onlineImag.NetImageView;

import org.cyvirix.lib.screen.ScreenInfoUtil;

/**
 * 推荐点击视图
 */
public class RecommendAppView extends FrameLayout {

    TextView descText;
    NetImageView descImage;
    RelativeLayout iconLayout;
    NetImageView iconImage;
    RelativeLayout layoutContainer;
    TextView cancelButton;

    public RecommendAppView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_recommend_app2, this, true);

        setBackgroundResource(android.R.color.transparent);

        layoutContainer = (RelativeLayout) findViewById(R.id.layout_container);
        descImage = (NetImageView) findViewById(R.id.img_desc);

        int width = ScreenInfoUtil.screenWidthDp(getContext());
        // Two-thirds of the width. For example, 360 dp wide gives a 240 dp container height, which
        // dip2px then converts to pixels.
        int height = width * 2 / 3;
        RelativeLayout.LayoutParams containerParams = (RelativeLayout.LayoutParams) layoutContainer.getLayoutParams();
        containerParams.height = ScreenInfoUtil.dip2px(getContext(), height);

        // At exactly 320 dp the sizes from the layout XML stay. Otherwise, for 360 dp, the ok view
        // becomes 180 dp wide and the spec image gets a 200 dp left margin.
        if(width!=320)
        {
            FrameLayout.LayoutParams okParams = (FrameLayout.LayoutParams)findViewById(R.id.v_ok)
                    .getLayoutParams();
            okParams.width = ScreenInfoUtil.dip2px(getContext(), width-180);

            FrameLayout.LayoutParams specParams = (FrameLayout.LayoutParams)findViewById(R.id.imgSpec)
                    .getLayoutParams();
            specParams.leftMargin = ScreenInfoUtil.dip2px(getContext(), width-160);

        }


        descText = (TextView) findViewById(R.id.rec_tx_desc);
        iconLayout = (RelativeLayout) findViewById(R.id.layout_icon);
        iconImage = (NetImageView) findViewById(R.id.img_icon);


        ImageView download = (ImageView) findViewById(R.id.imageDownload);
        download.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDownload();
                }
            }
        });


        cancelButton = (TextView) findViewById(R.id.bt_cancel);
        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        // The LayoutParams objects were changed in place without setLayoutParams, so a layout pass
        // is requested to apply the new sizes.
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * This overload takes a RecommendAppListener, not View.OnClickListener, so it does not replace
     * the frame's own click handling.
     */
    public void setOnClickListener(RecommendAppListener l) {
        listener = l;
    }

    RecommendAppListener listener;

    /**
     * 点击下载事件接口
     */
    public interface RecommendAppListener {
        void onDownload();

        void onCancel();
    }
}
