/*
 * Shows the stored chat messages for one person, whose name arrives in the intent extra
 * "personname" and serves both as the screen title and as the database lookup key. Each load runs
 * MaxyDBHelper.getChatFromName, copies columns 3 and 4 of every row into MaxyPersonalChatModel
 * objects in the shared personalChatModels list, sets a fresh adapter and scrolls to the last row.
 * onCreate does the first load. The onNotice receiver repeats it whenever a local broadcast with
 * action "Msg" arrives, from the first onResume until onDestroy unregisters it.
 */
package com.nornetix.recoverplus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.adapter.MaxyPersonalChatAdapter;
import com.nornetix.recoverplus.model.MaxyPersonalChatModel;
import com.nornetix.recoverplus.db.MaxyDBHelper;

import java.util.ArrayList;

public class MaxyPersonalChatActivity extends AppCompatActivity {

    /**
     * Created in onCreate before the receiver is first registered in onResume, so onNotice always
     * finds it set.
     */
    public MaxyDBHelper db;

    /**
     * Kept unchanged as the query key even when the title shows only the part after "@".
     */
    public String personname;
    public TextView txtTitle;
    public RecyclerView recyclerViewChat;
    public ImageView leftarrow;
    /**
     * One list object shared by every load: it is cleared and refilled in place, then handed to
     * each new adapter.
     */
    public ArrayList<MaxyPersonalChatModel> personalChatModels = new ArrayList<>();
    public MaxyPersonalChatAdapter personalChatAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_chat);

        txtTitle = findViewById(R.id.txtTitle);
        recyclerViewChat = findViewById(R.id.recyclerViewChat);

        leftarrow = findViewById(R.id.leftarrow);
        leftarrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerViewChat.setHasFixedSize(true);
        // A span count of 1 puts one message per row, so the grid behaves as a vertical list.
        recyclerViewChat.setLayoutManager(new GridLayoutManager(this,1));

        personname = getIntent().getStringExtra("personname");


        // For a name containing "@", the title shows only the second piece: "a@b" is shown as "b",
        // and "a@" as an empty title.
        if(personname.contains("@")){
            // The limit of -1 keeps trailing empty pieces, which is why "a@" still has a parts[1];
            // for "a@b@c" the title is "b" and "c" is dropped.
            String[] parts = personname.split("@", -1);
            txtTitle.setText(parts[1]);
        }else{
            txtTitle.setText(personname);
        }

        db = new MaxyDBHelper(this);
        Cursor cursor = db.getChatFromName(personname);
        personalChatModels.clear();
        // Columns are read by position, so the query's column order must keep the message text at
        // index 3 and the status at index 4.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String status = cursor.getString(4);
                personalChatModels.add(new MaxyPersonalChatModel(cursor.getString(3), status));
            } while (cursor.moveToNext());

            personalChatAdapter = new MaxyPersonalChatAdapter(this, personalChatModels);
            recyclerViewChat.setAdapter(personalChatAdapter);
            // Targets the last row: with 5 messages the position is 4.
            recyclerViewChat.scrollToPosition(personalChatModels.size() - 1);

        }else{
            // With no rows the adapter is still attached, over an empty list.
            personalChatAdapter = new MaxyPersonalChatAdapter(this, personalChatModels);
            recyclerViewChat.setAdapter(personalChatAdapter);
            recyclerViewChat.scrollToPosition(personalChatModels.size() - 1);
        }
        // Safe to close here because the models hold copied strings, not references into the
        // cursor.
        if (cursor != null) {
            cursor.close();
        }



    }

    public BroadcastReceiver onNotice = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Cursor cursor = db.getChatFromName(personname);
            personalChatModels.clear();
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    String status = cursor.getString(4);
                    personalChatModels.add(new MaxyPersonalChatModel(cursor.getString(3), status));
                } while (cursor.moveToNext());

                personalChatAdapter = new MaxyPersonalChatAdapter(MaxyPersonalChatActivity.this, personalChatModels);
                recyclerViewChat.setAdapter(personalChatAdapter);
                recyclerViewChat.scrollToPosition(personalChatModels.size() - 1);
            }else{
                personalChatAdapter = new MaxyPersonalChatAdapter(MaxyPersonalChatActivity.this, personalChatModels);
                recyclerViewChat.setAdapter(personalChatAdapter);
                recyclerViewChat.scrollToPosition(personalChatModels.size() - 1);
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Registered on every resume, once: an earlier registration is dropped first. Only
        // broadcasts sent through LocalBroadcastManager with the action "Msg" reach onNotice.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
        LocalBroadcastManager.getInstance(this).registerReceiver(onNotice, new IntentFilter("Msg"));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onResume, so the list keeps refreshing while the screen
        // is paused or stopped, until it is destroyed.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(onNotice);
    }

}
