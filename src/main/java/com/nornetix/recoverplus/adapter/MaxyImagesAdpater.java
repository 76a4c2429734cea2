/*
 * Lists recovered image files with a thumbnail and a last-modified stamp, and opens
 * MaxyShowStatusImageActivity for the tapped file. onBindViewHolder loads the path through Glide,
 * formats the file's modification time and attaches a click listener. The listener repeats the
 * online check and interstitial gating used by the chat and download adapters, reading and
 * updating the shared "mytime" key. Each route that opens the viewer passes the path under
 * "StatusImagepath", and unlike the download adapter no extension is checked.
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
import android.widget.TextView;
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
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class MaxyImagesAdpater extends RecyclerView.Adapter{

    public Context context;
    /**
     * Held by reference and read again when a tap resolves, so changes to this list must be
     * reported through RecyclerView's notify methods.
     */
    public ArrayList<String> DeletedImageFiles;
    public SFun sfun;

    public MaxyImagesAdpater(Context context,ArrayList<String> DeletedImageFiles) {
        this.context = context;
        this.DeletedImageFiles=DeletedImageFiles;

    }

    @NonNull
    @Override
    public  RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_image_adapter,parent,false));
    }

    @Override
    public int getItemCount() {
        return DeletedImageFiles.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ViewHolder myViewholder = (ViewHolder) holder;
        // A new SFun is assigned on every bind, and the click listeners read this field when
        // tapped.
        sfun=new SFun(context);
        String filPath = DeletedImageFiles.get(position);
        Glide.with(context).load(filPath).into(myViewholder.img_editing);
        // lastModified returns epoch milliseconds, which DateFormat.format accepts as a boxed
        // Long. The pattern prints 24-hour time, then day/month/four-digit year, in the device's
        // default time zone. A file that no longer exists reports 0, so its row shows the start of
        // the epoch in that zone.
        myViewholder.datetime.setText(new SimpleDateFormat("HH:mm dd/MM/yyyy").format(new File(filPath).lastModified()));
        // A new listener is set on each bind, replacing the one a recycled row carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When offline only the toast appears; no ad is requested and the viewer is not
                // opened.
                if (isOnline(context)) {
                    if (valueForIntrestitial)
                    {
                        int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = sfun.getTimeVar("mytime");

                        // For example, stored 2,000 and now 2,010 gives 10; the ad path runs only
                        // if 10 reaches Time_interval.
                        int finalTime = currenttime - prevTime;
                        Log.d("finalTime", "" + finalTime);

                        if (finalTime >= Time_interval)
                        {

                            // The dialog cannot be cancelled with the back key and stays up until
                            // the ad loads or fails.
                            final Dialog dialog = new Dialog(context);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                            final InterstitialAd mInterstitialAd = new InterstitialAd(context);
                            mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mInterstitialAd.loadAd(adRequest);

                            mInterstitialAd.setAdListener(new AdListener() {


                                @Override
                                public void onAdClosed() {
                                    // Code to be executed when the interstitial ad is closed.
                                    int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                                    // The interval is counted from the moment the ad is closed,
                                    // not from when it was requested.
                                    sfun.setTimeVar("mytime", currenttime);


                                    Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                                    // The path is read from the list again when the ad closes, not
                                    // stored at bind time.
                                    intent.putExtra("StatusImagepath", DeletedImageFiles.get(position));
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Code to be executed when an ad request fails.
                                    super.onAdFailedToLoad(adError);
                                    // On failure the dialog is removed and the viewer opens
                                    // straight away.
                                    dialog.dismiss();


                                    Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                                    intent.putExtra("StatusImagepath", DeletedImageFiles.get(position));
                                    context.startActivity(intent);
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

                                    // The dialog is removed first, then the ad is shown only while
                                    // the app's process lifecycle is at least STARTED.
                                    dialog.dismiss();
                                    // Code to be executed when an ad finishes loading.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                    {
                                        mInterstitialAd.show();
                                    }
                                }
                            });
                        }
                        else
                        {

                            // Inside the interval no ad is requested and the viewer opens
                            // immediately.
                            Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                            intent.putExtra("StatusImagepath", DeletedImageFiles.get(position));
                            context.startActivity(intent);
                        }
                    } else {
                        //when inter is off then this code work
                        Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                        // With the ad flag off, the viewer opens without any timing check.
                        intent.putExtra("StatusImagepath", DeletedImageFiles.get(position));
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }


    /**
     * Looks up the thumbnail and timestamp views once per row; list_item_image_adapter must define
     * both ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_editing ;
        public TextView datetime;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            img_editing = itemView.findViewById(R.id.img_editing);
            datetime=itemView.findViewById(R.id.datetime);

        }
    }
}
