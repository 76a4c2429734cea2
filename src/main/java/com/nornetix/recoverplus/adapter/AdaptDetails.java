/*
 * Pages through image files in a ViewPager, newest path first, inflating one page per image when
 * the pager asks for it and removing that page when the pager drops it. Each page view is also the
 * key object the pager tracks, which lets isViewFromObject compare by identity.
 */
package com.nornetix.recoverplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.nornetix.recoverplus.R;

import java.util.ArrayList;

public class AdaptDetails extends PagerAdapter {


    public ArrayList<String> imgList;
    public final LayoutInflater inflater;
    public final Context mContext;


    public AdaptDetails(Context context, ArrayList<String> arrayList) {
        this.imgList = arrayList;
        this.mContext = context;
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imgList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        final LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.vpagerlay, container,
                false);

        ImageView imgView = itemView.findViewById(R.id.imgView);

        RequestManager requestManager = Glide.with(mContext);
        StringBuilder sb = new StringBuilder();
        sb.append("file://");
        // Uses the same reversal as the list adapters: with 3 paths, page 0 loads index 2 and page
        // 2 loads index 0.
        sb.append(imgList.get(imgList.size() - position - 1));
        requestManager.load(sb.toString()).into(imgView);
        // PagerAdapter expects instantiateItem to add the page to the container itself.
        container.addView(itemView);

        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because instantiateItem always returns the inflated LinearLayout.
        container.removeView((LinearLayout) object);
    }
}
