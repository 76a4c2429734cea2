/*
 * Lists recovered video files with a thumbnail and last-modified time, and opens each in
 * MaxyShowStatusVideoActivity. A tap needs a connection and may first show an interstitial ad. The
 * ad is gated by the seconds saved under "mytime" in SFun and compared with Utils.Time_interval.
 * This key is also written by the status adapter, so one interval covers both lists. Every path
 * that opens something sends the same "StatusVideopath" extra.
 */
package com.nornetix.recoverplus.adapter;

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
import com.nornetix.recoverplus.MaxyShowStatusVideoActivity;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.Utils.Utils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

public class MaxyVideosAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, so the caller's list is what getItemCount and the click handlers read.
     */
    public ArrayList<String> DeletedVideosFiles = new ArrayList<>();
    public SFun sfun;

    public MaxyVideosAdapter(Context context, ArrayList<String> DeletedVideosFiles) {
        this.context = context;
        this.DeletedVideosFiles = DeletedVideosFiles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        final String path = this.DeletedVideosFiles.get(position);
        // Replaced on every bind; the listeners use the latest instance for the stored ad time.
        sfun = new SFun(context);
        Glide.with(context).load(path).into(viewHolder.img_editing);
        // File.lastModified gives milliseconds since the epoch, or 0 when the file cannot be read,
        // which then formats as the epoch start.
        long lastModDate = new File(path).lastModified();
        // 24-hour time, then day/month/year in the device's default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm dd/MM/yyyy");
        String dateModified = dateFormat.format(lastModDate);
        viewHolder.datetime.setText(dateModified);

        // The position is captured at bind time and used to read the path again in every branch.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isOnline(context)) {
                    if (Utils.valueForIntrestitial) {
                        final Dialog pd;
                        // The close time of the last ad in seconds, written in onAdClosed.
                        int timeVariable = sfun.getTimeVar("mytime");
                        Calendar calendar = Calendar.getInstance();
                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
                        // Elapsed seconds, e.g. now 5000 minus stored 4800 gives 200, which is
                        // then compared with Time_interval.
                        int time = now - timeVariable;

                        Log.d("finalTime", "" + time);
                        // Show an interstitial only once the interval since the last one has passed
                        if (time >= Utils.Time_interval) {
                            // The non-cancelable dialog stays up until the ad loads or fails.
                            pd = new Dialog(context);
                            pd.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad, null));
                            pd.setCancelable(false);
                            pd.show();
                            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            final InterstitialAd interstitialAd = new InterstitialAd(context);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    // A failed load opens the video straight away and does not
                                    // update "mytime".
                                    pd.dismiss();
                                    // Every branch opens the same video viewer, because this list
                                    // holds only videos.
                                    Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                                    intent.putExtra("StatusVideopath", DeletedVideosFiles.get(position));
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    pd.dismiss();
                                    // Shows the ad only if the process is at least STARTED; the
                                    // video opens from onAdClosed.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                                        interstitialAd.show();
                                    }
                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdClosed() {
                                    // Saves the close time in seconds, which restarts the interval
                                    // for this adapter and for the status adapter.
                                    Calendar calendar = Calendar.getInstance();
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
                                    sfun.setTimeVar("mytime", now);
                                    Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                                    intent.putExtra("StatusVideopath", DeletedVideosFiles.get(position));
                                    context.startActivity(intent);
                                }
                            });
                        } else {
                            // Still within the interval, so the video opens with no ad.
                            Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                            intent.putExtra("StatusVideopath", DeletedVideosFiles.get(position));
                            context.startActivity(intent);
                        }
                    } else {
                        // Ads are switched off, so the video opens at once on an online tap.
                        Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                        intent.putExtra("StatusVideopath", DeletedVideosFiles.get(position));
                        context.startActivity(intent);
                    }

                } else {
                    // Offline taps only get a toast and do not open the video.
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.DeletedVideosFiles.size();
    }

    /**
     * Holds the thumbnail view and the date label that onBindViewHolder fills.
     */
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
