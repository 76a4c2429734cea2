package com.nornetix.recoverplus.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Lists deleted document paths. Each row shows the file name, and a tap offers open, delete or
 * share.
 */
public class MaxyDocumentAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> DeletedDocumentFiles = new ArrayList<>();

    public MaxyDocumentAdapter(Context context, ArrayList<String> DeletedDocumentFiles) {
        this.context = context;
        this.DeletedDocumentFiles = DeletedDocumentFiles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_document, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String path = this.DeletedDocumentFiles.get(position);
        // Shows only the text after the last '/'. Example: "/a/b/report.pdf" gives "report.pdf".
        // With no '/', lastIndexOf is -1, so the whole path is shown.
        viewHolder.datetime.setText(path.substring(path.lastIndexOf("/") + 1));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The path is read at the row's current position, once per tap, for all three choices.
                String filePath = MaxyDocumentAdapter.this.DeletedDocumentFiles.get(viewHolder.getAdapterPosition());
                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                builder.setTitle("Choose");
                // The label order must match the index checks below: 0 opens, 1 deletes, 2 shares.
                String[] choices = new String[3];
                choices[0] = "Open File";
                choices[1] = "Delete File";
                choices[2] = "Share File";
                builder.setItems(choices, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface di, int index) {
                        if (index == 0) {
                            Intent i = new Intent(Intent.ACTION_VIEW);
                            i.setDataAndType(Uri.fromFile(new File(filePath)), "application/*");
                            context.startActivity(Intent.createChooser(i, null));
                        } else if (index == 1) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setCancelable(true);
                            builder.setTitle("Delete File");
                            builder.setMessage("Are you sure you want to delete this file ?");
                            builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface di, int index) {
                                    // delete() is only tried when the file exists. The row below
                                    // is removed whether or not the file was removed.
                                    File deleteFile = new File(filePath);
                                    if (deleteFile.exists()) {
                                        deleteFile.delete();
                                    }
                                    // The button index is not a list position; find the deleted file's row
                                    int removedPosition = DeletedDocumentFiles.indexOf(filePath);
                                    // indexOf gives -1 if the path is no longer listed, so a
                                    // repeated confirm removes nothing more.
                                    if (removedPosition >= 0) {
                                        DeletedDocumentFiles.remove(removedPosition);
                                        notifyItemRangeRemoved(removedPosition, 1);
                                    }
                                }
                            });
                            // Cancel only closes the dialog, and the file and its row stay.
                            builder.setNegativeButton(
                                    "Cancel",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                        }
                                    });
                            AlertDialog deleteDialog = builder.create();
                            deleteDialog.show();
                        } else if (index == 2) {
                            Uri uri = Uri.fromFile(new File(filePath));
                            Intent share = new Intent();
                            share.setAction(Intent.ACTION_SEND);
                            share.putExtra(Intent.EXTRA_TEXT, "hi");
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            share.putExtra(Intent.EXTRA_STREAM, uri);
                            share.setType("application/pdf");
                            context.startActivity(Intent.createChooser(share, "Choose one"));
                        }
                    }
                });

                builder.create().show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.DeletedDocumentFiles.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_editing;
        public TextView datetime;

        public ViewHolder(View itemView) {
            super(itemView);
            img_editing = itemView.findViewById(R.id.img_editing);
            datetime = itemView.findViewById(R.id.datetime);
        }
    }
}
