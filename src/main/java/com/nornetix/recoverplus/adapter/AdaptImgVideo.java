/*
 * Binds image or video file paths to list cells, showing the newest path first, and wires each
 * cell's buttons according to two constructor switches. With flag 1 a cell deletes its file after
 * confirmation, opens it for viewing and shares it. With any other flag a cell copies its file
 * into a folder under external storage, opens it and shares it. isImageStatus picks image or video
 * handling in every branch. The path list is held by reference and the delete action removes
 * entries from it, so the caller's list shrinks as well.
 */
package com.nornetix.recoverplus.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ShareCompat;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.activity.ActVideoS;
import com.nornetix.recoverplus.activity.ActViewFinal;
import com.nornetix.recoverplus.activity.SaveImageActivity;
import com.nornetix.recoverplus.constant.ListnerVdo;
import com.nornetix.recoverplus.constant.MdiaScaner;
import com.nornetix.recoverplus.constant.PregressV;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class AdaptImgVideo extends BaseAdapter {
    public LayoutInflater layView;
    public ArrayList<String> imageList;
    public Context context;
    /**
     * Bound to the thread that builds the adapter; the video callback posts through it so the
     * dialog and toasts are updated on that thread.
     */
    public Handler handlerAdapter = new Handler();

    /**
     * A value of 1 selects the saved-files mode; every other value selects the download mode.
     */
    public final int flag;
    public boolean isImageStatus;

    public AdaptImgVideo(Context context, ArrayList<String> imageList, int flag, boolean isImageStatus) {
        this.context = context;
        this.imageList = imageList;
        this.flag = flag;
        this.isImageStatus = isImageStatus;
        this.layView = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public Object getItem(final int position) {
        // Returns the position, not the path.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled cell reuses the holder stored in its tag and skips the findViewById lookups;
        // a new cell creates and tags its own holder.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = this.layView.inflate(R.layout.s_lst_items, parent, false);

            viewHolder.imageview = view.findViewById(R.id.thumbImage);
            viewHolder.imgDownDelete = view.findViewById(R.id.imgDownDelete);
            viewHolder.imgShare = view.findViewById(R.id.layoutShare);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // Position p maps to index size - p - 1, so with 5 paths position 0 shows index 4. Every
        // action below repeats this formula, so each one acts on the file that is shown.
        Glide.with(context)
                .load("file://" + imageList.get(imageList.size() - position - 1))
                .into(viewHolder.imageview);


        // flag 1: saved files (delete); otherwise: statuses (download)
        if (flag == 1) {
            viewHolder.imgDownDelete.setImageResource(R.drawable.delete_ic);

            // Listeners are set again on every bind, replacing those left from the cell's previous
            // position, so each one captures the current position.
            viewHolder.imgDownDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    // The message names an image or a video according to isImageStatus; No closes
                    // the dialog and does nothing else.
                    AlertDialog.Builder a_builder = new AlertDialog.Builder(context);

                    if (isImageStatus) {
                        a_builder.setMessage("Are you sure you want to delete this Image?");
                    } else {
                        a_builder.setMessage("Are you sure you want to delete this Video?");
                    }
                    a_builder.setNegativeButton(android.R.string.no, null);
                    a_builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The index is computed again when Yes is pressed, from the list size
                            // at that moment.
                            File file = new File(imageList.get(imageList.size() - position - 1));
                            // If the delete fails, nothing changes: the entry stays in the list
                            // and no refresh happens.
                            if (file.delete()) {
                                // remove(Object) drops the first entry equal to that path string.
                                imageList.remove(imageList.get(imageList.size() - position - 1));
                                // The scan broadcast for the deleted path lets the media store
                                // drop its record of the file.
                                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
                                notifyDataSetChanged();
                                return;
                            }
                        }
                    });
                    a_builder.create().show();
                }
            });

            viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (isImageStatus) {

                        // Images open SaveImageActivity and videos open ActVideoS; both receive
                        // the reversed path and Is_From set to true.
                        Intent intent = new Intent(context, SaveImageActivity.class);
                        intent.putExtra("path", imageList.get(imageList.size() - position - 1));
                        Log.e("pos", "ddd" + imageList.get(imageList.size() - position - 1));
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActVideoS.class);
                        intent.putExtra("path", imageList.get(imageList.size() - position - 1));
                        intent.putExtra("Is_From", "true");
                        context.startActivity(intent);
                    }
                }
            });

            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (isImageStatus) {
                        // The cast requires the context to be an Activity.
                        // FLAG_GRANT_READ_URI_PERMISSION lets the chosen app read the
                        // content URI. The authority must match the FileProvider declared for the
                        // app.
                        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context).setType("image/*").setText("Hey! Check this awesome story. Download Whats web app and keep track of your friend's stories. \n\nhttps://play.google.com/store/apps/details?id=com.nornetix.recoverplus").setStream(FileProvider.getUriForFile(context, "com.nornetix.recoverplus.fileprovider", new File(imageList.get(imageList.size() - position - 1)))).createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    } else {
                        // Same chooser as the image branch, but with a video MIME type.
                        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context).setType("video/*").setText("12323").setStream(FileProvider.getUriForFile(context, "com.nornetix.recoverplus.fileprovider", new File(imageList.get(imageList.size() - position - 1)))).createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    }

                }
            });
        } else {

            viewHolder.imgDownDelete.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (isImageStatus) {

                        String mpath = imageList.get(imageList.size() - position - 1);

                        // The destination is the external storage root, then the app_name folder,
                        // then the status_image folder, all taken from string resources; mkdirs
                        // creates any levels that are missing.
                        String saveFolder = Environment.getExternalStorageDirectory().getPath() + "/"
                                + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.status_image);
                        File folder = new File(saveFolder);

                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        String lastValue = "";
                        // Keeps the last path segment as the file name: /a/b/c.jpg splits into an
                        // empty string, a, b and c.jpg, which gives c.jpg. A file with that name
                        // already in the folder is overwritten.
                        String namef[] = mpath.split("/");
                        lastValue = namef[namef.length - 1];
                        // Both streams are closed whether or not the copy succeeds.
                        try (InputStream in = new FileInputStream(mpath);
                             OutputStream out = new FileOutputStream(saveFolder + "/" + lastValue)) {

                            // Transfer bytes from in to out
                            byte[] buf = new byte[1024];
                            int len;

                            // Copies in 1024-byte chunks until read returns -1 at end of file, and
                            // writes only len bytes each time. A 2500-byte file takes writes of
                            // 1024, 1024 and 452 bytes.
                            while ((len = in.read(buf)) != -1) {
                                out.write(buf, 0, len);
                            }

                            out.flush();
                        } catch (IOException e) {
                            // A status gone meanwhile, or a full storage: no scan, and no success.
                            e.printStackTrace();
                            Toast.makeText(context, "Image Download Failed", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String copyPath = saveFolder + "/" + lastValue;
                        File f = new File(copyPath);
                        // The scanner is told the copy is image/jpeg whatever its extension, so
                        // that it appears in gallery apps.
                        MediaScannerConnection.scanFile(context, new String[]{f.getPath()},
                                new String[]{"image/jpeg"}, null);
                        Toast.makeText(context, "Image Downloaded Successfully", Toast.LENGTH_SHORT).show();
                    } else {
                        final String mpath = imageList.get(imageList.size() - position - 1);
                        // The dialog is shown with a maximum of 1 and cannot be cancelled, so it
                        // stays open until the callback below cancels it.
                        final ProgressDialog dialog = new ProgressDialog(context);
                        dialog.setTitle("Please Wait...");
                        dialog.setMessage("Video is Downloading...");
                        dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

                        // The folder for saved videos is created before the copy task starts.
                        final String saveFolder = Environment.getExternalStorageDirectory().getPath() + "/"
                                + context.getResources().getString(R.string.app_name) + "/" + context.getResources().getString(R.string.status_video);
                        File folder = new File(saveFolder);

                        if (!folder.exists()) {
                            folder.mkdirs();
                        }

                        dialog.setMax(1);
                        dialog.setCancelable(false);
                        dialog.show();
                        // PregressV receives the source path, the dialog and a callback, and is
                        // started with execute(); the callback reports the saved path, or null on
                        // failure.
                        new PregressV(mpath, dialog, new ListnerVdo() {
                            @Override
                            public void callClick(final String savedPath) {

                                handlerAdapter.post(new Runnable() {
                                    public void run() {
                                        dialog.cancel();
                                        // A null path means the copy failed: the dialog is still
                                        // closed, but nothing is scanned.
                                        if (savedPath == null) {
                                            Toast.makeText(context, "Video Download Failed", Toast.LENGTH_SHORT).show();
                                            return;
                                        }
                                        // Scans the path reported by the callback, not a path
                                        // built from saveFolder.
                                        new MdiaScaner(context, new File(savedPath));
                                        Toast.makeText(context, "Video Downloaded Successfully", Toast.LENGTH_SHORT).show();
                                    }
                                });

                            }
                        }).execute();


                    }
                }
            });

            viewHolder.imgShare.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (isImageStatus) {
                        // Download mode shares the source status file itself, not the copy made by
                        // the download button.
                        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context).setType("image/*").setText("12323").setStream(FileProvider.getUriForFile(context, "com.nornetix.recoverplus.fileprovider", new File(imageList.get(imageList.size() - position - 1)))).createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    } else {
                        Intent shareIntent = ShareCompat.IntentBuilder.from((Activity) context).setType("video/*").setText("12323").setStream(FileProvider.getUriForFile(context, "com.nornetix.recoverplus.fileprovider", new File(imageList.get(imageList.size() - position - 1)))).createChooserIntent().addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(shareIntent);
                    }

                }
            });

            viewHolder.imageview.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {

                    if (isImageStatus) {

                        // Images open ActViewFinal with the adapter position and Is_From set to
                        // recent; videos open ActVideoS with the reversed path and Is_From set to
                        // false.
                        Intent intent = new Intent(context, ActViewFinal.class);
                        intent.putExtra("Id", position);
                        intent.putExtra("Is_From", "recent");
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, ActVideoS.class);
                        intent.putExtra("path", imageList.get(imageList.size() - position - 1));
                        intent.putExtra("Is_From", "false");
                        context.startActivity(intent);
                    }
                }
            });

        }
        // Both modes set all three listeners, so a recycled cell never keeps an action from an
        // earlier bind.
        return view;
    }

    /**
     * Holds the three views that are looked up once per inflated cell and stored in its tag.
     */
    public class ViewHolder {
        public ImageView imgDownDelete, imgShare;
        public ImageView imageview;

        public ViewHolder() {
        }
    }
}
