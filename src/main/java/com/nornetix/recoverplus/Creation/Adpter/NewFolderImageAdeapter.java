package com.nornetix.recoverplus.Creation.Adpter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.Creation.GalleryData;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.activity.ActVideoS;
import com.nornetix.recoverplus.activity.SaveImageActivity;

import java.io.File;
import java.util.List;

/**
 * Grid of saved files in the given order. A tap opens a saved image in SaveImageActivity and a
 * saved video (.mp4) in ActVideoS, both as saved ("Is_From" "true"). Each row deletes its file
 * after a yes, or shares it through the app's FileProvider.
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
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final String path = list.get(position).file.getPath();
        Glide.with(context).load("file://" + path).into(holder.thumbImage);
        holder.thumbImage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(context, path.endsWith(".mp4") ? ActVideoS.class : SaveImageActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("Is_From", "true");
                context.startActivity(intent);
            }
        });
        holder.imgDownDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                AlertDialog.Builder a_builder = new AlertDialog.Builder(context);
                a_builder.setMessage(path.endsWith(".mp4") ? "Are you sure you want to delete this Video?" : "Are you sure you want to delete this Image?");
                a_builder.setNegativeButton(android.R.string.no, null);
                a_builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(path);
                        // The row leaves the list only when the file was actually deleted.
                        if (file.delete()) {
                            list.remove(holder.getAdapterPosition());
                            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                            notifyDataSetChanged();
                        }
                    }
                });
                a_builder.create().show();
            }
        });
        holder.layoutShare.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                context.startActivity(ShareCompat.IntentBuilder.from((Activity) context).setType(path.endsWith(".mp4") ? "video/*" : "image/*").setStream(FileProvider.getUriForFile(context, "com.nornetix.recoverplus.fileprovider", new File(path))).createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumbImage, imgDownDelete, layoutShare;

        public ViewHolder(View itemView) {
            super(itemView);
            thumbImage = itemView.findViewById(R.id.thumbImage);
            imgDownDelete = itemView.findViewById(R.id.imgDownDelete);
            layoutShare = itemView.findViewById(R.id.layoutShare);
            imgDownDelete.setImageResource(R.drawable.delete_ic);
        }
    }
}
