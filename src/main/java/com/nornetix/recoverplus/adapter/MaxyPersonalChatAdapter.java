/*
 * Shows a list of chat messages, one row per MaxyPersonalChatModel, each row giving the message
 * text and its time. The adapter keeps the caller's list, so the row count follows that list, and
 * each bind copies the msg and time fields of the model at that position into the row's two
 * TextViews.
 */
package com.nornetix.recoverplus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.model.MaxyPersonalChatModel;

import java.util.ArrayList;

/**
 * Binds the list by position; the list must not change unless RecyclerView is notified.
 */
public class MaxyPersonalChatAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<MaxyPersonalChatModel> personalChatModels = new ArrayList<>();

    public MaxyPersonalChatAdapter(Context context, ArrayList<MaxyPersonalChatModel> personalChatModels) {
        this.context = context;
        this.personalChatModels = personalChatModels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_personal_chat, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // getItemCount returns the list size, so position is always a valid index here.
        MaxyPersonalChatModel model = personalChatModels.get(position);
        viewHolder.msg.setText(model.msg);
        viewHolder.time.setText(model.time);
    }

    @Override
    public int getItemCount() {
        return personalChatModels.size();
    }

    /**
     * Looks up both TextViews once per inflated row, so each rebind only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView time, msg;

        public ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.time);
            msg = itemView.findViewById(R.id.msg);
        }
    }
}
