/*
 * Shows downloaded files as thumbnails in a RecyclerView and opens a viewer for the tapped file.
 * Each bind loads the path at that position into the row's ImageView through Glide and attaches a
 * click listener. The listener uses the same online check and time-gated interstitial ad as the
 * chat and image adapters, sharing the "mytime" key. It then picks the viewer by extension: ".jpg"
 * goes to MaxyShowStatusImageActivity, ".mp4" to MaxyShowStatusVideoActivity, and any other
 * extension opens nothing. The same extension check appears in each of the four places where a tap
 * can end.
 */
package com.nornetix.recoverplus.adapter;

import static com.nornetix.recoverplus.Utils.Utils.Time_interval;
import static com.nornetix.recoverplus.Utils.Utils.isOnline;
import static com.nornetix.recoverplus.Utils.Utils.valueForIntrestitial;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.nornetix.recoverplus.MaxyShowStatusImageActivity;
import com.nornetix.recoverplus.MaxyShowStatusVideoActivity;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * DownloadsFiles is used by reference and read again when a tap resolves, so each route looks up
 * the path in the list as it stands at that moment.
 */
public class MaxyDownloadAdapater extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<String> DownloadsFiles;
    public SFun sfun;

    public MaxyDownloadAdapater(Context context,ArrayList<String> DownloadsFiles) {
        this.context = context;
        this.DownloadsFiles=DownloadsFiles;

    }

    @NonNull
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row to parent itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_download,parent,false));
    }

    @Override
    public int getItemCount() {
        return DownloadsFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder myViewholder = (ViewHolder) holder;
        sfun=new SFun(context);

        // Glide loads asynchronously and, when given the target view, cancels any earlier request
        // on that recycled view, so a row does not end up showing another file's thumbnail.
        Glide.with(context).load(DownloadsFiles.get(position)).into(myViewholder.img_editing);

        // A new listener is set on each bind, replacing the one a recycled row carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline the tap only shows the toast; nothing opens and no ad is requested.
                if (isOnline(context)) {
                    if (valueForIntrestitial) {
                        int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = sfun.getTimeVar("mytime");

                        // For example, stored 500 and now 620 gives 120; the ad path runs only if
                        // 120 reaches Time_interval.
                        int finalTime = currenttime - prevTime;
                        Log.d("finalTime", "" + finalTime);

                        if (finalTime >= Time_interval) {

                            // A dialog that the back key cannot cancel stays up while the ad
                            // loads; only the loaded or failed callback dismisses it.
                            final Dialog dialog = new Dialog(context);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            // The load starts here, and the listener attached next handles its
                            // result.
                            mInterstitialAd.loadAd(adRequest);

                            mInterstitialAd.setAdListener(new AdListener() {


                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // Only a closed ad resets the interval. Failed loads and
                                    // skipped ads keep the old time, so the next tap qualifies
                                    // again.
                                    sfun.setTimeVar("mytime", currenttime);


                                    String filpaths = DownloadsFiles.get(position);
                                    // The extension includes the dot and is taken after the last
                                    // '.', so "a.b.MP4" gives ".MP4", which equalsIgnoreCase
                                    // matches to ".mp4". Every path must carry a dot: without one,
                                    // lastIndexOf returns -1 and substring(-1) throws.
                                    String filetype = filpaths.substring(filpaths.lastIndexOf("."));
                                    // Only these two extensions open a viewer; a ".png" or ".jpeg"
                                    // path fails both tests and the tap opens nothing.
                                    if (filetype.equalsIgnoreCase(".jpg")) {
                                        Intent in = new Intent(context, MaxyShowStatusImageActivity.class);
                                        // Both viewers receive the full path, each under its own
                                        // extra key, "StatusImagepath" or "StatusVideopath".
                                        in.putExtra("StatusImagepath", filpaths);
                                        context.startActivity(in);
                                    } else if (filetype.equalsIgnoreCase(".mp4")) {
                                        Intent in = new Intent(context, MaxyShowStatusVideoActivity.class);
                                        in.putExtra("StatusVideopath", filpaths);
                                        context.startActivity(in);

                                    }
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Code to be executed when an ad request fails.
                                    super.onAdFailedToLoad(adError);
                                    // A failed load closes the dialog and goes straight to the
                                    // extension dispatch.
                                    dialog.dismiss();


                                    String filpaths = DownloadsFiles.get(position);
                                    String filetype = filpaths.substring(filpaths.lastIndexOf("."));
                                    if (filetype.equalsIgnoreCase(".jpg")) {
                                        Intent in = new Intent(context, MaxyShowStatusImageActivity.class);
                                        in.putExtra("StatusImagepath", filpaths);
                                        context.startActivity(in);
                                    } else if (filetype.equalsIgnoreCase(".mp4")) {
                                        Intent in = new Intent(context, MaxyShowStatusVideoActivity.class);
                                        in.putExtra("StatusVideopath", filpaths);
                                        context.startActivity(in);
                                    }
                                }

                                @Override
                                public void onAdOpened() {
                                    // Code to be executed when the ad is displayed.
                                }

                                @Override
                                public void onAdClicked() {
                                    // Code to be executed when the user clicks on an ad.
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    // Code to be executed when the user has left the app.
                                }

                                @Override
                                public void onAdLoaded() {

                                    // The loading dialog is removed first, then the ad is shown
                                    // only while the app's process lifecycle is at least STARTED.
                                    dialog.dismiss();
                                    // Code to be executed when an ad finishes loading.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        mInterstitialAd.show();
                                    }
                                }
                            });
                        } else {

                            // Inside the interval the ad is skipped and the viewer opens at once.
                            String filpaths = DownloadsFiles.get(position);
                            String filetype = filpaths.substring(filpaths.lastIndexOf("."));
                            if (filetype.equalsIgnoreCase(".jpg")) {
                                Intent in = new Intent(context, MaxyShowStatusImageActivity.class);
                                in.putExtra("StatusImagepath", filpaths);
                                context.startActivity(in);
                            } else if (filetype.equalsIgnoreCase(".mp4")) {
                                Intent in = new Intent(context, MaxyShowStatusVideoActivity.class);
                                in.putExtra("StatusVideopath", filpaths);
                                context.startActivity(in);
                            }
                        }

                    } else {
                        //when inter is off then this code work
                        String filpaths = DownloadsFiles.get(position);
                        // With the ad flag off, the same extension dispatch runs without any
                        // timing check.
                        String filetype = filpaths.substring(filpaths.lastIndexOf("."));
                        if (filetype.equalsIgnoreCase(".jpg")) {
                            Intent in = new Intent(context, MaxyShowStatusImageActivity.class);
                            in.putExtra("StatusImagepath", filpaths);
                            context.startActivity(in);
                        } else if (filetype.equalsIgnoreCase(".mp4")) {
                            Intent in = new Intent(context, MaxyShowStatusVideoActivity.class);
                            in.putExtra("StatusVideopath", filpaths);
                            context.startActivity(in);
                        }

                    }
                } else {
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });


    }

    /**
     * Holds the single thumbnail view; list_item_download must define img_editing.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_editing ;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            img_editing = itemView.findViewById(R.id.img_editing);


        }
    }
}
