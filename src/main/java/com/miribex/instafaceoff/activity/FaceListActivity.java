/*
 * Lets the user pick one face resource from a grid and returns the choice to the caller. The grid
 * fragment comes from the layout and reports taps back to this activity. On a pick it finishes
 * with RESULT_OK and the resource name in the "resName" extra; the back control finishes with
 * RESULT_CANCELED instead.
 */
package com.miribex.instafaceoff.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.miribex.instafaceoff.R;
import com.miribex.instafaceoff.fragment.face.FaceGridFragment;

import org.cyvirix.lib.resource.WBRes;

public class FaceListActivity extends FragmentActivity implements FaceGridFragment.ItemSelectListener {

    private FaceGridFragment gridFragment;

    private View backView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_face_list);

        // The lookup must follow setContentView, which creates the fragment declared in the
        // layout.
        gridFragment = (FaceGridFragment) getSupportFragmentManager().findFragmentById(
                R.id.grids);
        gridFragment.setOnItemSelectListener(this);

        backView = findViewById(R.id.layout_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED, null);
                finish();
            }
        });
    }

    @Override
    public void onItemSelected(WBRes res) {
        // FaceOffActivity reads this "resName" extra under request code 1 and looks up the
        // resource by that name.
        Intent data = new Intent();
        data.putExtra("resName", res.getName());
        setResult(RESULT_OK, data);
        finish();
    }
}
