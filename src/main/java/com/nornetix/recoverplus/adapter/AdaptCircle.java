/*
 * Feeds an AdapterView with one circular cell per image path, showing the last path in the list
 * first, and opens ActViewFinal when a cell's image is tapped. The path list is held by reference,
 * so changes the caller makes to it appear on the next refresh.
 */
package com.nornetix.recoverplus.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.activity.ActViewFinal;

import java.util.ArrayList;

public class AdaptCircle extends BaseAdapter {
    public Context context;
    public LayoutInflater inflater;
    // List of images
    public ArrayList<String> images;

    public AdaptCircle(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.images = arrayList;

        // Get LayoutInflater instance
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, boxed, rather than the path stored at that position.
        return (position);
    }

    @Override
    public long getItemId(int position) {
        return (position);
    }

    // Here displaying images into a ImageView, newest first
    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Inflate custom layout
        View v = inflater.inflate(R.layout.circular_layout, parent, false);

        ImageView imageView =  v.findViewById(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, ActViewFinal.class);
                // Sends the adapter position, not the reversed list index that was used to load
                // the image.
                intent.putExtra("Id", position);
                intent.putExtra("Is_From","false");
                context.startActivity(intent);
            }
        });

        // Position p reads index size - p - 1: with 4 paths, position 0 shows index 3 and position
        // 3 shows index 0.
        Glide.with(context).load("file://" + images.get(images.size() - position - 1)).into(imageView);

        // This is always a newly inflated view; the recycled view passed in is never reused.
        return v;
    }
}
