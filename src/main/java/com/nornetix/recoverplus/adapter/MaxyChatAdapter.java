/*
 * Binds chat summaries to RecyclerView rows and opens a personal chat screen when a row is tapped.
 * onCreateViewHolder inflates a row, ViewHolder looks up its views once, and onBindViewHolder
 * fills them from the MaxyChatModel at that position and attaches a click listener. When offline,
 * a tap only shows a toast. Online, it may first show a full-screen interstitial ad, depending on
 * the imported flag and the seconds since the time stored under "mytime", and then starts
 * MaxyPersonalChatActivity with the model's name. The download and image adapters read and write
 * the same "mytime" key in the same way.
 */
package com.nornetix.recoverplus.adapter;

import static com.nornetix.recoverplus.Utils.Utils.Time_interval;
import static com.nornetix.recoverplus.Utils.Utils.isOnline;
import static com.nornetix.recoverplus.Utils.Utils.valueForIntrestitial;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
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

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.LoadAdError;
import com.nornetix.recoverplus.MaxyPersonalChatActivity;
import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.Utils.SFun;
import com.nornetix.recoverplus.model.MaxyChatModel;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The list is held by reference: getItemCount and every bind read fragmentChatModels directly, so
 * the owner must call RecyclerView's notify methods after changing it.
 */
public class MaxyChatAdapter extends RecyclerView.Adapter {
    public Context context;
    public ArrayList<MaxyChatModel> fragmentChatModels;
    /**
     * A new SFun is assigned on every bind, and the click listeners read this field only when
     * tapped, so they use whichever instance the latest bind created.
     */
    public SFun sfun;
    public MaxyChatAdapter(Context context, ArrayList<MaxyChatModel> fragmentChatModels) {
        this.context = context;
        this.fragmentChatModels = fragmentChatModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView adds the row itself, while parent still supplies
        // the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_chat,parent,false));
    }

    @Override
    public int getItemCount() {
        return fragmentChatModels.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // The cast holds because onCreateViewHolder only returns this adapter's ViewHolder.
        MaxyChatAdapter.ViewHolder myViewholder=(ViewHolder)holder;
        sfun=new SFun(context);
        MaxyChatModel model=fragmentChatModels.get(position);



        String name=model.getName();

        // Show only the part after "@" when the name carries one
        if(name.contains("@")) {
            // split keeps only the second segment: "x@y" shows "y", and "x@y@z" also shows "y".
            // The limit -1 keeps a trailing empty segment, so "x@" shows an empty name.
            myViewholder.name.setText(name.split("@", -1)[1]);
        }
        else {
            myViewholder.name.setText(name);
        }

        myViewholder.time.setText(model.getTime());
        myViewholder.msg.setText(model.getMsg());

        // dp holds encoded image bytes, and the whole array is decoded as one bitmap. A chat
        // without one gets the placeholder back, as a reused row may still show another picture.
        byte[] image=model.getDp();
        if (image != null) {
            myViewholder.dp.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
        } else {
            myViewholder.dp.setImageResource(R.drawable.placeholder);
        }

        // Each bind sets a new listener, replacing the one a recycled row carried, so a tap acts
        // on the model bound last.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // When offline the tap only shows the toast below; no ad is requested and no chat
                // is opened.
                if (isOnline(context))
                {
                    if (valueForIntrestitial)
                    {
                        // Whole seconds since the epoch, narrowed to int to match the int that
                        // getTimeVar returns.
                        int currenttime = (int) TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        int prevTime = sfun.getTimeVar("mytime");

                        // Seconds since the last closed ad. For example, stored 1,000 and now
                        // 1,045 gives 45, which takes the ad path only if 45 reaches
                        // Time_interval; otherwise the chat opens at once.
                        int finalTime = currenttime - prevTime;
                        Log.d("finalTime", "" + finalTime);

                        if (finalTime >= Time_interval)
                        {

                            // A dialog that the back key cannot cancel covers the screen while the
                            // ad loads; only onAdLoaded or onAdFailedToLoad dismiss it.
                            final Dialog dialog = new Dialog(context);
                            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_ad, null);
                            dialog.setContentView(dialogView);
                            dialog.setCancelable(false);
                            dialog.show();
                            // The transparent window background leaves only the dialog_ad layout's
                            // own content visible.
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
                                    // Only a closed ad restarts the interval. A failed load or a
                                    // skipped ad leaves "mytime" unchanged, so the next tap is
                                    // measured against the same older time.
                                    sfun.setTimeVar("mytime", currenttime);

                                    String name = model.getName();
                                    Intent intent=new Intent(context, MaxyPersonalChatActivity.class);
                                    // The extra carries the full stored name, including any part
                                    // before "@", not just the text shown in the row.
                                    intent.putExtra("personname", name);
                                    context.startActivity(intent);
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError adError) {
                                    // Code to be executed when an ad request fails.
                                    super.onAdFailedToLoad(adError);
                                    // On failure the dialog is removed and the chat opens straight
                                    // away, so a missing ad does not hold up navigation.
                                    dialog.dismiss();

                                    String name = model.getName();
                                    Intent intent=new Intent(context, MaxyPersonalChatActivity.class);
                                    intent.putExtra("personname", name);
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

                                    // The dialog is removed first. The ad is then shown only while
                                    // the app's process lifecycle is at least STARTED, meaning one
                                    // of its activities is started.
                                    dialog.dismiss();
                                    // Code to be executed when an ad finishes loading.
                                    if (ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED))
                                    {
                                        mInterstitialAd.show();
                                    }
                                }
                            });
                        }
                        else {

                            // Within the interval no ad is requested and the chat opens
                            // immediately.
                            String name = model.getName();
                            Intent intent=new Intent(context, MaxyPersonalChatActivity.class);
                            intent.putExtra("personname", name);
                            context.startActivity(intent);
                        }
                    }
                    else {
                        //when inter is off then this code work
                        String name = model.getName();
                        // With the ad flag off, the chat opens directly and elapsed time is not
                        // checked.
                        Intent intent=new Intent(context, MaxyPersonalChatActivity.class);
                        intent.putExtra("personname", name);
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "Please Connect The Internet", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Looks up the four row views once per inflated row so that binds only set content;
     * list_item_chat must define all four ids.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView name,msg,time;
        public ImageView dp;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            name=itemView.findViewById(R.id.name);
            time=itemView.findViewById(R.id.time);
            msg=itemView.findViewById(R.id.msg);
            dp=itemView.findViewById(R.id.dp);
        }
    }
}
