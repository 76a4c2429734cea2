/*
 * Lists the user's favourite cool texts from the local database in a RecyclerView.
 * onActivityCreated sets the layout manager, then a background thread reads every cool_text row
 * from cool_table into a list and builds ToolsCoolTextAdapter in mode 1 with an options menu that
 * offers "Remove". The adapter is then posted back through a Handler created on the main thread,
 * since views may only be changed there.
 */
package com.nornetix.recoverplus.messages.Fragments;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Adapters.ToolsCoolTextAdapter;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;
import java.util.List;

public class Toolsfav_cool_fonts extends Fragment {

    public Context context;
    public ToolsrecentNumberDB recentNumberDB;
    public ArrayList<String> cooldata;

    public Handler handler;
    public ToolsCoolTextAdapter coolTextAdapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.toolsrecycle_view, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = getActivity();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RecyclerView recyclerView = getView().findViewById(R.id.recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        // Created on the main thread in onActivityCreated, so the runnable posted from the worker
        // thread runs on the UI thread.
        handler = new Handler();
        new Thread(new Runnable() {
            @Override
            public void run() {
                recentNumberDB = new ToolsrecentNumberDB(context);
                // load the favourite cool texts from the database
                ArrayList<String> coolList = new ArrayList<>();
                try {
                    // datadb is an inner class of ToolsrecentNumberDB, so it is built through the
                    // outer instance with that instance's context.
                    SQLiteDatabase readableDatabase = recentNumberDB.new datadb(recentNumberDB.context).getReadableDatabase();
                    Cursor cursor = readableDatabase
                            .query("cool_table", new String[]{"cool_text"}, null, null, null, null, null);
                    while (cursor.moveToNext()) {
                        coolList.add(cursor.getString(0));
                    }
                    cursor.close();
                    readableDatabase.close();
                    Log.d("dblog", "" + coolList.size());
                } catch (Exception e) {
                    // On failure the list keeps whatever rows were read before the error, possibly
                    // none, and the adapter is still created and shown.
                    Log.e("dblog", "err " + e.getMessage());
                }
                cooldata = coolList;
                coolTextAdapter = new ToolsCoolTextAdapter(cooldata, context, getlist(), 1);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        recyclerView.setAdapter(coolTextAdapter);


                    }
                });


            }
        }).start();


    }

    /**
     * Five menu entries whose order the adapter relies on: a "Select option" placeholder first,
     * then WhatsApp, More Sharing, Remove and Copy.
     */
    private List<Toolstool_model> getlist() {
        List<Toolstool_model> list = new ArrayList<>();
        list.add(new Toolstool_model("Select option", R.drawable.down_arrow));
        list.add(new Toolstool_model("WhatsApp", R.drawable.whatsgreen));
        list.add(new Toolstool_model("More Sharing", R.drawable.sharered));
        list.add(new Toolstool_model("Remove", R.drawable.remove_heart));
        list.add(new Toolstool_model("Copy", R.drawable.copy));
        return list;
    }

}
