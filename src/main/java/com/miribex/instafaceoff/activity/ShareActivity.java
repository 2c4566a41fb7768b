/*
 * Shows the finished face-swap image and offers sharing and saving through a share bar. In
 * onCreate the image is taken from InstaFaceOffApplication, drawn in the preview and given to the
 * share bar. The share bar reports the start and end of a save back here, which show and hide a
 * progress dialog. Back closes the screen and home returns to HomeActivity; onDestroy detaches the
 * bitmap from the share bar before recycling it.
 */
package com.miribex.instafaceoff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.activity.part.FragmentProcessDialog;
import com.miribex.instafaceoff.activity.part.ViewSelectorShare;
import com.miribex.instafaceoff.application.InstaFaceOffApplication;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cyvirix.lib.screen.ScreenInfoUtil;

public class ShareActivity extends FragmentActivity implements ViewSelectorShare.ShareBarEventListener {

    ViewSelectorShare shareBar;
    AdView adView;
    ImageView backView;
    ImageView homeView;
    ImageView previewView;
    FragmentProcessDialog processDialog;
    Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_share);

        initViews();
        loadAdBanner();

        // Reads the bitmap stored by FaceOffActivity's accept step. initViews must run first,
        // because the preview and share bar are used just below.
        bitmap = InstaFaceOffApplication.getSwapBitmap();
        // When no bitmap was handed over, a toast is shown and the activity finishes.
        if(bitmap == null) {
            Toast.makeText(this, "No Enough Storage !", Toast.LENGTH_LONG).show();
            setResult(RESULT_OK, null);
            finish();
        }

        previewView.setImageBitmap(bitmap);
        shareBar.setShareBitmap(bitmap);
    }

    int saveAttempts = 0;
    boolean saving = false;

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

        // The share bar drops its reference before the bitmap is recycled, so it is not left
        // holding a recycled image.
        shareBar.setShareBitmap(null);

        if(bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }


        bitmap = null;
        super.onDestroy();
    }

    /**
     * Init views
     */
    private void initViews() {
        previewView = (ImageView) findViewById(R.id.preview);

        shareBar = (ViewSelectorShare) findViewById(R.id.share_bar);
        // This activity is both the event listener and the host activity of the share bar.
        shareBar.setShareBarEventListener(this);
        shareBar.setActivity(this);

        backView = (ImageView) findViewById(R.id.img_back);
        backView.setOnClickListener(new CloseClickListener());

        homeView = (ImageView) findViewById(R.id.img_home);
        homeView.setOnClickListener(new HomeClickListener());

        // The preview takes the screen width and the screen height less 228 dp; for example, a 640
        // dp tall screen gives 412 dp, which dip2px converts to pixels.
        int previewHeight = ScreenInfoUtil.dip2px(this,ScreenInfoUtil.screenHeightDp(this) - 228);
        int screenWidth = ScreenInfoUtil.screenWidth(this);

        // Edited in place during onCreate, so the first layout uses this size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) previewView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = previewHeight;
    }

    /**
     * Load ad banner
     */
    protected void loadAdBanner() {
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.BANNER);

        LinearLayout layoutad = (LinearLayout) findViewById(R.id.ad_banner);
        layoutad.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Only a failed load does more than call super: it replaces the banner with the fallback.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                loadFallbackAd();
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Load fallback ad
     */
    private void loadFallbackAd() {
        LinearLayout layoutad = (LinearLayout) findViewById(R.id.ad_banner);
        // Clears the container so that only the fallback banner shows. The fallback gets no
        // listener, so if it fails, no further load follows.
        layoutad.removeAllViews();
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX ");
        adView.setAdSize(AdSize.BANNER);

        layoutad.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void showProcessDialog() {
        try {
            // Any earlier dialog is removed first, so repeated save starts leave one dialog.
            if (processDialog != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(processDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                processDialog = null;
            }

            if (processDialog == null) {
                processDialog = new FragmentProcessDialog();
                Bundle bundle = new Bundle();
                bundle.putString("text", getResources().getString(R.string.processing));
                processDialog.setArguments(bundle);
            }
            // Shown under the tag "process". Any exception from the transactions is caught and
            // ignored.
            processDialog.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    private void hideProcessDialog() {
        try {
            if (processDialog != null) {
                // Does nothing when no dialog exists; otherwise the dialog is dismissed, removed
                // in a transaction and the field cleared.
                processDialog.dismissAllowingStateLoss();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(processDialog);
                transaction.addToBackStack(null);
                transaction.commit();
                processDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * A Close Click Listener
     */
    protected class CloseClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * A Home Click Listener
     */
    protected class HomeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.setClass(ShareActivity.this, HomeActivity.class);
            // With FLAG_ACTIVITY_CLEAR_TOP, if HomeActivity is already in the task, the activities
            // above it, this one included, are finished.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity; false is returned for every key, so no key is reported as
        // handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    @Override
    public void onDismiss() {
        // The preview still shows the bitmap, so it is not recycled here but in onDestroy.
    }

    @Override
    public void onSaveStart() {
        // Called by the share bar when a save begins; onSaveEnd hides the same dialog.
        showProcessDialog();
    }

    @Override
    public void onSaveEnd() {
        // The dialog is hidden before the toast. No failure is passed to this callback, so the
        // toast always reports success.
        hideProcessDialog();
        Toast.makeText(this, "Photo Save Success", Toast.LENGTH_LONG).show();
    }
}
