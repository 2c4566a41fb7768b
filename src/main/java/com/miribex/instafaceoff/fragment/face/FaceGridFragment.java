/*
 * Shows face resources in a grid and reports the tapped item, as a WBRes, to an optional
 * ItemSelectListener. Each onCreateView builds and loads a fresh FaceGridAdapter, and
 * releaseAdapter frees the adapter when the view is rebuilt and when the fragment is destroyed.
 */
package com.miribex.instafaceoff.fragment.face;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.miribex.instafaceoff.R;

import org.cyvirix.lib.resource.WBRes;

public class FaceGridFragment extends Fragment
{
    private GridView gridView;
    private FaceGridAdapter adapter;

    private ItemSelectListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.face_grid_view, container, false);
        gridView = (GridView) view.findViewById(R.id.frame_gridView);
        // A new adapter is created and loaded each time the view is built. The one of an earlier
        // view is released first; the last is released in onDestroy through releaseAdapter.
        releaseAdapter();
        adapter = new FaceGridAdapter();
        // The adapter needs the activity as its context before loadData fills it.
        adapter.setContext(getActivity());
        adapter.loadData();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in the adapter current at tap time, whose items are
                // WBRes.
                WBRes wbRes = (WBRes) adapter.getItem(position);
                if (listener != null) {
                    listener.onItemSelected(wbRes);
                }
            }
        });

        gridView.setAdapter(adapter);

        return view;
    }

    /**
     * Null is allowed; taps are then ignored.
     */
    public void setOnItemSelectListener(ItemSelectListener listener)
    {
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        releaseAdapter();
        super.onDestroy();
    }

    /**
     * Does nothing if onCreateView has never run, since no adapter exists yet.
     */
    public void releaseAdapter()
    {
        if (adapter != null) {
            adapter.release();
        }
    }


    public interface ItemSelectListener
    {
        public void onItemSelected(WBRes wbRes);
    }


}
