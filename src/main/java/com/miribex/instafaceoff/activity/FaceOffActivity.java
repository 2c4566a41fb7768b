/*
 * Places face stickers on a photo and hands the finished image to the share screen. The photo
 * comes from the "uri" extra and loads asynchronously into the sticker view in onResume, behind a
 * progress dialog. Tapping the face control opens FaceListActivity for a result, and the returned
 * resource name becomes a bitmap sticker. Accept renders the sticker view into one bitmap, stores
 * it through InstaFaceOffApplication and starts ShareActivity. The processing, generating and
 * ready flags keep loads and hand-ons from repeating.
 */
package com.miribex.instafaceoff.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.activity.part.FragmentProcessDialog;
import com.miribex.instafaceoff.application.InstaFaceOffApplication;
import com.miribex.instafaceoff.resource.manager.ResourceLoader;
import com.miribex.instafaceoff.view.FaceOffStickerView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.cyvirix.lib.bitmap.AsyncBitmapLoader;
import org.cyvirix.lib.bitmap.OnBitmapLoadListener;
import org.cyvirix.lib.resource.ImageRes;
import org.cyvirix.lib.resource.WBRes;
import org.cyvirix.lib.screen.ScreenInfoUtil;

public class FaceOffActivity extends FragmentActivity {

    private Uri imageUri;
    /**
     * True while the loaded image is current. onResume only starts a load when it is false, and
     * accept clears it, so returning from the share screen loads the image again.
     */
    private boolean processing = false;
    private FragmentProcessDialog processDialog;

    private AdView adView;

    private FaceOffStickerView stickerView;

    private View backView;
    private View acceptView;
    private View faceView;

