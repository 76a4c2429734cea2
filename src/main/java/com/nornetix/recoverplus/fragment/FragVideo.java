/*
 * Inflates one grid layout and, each time the view is created, chooses between filling the grid
 * from the shared video list and showing the empty panel. The list is read only here, so later
 * changes to it appear only when the view is created again.
 */
package com.nornetix.recoverplus.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.StatusLists;
import com.nornetix.recoverplus.adapter.AdaptImgVideo;

/**
 * Shows the shared video list StatusLists.urlVideos in a grid. When that list is null or
 * empty, it shows an empty-state panel with a video icon instead.
 */
public class FragVideo extends Fragment {
    public Context videoFrgContext;

    public GridView gridStatusVideo;
    public AdaptImgVideo adaptImgVideo;
    public LinearLayout lin_noimage;
    public TextView no_imag_txt;
    public ImageView noimgg;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragimgvdo, container, false);

        videoFrgContext = getActivity();

        gridStatusVideo = view.findViewById(R.id.gridImgVidStatus);
        lin_noimage = view.findViewById(R.id.lin_noimage);
        no_imag_txt = view.findViewById(R.id.no_imag_txt);
        noimgg = view.findViewById(R.id.noimgg);

        // The null check runs first, so isEmpty is never called on a null list. On the empty path
        // the grid gets no adapter at all.
        if (StatusLists.urlVideos != null && !StatusLists.urlVideos.isEmpty()) {
            lin_noimage.setVisibility(View.GONE);
            // The adapter gets the shared list object itself, with the activity as its context.
            adaptImgVideo = new AdaptImgVideo(videoFrgContext, StatusLists.urlVideos, 0,false);
            gridStatusVideo.setAdapter(adaptImgVideo);
        } else {
            no_imag_txt.setText("Not Video Found");
            // The icon and text are set in code, so the layout's own defaults are replaced only on
            // the empty path.
            noimgg.setBackground(getResources().getDrawable(R.drawable.reno_video));
            lin_noimage.setVisibility(View.VISIBLE);
        }

        return view;
    }

}
