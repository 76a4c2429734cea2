/*
 * Builds the image tab from the shared static StatusLists.urlImages. The choice between the grid
 * and the placeholder is made once, each time the view is created.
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
 * Grid of the images in StatusLists.urlImages. When that list is null or empty, a
 * placeholder with text and icon is shown instead.
 */
public class FragImg extends Fragment {
    public Context imgFrgContext;
    public AdaptImgVideo adaptImgVideo;
    public GridView gridStatusImages;
    public ImageView noimgg;
    public LinearLayout lin_noimage;
    public TextView no_imag_txt;
    public FragImg() {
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
        imgFrgContext = getActivity();
        gridStatusImages = rootView.findViewById(R.id.gridImgVidStatus);
        lin_noimage = rootView.findViewById(R.id.lin_noimage);
        no_imag_txt = rootView.findViewById(R.id.no_imag_txt);
        noimgg = rootView.findViewById(R.id.noimgg);
        // A null list is treated like an empty one, so the tab shows the placeholder rather than
        // an empty grid.
        if (StatusLists.urlImages != null && !StatusLists.urlImages.isEmpty()) {
            lin_noimage.setVisibility(View.GONE);
            // The third argument is 0 here and 1 in FragSImg and FragSVideo. The last argument is
            // true here and in FragSImg and false in FragSVideo. These are the only differences in
            // how the three grid fragments set up the shared adapter.
            adaptImgVideo = new AdaptImgVideo(imgFrgContext, StatusLists.urlImages, 0, true);
            gridStatusImages.setAdapter(adaptImgVideo);
        } else {
            // Text and drawable are set in code because the shared fragimgvdo layout serves both
            // image and video tabs, each with its own placeholder.
            no_imag_txt.setText("Not Image Found");
            noimgg.setBackground(getResources().getDrawable(R.drawable.no_image));
            lin_noimage.setVisibility(View.VISIBLE);
        }

        return rootView;
    }


}