    /**
     * The image now given to the sticker view; this activity recycles it when it is replaced and
     * in onDestroy.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_faceoff);

        imageUri = Uri.parse(getIntent().getStringExtra("uri"));

        initViews();
        loadAdBanner();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from ShareActivity, or first start: accept may open a share screen again.
        generating = false;
        ready = true;

        // On first start processing is false, so the image loads once; later resumes skip the load
        // until accept clears the flag.
        if(!processing) {
            processing = true;

            showProcessDialog();
            int size = RequestConfig.getRequestSize();
            AsyncBitmapLoader.loadBitmap(this, imageUri, size, new OnBitmapLoadListener() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap) {
                    // The dialog is hidden only after the bitmap has reached the sticker view.
                    setResultBitmap(bitmap);
                    hideProcessDialog();
                }
            });

        }
    }

    @Override
    protected void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }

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
        stickerView = (FaceOffStickerView) findViewById(R.id.facesticker);
        stickerView.clearStickers();

        backView = findViewById(R.id.layout_back);
        backView.setOnClickListener(new BackClickListener());

        acceptView = findViewById(R.id.layout_accept);
        acceptView.setOnClickListener(new AcceptClickListener());

        faceView = findViewById(R.id.img_faceoff);
        faceView.setOnClickListener(new FaceClickListener());


        // The sticker area takes the full screen width and the screen height less 146 dp; for
        // example, a 640 dp tall screen gives 494 dp, which dip2px turns into pixels.
        int stickerHeight = ScreenInfoUtil.dip2px(this
                ,ScreenInfoUtil.screenHeightDp(this) - 146);
        int screenWidth = ScreenInfoUtil.screenWidth(this);

        // The layout params are edited in place; since this runs in onCreate, the first layout
        // pass uses the new size.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) stickerView.getLayoutParams();
        lp.width = screenWidth;
        lp.height = stickerHeight;
    }

    private void setResultBitmap(Bitmap bitmap) {
        // The previous image is recycled before the new one replaces it, so only one loaded image
        // is held at a time.
        if(this.bitmap != null && !this.bitmap.isRecycled()) {
            this.bitmap.recycle();
        }

        this.bitmap = bitmap;

        stickerView.setPictureImageBitmap(bitmap);
    }

    protected void loadAdBanner() {

        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        adView.setAdSize(AdSize.BANNER);

        LinearLayout layoutad = (LinearLayout) findViewById(R.id.ad_banner);
        layoutad.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // Every callback except onAdFailedToLoad only calls super; a failed load swaps in the
        // fallback banner.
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

    private void loadFallbackAd() {
        LinearLayout layoutad = (LinearLayout) findViewById(R.id.ad_banner);
        // Removes and destroys the failed banner. adView then refers to the fallback, so onDestroy
        // destroys the fallback.
        layoutad.removeAllViews();
        adView.destroy();
        // The fallback banner gets no listener, so if it also fails, nothing more is loaded.
        adView = new AdView(this);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX ");
        adView.setAdSize(AdSize.BANNER);

        layoutad.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();

        adView.loadAd(adRequest);
    }

    private void showProcessDialog() {
        try {
            // An earlier dialog is removed first, so repeated calls such as quick accept taps
            // leave a single dialog. Exceptions from these transactions are caught and ignored.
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
            processDialog.show(getSupportFragmentManager(), "process");
        } catch (Exception e) {
        }
    }

    private void hideProcessDialog() {
        try {
            // Does nothing when no dialog exists, so it may be called more than once.
            if (processDialog != null) {
                // Dismisses with state loss allowed, then also removes the fragment in a
                // transaction and clears the field, so showProcessDialog starts afresh.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 1 is the face pick started by FaceClickListener. FaceListActivity returns
        // RESULT_OK only together with "resName", so data is set here.
        if (resultCode == RESULT_OK && requestCode == 1) {
            String resName = data.getStringExtra("resName");

            // A new loader is built and initialised on each pick before the name is looked up.
            ResourceLoader loader = new ResourceLoader(this);
            loader.init();

            // The resource found under this name is cast to ImageRes, so the name must refer to an
            // image resource. Its bitmap loads asynchronously and becomes a new sticker; on
            // failure a toast is shown instead.
            WBRes res = loader.getRes(resName);
            ((ImageRes)res).loadImageBitmap(this, new ImageRes.OnImageLoadListener() {
                @Override
                public void onImageLoaded(Bitmap bitmap) {
                    FaceOffActivity.this.stickerView.addStickerFromBitmap(bitmap);
                }

                @Override
                public void onImageLoadFailed() {
                    Toast.makeText(FaceOffActivity.this, "Resource Load faile !", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity. Every key, back included, returns false, so no event is
        // reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return false;
    }

    /**
     * Back Click Listener
     */
    protected class BackClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            finish();
        }
    }

    /**
     * Set together by the accept run and reset together in onResume or after a failed render.
     * While generating is true and ready is false, later accept runs return early.
     */
    boolean generating = false;
    boolean ready = true;
    /**
     * Accept Click Listener
     */
    protected class AcceptClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The dialog shows at once, and the render runs 200 ms later through a Handler on the
            // main thread.
            showProcessDialog();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Example: two quick taps post two runs. The first sets both flags and starts
                    // ShareActivity. The second finds generating true and ready false and returns,
                    // though its tap has already shown the dialog again.
                    if(generating && !ready) {
                        return;
                    }

                    generating = true;
                    ready = false;

                    final Bitmap result = stickerView.getResultBitmap();

                    // Clearing processing makes the next onResume, on return from the share
                    // screen, reload the source image.
                    processing = false;
                    if(result != null) {
                        // The bitmap is passed through InstaFaceOffApplication rather than the
                        // intent, and ShareActivity reads it back in onCreate.
                        InstaFaceOffApplication.setSwapBitmap(result);
                        Intent intent = new Intent(FaceOffActivity.this, ShareActivity.class);
                        startActivity(intent);
                    } else {
                        hideProcessDialog();
                        // Nothing was handed on, so accept may be tried again at once. After a
                        // hand-on the flags stay set until onResume, so a second tap opens no
                        // second share screen.
                        ready = true;
                        generating = false;
                    }
                }
            }, 200);

        }
    }

    /**
     * Face Click Listener
     */
    protected class FaceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Request code 1 matches the check in onActivityResult.
            Intent intent = new Intent(FaceOffActivity.this, FaceListActivity.class);
            startActivityForResult(intent, 1);
        }
    }
}
