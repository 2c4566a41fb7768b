/*
 * Wires the start screen: setupContent inflates the layout and sets the pick handler,
 * getAdContainer hands the banner view to the base activity, and onActivityResult turns a returned
 * picture into the next screen.
 */
package com.miribex.instafaceoff.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.miribex.instafaceoff.R;

import org.cyvirix.lib.activity.ActivityWithFlurryAD;

/**
 * The start: one button picks a picture, and a picked picture opens FaceOffActivity with its Uri
 * in the "uri" extra.
 */
public class HomeActivity extends ActivityWithFlurryAD {
    /**
     * Request code checked in onActivityResult, so that only this pick's result is acted on.
     */
    static final int REQUEST_PICK = 1;

    @Override
    protected void setupContent() {
        setContentView(R.layout.activity_home);
        findViewById(R.id.btn_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK);
            }
        });
    }

    @Override
    protected LinearLayout getAdContainer() {
        return (LinearLayout) findViewById(R.id.ad_banner);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a result of another request, or a result with no Uri starts nothing.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Intent intent = new Intent(this, FaceOffActivity.class);
            intent.putExtra("uri", data.getData().toString());
            startActivity(intent);
        }
    }
}
