/*
 * Shows the saved videos from the shared StatusLists.urlSavedVideos in the common fragimgvdo grid
 * layout. When that list is null or empty, a no-video placeholder is shown instead. The choice is
 * made once, each time the view is created.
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

public class FragSVideo extends Fragment {
    public AdaptImgVideo adaptImgVideo;
    public GridView gridSaveVid;
    public LinearLayout lin_noimage;
    public ImageView noimgg;
    public TextView no_imag_txt;
    public Context saveVidContext;

    public FragSVideo() {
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
        saveVidContext = getActivity();
        gridSaveVid = rootView.findViewById(R.id.gridImgVidStatus);
        lin_noimage = rootView.findViewById(R.id.lin_noimage);
        no_imag_txt = rootView.findViewById(R.id.no_imag_txt);
        noimgg = rootView.findViewById(R.id.noimgg);

        if (StatusLists.urlSavedVideos != null && !StatusLists.urlSavedVideos.isEmpty()) {
            lin_noimage.setVisibility(View.GONE);
            // The third argument 1 is the same as in FragSImg. The last argument is false, which
            // makes this the only shown AdaptImgVideo user to pass false.
            adaptImgVideo = new AdaptImgVideo(saveVidContext, StatusLists.urlSavedVideos, 1, false);
            gridSaveVid.setAdapter(adaptImgVideo);
        }else{
            // The video placeholder uses reno_video and its own text, set over whatever the shared
            // layout declares.
            no_imag_txt.setText("Not Video Found");
            noimgg.setBackground(getResources().getDrawable(R.drawable.reno_video));
            lin_noimage.setVisibility(View.VISIBLE);
        }



        return rootView;
    }



}
