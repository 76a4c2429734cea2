/*
 * Builds the saved-images tab from the shared StatusLists.urlSavedImages. The choice between the
 * grid and the placeholder is made once, each time the view is created.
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
 * Same layout as FragImg, but fed from StatusLists.urlSavedImages. A null or empty list
 * shows the no-image placeholder instead of the grid.
 */
public class FragSImg extends Fragment {
    public Context saveImgContext;
    public AdaptImgVideo adaptImgVideo;
    public GridView gridSaveImg;
    public LinearLayout lin_noimage;
    public ImageView noimgg;
    public TextView no_imag_txt;
    public FragSImg() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragimgvdo,
                container, false);

        // The host activity is the context handed to the adapter.
        saveImgContext = getActivity();
        gridSaveImg = rootView.findViewById(R.id.gridImgVidStatus);
        lin_noimage = rootView.findViewById(R.id.lin_noimage);
        no_imag_txt = rootView.findViewById(R.id.no_imag_txt);
        noimgg = rootView.findViewById(R.id.noimgg);


        // A null list is treated like an empty one, so the tab shows the placeholder rather than
        // an empty grid.
        if (StatusLists.urlSavedImages != null && !StatusLists.urlSavedImages.isEmpty()) {
            lin_noimage.setVisibility(View.GONE);
            // This fragment passes 1 as the adapter's third argument, where FragImg passes 0. The
            // true flag matches FragImg and differs from FragSVideo, which passes false.
            adaptImgVideo = new AdaptImgVideo(saveImgContext, StatusLists.urlSavedImages, 1, true);
            gridSaveImg.setAdapter(adaptImgVideo);
        }else{
            // Text and drawable are set in code because the shared fragimgvdo layout serves both
            // image and video tabs, each with its own placeholder.
            no_imag_txt.setText("Not Image Found");
            noimgg.setBackground(getResources().getDrawable(R.drawable.no_image));
            lin_noimage.setVisibility(View.VISIBLE);
        }
        return rootView;
    }



}
