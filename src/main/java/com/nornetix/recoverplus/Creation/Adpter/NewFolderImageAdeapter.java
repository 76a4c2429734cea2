package com.nornetix.recoverplus.Creation.Adpter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.Creation.GalleryData;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.activity.ActVideoS;
import com.nornetix.recoverplus.activity.SaveImageActivity;

import java.util.List;

/**
 * Grid of saved files in the given order. A tap opens a saved image in SaveImageActivity and a
 * saved video (.mp4) in ActVideoS, both as saved ("Is_From" "true").
 */
public class NewFolderImageAdeapter extends RecyclerView.Adapter<NewFolderImageAdeapter.ViewHolder> {
    public Context context;
    public List<GalleryData> list;

    public NewFolderImageAdeapter(Context context, List<GalleryData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.s_lst_items, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = list.get(position).file.getPath();
        Glide.with(context).load("file://" + path).into(holder.thumbImage);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent in1 = new Intent(context, path.endsWith(".mp4") ? ActVideoS.class : SaveImageActivity.class);
                in1.putExtra("path", path);
                in1.putExtra("Is_From", "true");
                context.startActivity(in1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            // The row's download/delete and share icons are not used here.
            itemView.findViewById(R.id.imgDownDelete).setVisibility(View.GONE);
            itemView.findViewById(R.id.layoutShare).setVisibility(View.GONE);
        }
    }
}
