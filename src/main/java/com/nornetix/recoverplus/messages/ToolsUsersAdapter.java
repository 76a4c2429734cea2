/*
 * Binds a list of conversation entries into rows that show a name, the last message, a time and an
 * unread marker, and opens a message screen when a row is tapped. onCreateViewHolder inflates the
 * row layout into a userHolder, and onBindViewHolder casts each list item to ToolsuserModel and
 * fills the row. The tap handler starts ToolsMessegesActivity with the name and the adapter's
 * package string. It then calls makeRead, which marks matching database rows read on a worker
 * thread and hides the marker back on the main thread. The list is held by reference, so whoever
 * changes it must notify the adapter.
 */
package com.nornetix.recoverplus.messages;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.List;

public class ToolsUsersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Typed as Object, but every item must be a ToolsuserModel, because onBindViewHolder casts
     * without a check and any other type throws ClassCastException.
     */
    public List<Object> list;
    /**
     * Package string that is passed to the message screen and used with the name to pick the
     * database rows makeRead updates.
     */
    public String pack;

    public ToolsUsersAdapter(Context context, List<Object> list, String pack) {
        Log.d("usersadapterlog", "create");
        this.context = context;
        this.list = list;
        this.pack = pack;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Holders only come from onCreateViewHolder, so this cast always matches.
        userHolder userholder = (userHolder) holder;
        ToolsuserModel usermodel = (ToolsuserModel) list.get(position);

        userholder.name.setText(usermodel.name);
        // Either of these two fixed marker texts is replaced by a localized notice in red. A null
        // lastmsg would throw here.
        if (usermodel.lastmsg.equals("\uD83D\uDC46 new deleted message detected⚠")
                ||
                usermodel.lastmsg.equals("\uD83D\uDC46 deleted msg above this line")) {
            userholder.msg.setText(context.getString(R.string.newdelfound));
            userholder.msg.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            // Colour and background are reset because rows are recycled; otherwise a row that once
            // showed the red notice would keep red text for an ordinary message.
            userholder.msg.setText(usermodel.lastmsg);


            userholder.msg.setTextColor(context.getResources().getColor(R.color.textmsg));
            userholder.msg.setBackgroundColor(context.getResources().getColor(R.color.transparent));
        }

        userholder.time.setText(usermodel.time);

        // The listener is set on every bind, so a recycled row opens the item it currently shows
        // rather than an earlier one.
        userholder.list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("usersadapterlog", "list clicked");

                Intent intent = new Intent(context, ToolsMessegesActivity.class);

                intent.putExtra("name", usermodel.name);
                intent.putExtra("pack", pack);
                context.startActivity(intent);

                makeRead(usermodel.name, userholder.readunread);
                Log.d("usersadapterlog", "list no error");
            }
        });


        // The marker is set both ways because a recycled row may still carry the previous item's
        // visibility.
        if (!usermodel.read) {
            userholder.readunread.setVisibility(View.VISIBLE);
            Log.d("usersadapterlog", "msg unread");
        } else {
            userholder.readunread.setVisibility(View.GONE);
            Log.d("usersadapterlog", "msg read");
        }

    }

    /**
     * Opens the database helper on a new thread, sets read_unread to 1 for rows whose username and
     * package match, and closes the database. Any error is only logged. The marker view is hidden
     * afterwards, whether or not the update succeeded.
     */
    private void makeRead(String name, TextView readunread) {

        new Thread(new Runnable() {
            @Override
            public void run() {
                ToolsrecentNumberDB db = new ToolsrecentNumberDB(context);
                try {
                    // datadb is an inner class of ToolsrecentNumberDB, so it is built through an
                    // existing outer instance.
                    ToolsrecentNumberDB.datadb datadb = db.new datadb(db.context);
                    SQLiteDatabase sqLiteDatabase = datadb.getWritableDatabase();

                    ContentValues contentValues = new ContentValues();
                    contentValues.put("read_unread", 1);

                    // Every row matching both values is updated; with no match, the table is left
                    // as it was.
                    sqLiteDatabase.update("users", contentValues, "username=? AND package=?", new String[]{name, pack});

                    Log.d("addedusrsnum", "make read called");

                    sqLiteDatabase.close();

                } catch (Exception e) {
                    Log.d("addedusrsnum", "make read error " + e);
                }

                // Views may only be changed on the main thread, so hiding the marker is posted to
                // the main looper.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        readunread.setVisibility(View.GONE);
                    }
                });
            }
        }).start();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        return new userHolder(LayoutInflater.from(context).inflate(R.layout.toolsusers_home, parent, false));
    }


    public class userHolder extends RecyclerView.ViewHolder {

        public TextView name, msg, time, readunread;
        public ConstraintLayout list;

        public userHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            msg = itemView.findViewById(R.id.msg);
            time = itemView.findViewById(R.id.time);
            list = itemView.findViewById(R.id.list);
            readunread = itemView.findViewById(R.id.unread);
        }
    }
}
