/*
 * Shows status files as a grid or list of thumbnails and opens the tapped one in a viewer. Glide
 * loads each path, and a play icon marks .mp4 rows. A tap needs a connection, then may show an
 * interstitial ad first, gated by the time stored under "mytime" in SFun and by
 * Utils.Time_interval. A .jpg path goes to MaxyShowStatusImageActivity and a .mp4 path to
 * MaxyShowStatusVideoActivity, both with the path as an extra. Any other extension opens nothing.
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
import com.nornetix.recoverplus.Utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Each item is a file path string, and its extension picks both the icon and the viewer.
 */
public class MaxyStatusAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Held by reference, so the caller's changes show up here only after a notify call.
     */
    public ArrayList<String> StatusFiles = new ArrayList<>();
    /**
     * Rebuilt on every bind and shared by all click listeners; it reads and writes the stored ad
     * time.
     */
    public SFun sfun;

    public MaxyStatusAdapter(Context context, ArrayList<String> StatusFiles) {
        this.context = context;
        this.StatusFiles = StatusFiles;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_status, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Assigned on every bind, and click handlers read whichever instance was assigned last;
        // all of them wrap the same context.
        sfun = new SFun(context);
        final String path = this.StatusFiles.get(position);
        // Takes the text from the last '.' onward, e.g. "/x/a.MP4" gives ".MP4"; each path is
        // expected to contain a dot.
        String lastEnd = path.substring(path.lastIndexOf("."));
        // Glide loads a frame or the image itself from the path, so one call serves both kinds of
        // file.
        Glide.with(this.context).asDrawable().load(path).into(viewHolder.img_editing);
        // The play icon marks the rows that open in the video viewer.
        viewHolder.playicon.setVisibility(lastEnd.equalsIgnoreCase(".mp4") ? View.VISIBLE : View.GONE);

        // The listener captures the bind-time position, which every branch below uses to read the
        // path again.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a connection nothing opens at all, not even when ads are switched off.
                if (Utils.isOnline(context)) {
                    // When this flag is off the viewer opens at once, with no wait for an ad.
                    if (Utils.valueForIntrestitial) {
                        final Dialog pd;
                        // Seconds since the epoch when the last ad closed, as saved in onAdClosed
                        // below.
                        int timeVariable = sfun.getTimeVar("mytime");
                        Calendar calendar = Calendar.getInstance();
                        // Epoch milliseconds become whole seconds, cast to int to match the stored
                        // value.
                        int now = (int) TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
                        // Elapsed seconds since the last ad, e.g. stored 1000 and now 1300 gives
                        // 300, which shows an ad if Time_interval is 300 or less.
                        int time = now - timeVariable;

                        Log.d("finalTime", "" + time);
                        // Show an interstitial only once the interval since the last one has passed
                        if (time >= Utils.Time_interval) {
                            // A blocking dialog covers the screen while the ad loads; each ad
                            // callback below dismisses it.
                            pd = new Dialog(context);
                            pd.setContentView(LayoutInflater.from(context).inflate(R.layout.dialog_ad, null));
                            // Keeps the user from dismissing the dialog while the load is running.
                            pd.setCancelable(false);
                            pd.show();
                            pd.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            // A fresh InterstitialAd is made per tap, and this listener alone
                            // decides what happens next.
                            final InterstitialAd interstitialAd = new InterstitialAd(context);
                            interstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                            interstitialAd.loadAd(new AdRequest.Builder().build());
                            interstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    super.onAdFailedToLoad(loadAdError);
                                    pd.dismiss();
                                    String path = StatusFiles.get(position);
                                    String ext = path.substring(path.lastIndexOf("."));
                                    if (ext.equalsIgnoreCase(".jpg")) {
                                        Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                                        intent.putExtra("StatusImagepath", path);
                                        context.startActivity(intent);
                                    } else if (ext.equalsIgnoreCase(".mp4")) {
                                        Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                                        intent.putExtra("StatusVideopath", path);
                                        context.startActivity(intent);
                                    }
                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdLoaded() {
                                    // The dialog is closed before the ad shows, so it never stays
                                    // behind the ad.
                                    pd.dismiss();
                                    // Shows the ad only while the app process is at least STARTED;
                                    // the viewer then opens from onAdClosed.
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
                                    // checked by the next tap.
                                    Calendar calendar = Calendar.getInstance();
                                    int now = (int) TimeUnit.MILLISECONDS.toSeconds(calendar.getTimeInMillis());
                                    // Runs before the viewer starts, so the time is stored even
                                    // when no viewer matches the extension.
                                    sfun.setTimeVar("mytime", now);
                                    String path = StatusFiles.get(position);
                                    String ext = path.substring(path.lastIndexOf("."));
                                    if (ext.equalsIgnoreCase(".jpg")) {
                                        Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                                        intent.putExtra("StatusImagepath", path);
                                        context.startActivity(intent);
                                    } else if (ext.equalsIgnoreCase(".mp4")) {
                                        Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                                        intent.putExtra("StatusVideopath", path);
                                        context.startActivity(intent);
                                    }
                                }
                            });
                        } else {
                            // The interval has not passed yet, so the viewer opens with no ad and
                            // the stored time is left unchanged.
                            String path = StatusFiles.get(position);
                            String ext = path.substring(path.lastIndexOf("."));
                            if (ext.equalsIgnoreCase(".jpg")) {
                                Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                                intent.putExtra("StatusImagepath", path);
                                context.startActivity(intent);
                            } else if (ext.equalsIgnoreCase(".mp4")) {
                                Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                                intent.putExtra("StatusVideopath", path);
                                context.startActivity(intent);
                            }
                        }
                    } else {
                        // Same routing by extension as in the ad callbacks: .jpg goes to the image
                        // viewer and .mp4 to the video viewer.
                        String path = StatusFiles.get(position);
                        String ext = path.substring(path.lastIndexOf("."));
                        if (ext.equalsIgnoreCase(".jpg")) {
                            Intent intent = new Intent(context, MaxyShowStatusImageActivity.class);
                            intent.putExtra("StatusImagepath", path);
                            context.startActivity(intent);
                        } else if (ext.equalsIgnoreCase(".mp4")) {
                            Intent intent = new Intent(context, MaxyShowStatusVideoActivity.class);
                            intent.putExtra("StatusVideopath", path);
                            context.startActivity(intent);
                        }
                    }

                } else {
                    // Offline taps only get this toast.
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return this.StatusFiles.size();
    }

    /**
     * Holds the thumbnail and the play icon, whose visibility is set again on every bind.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_editing;
        public ImageView playicon;

        public ViewHolder(View itemView) {
            super(itemView);
            img_editing = itemView.findViewById(R.id.img_editing);
            playicon = itemView.findViewById(R.id.playicon);
        }
    }
}
