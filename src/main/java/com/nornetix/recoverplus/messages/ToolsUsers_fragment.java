/*
 * Builds the conversation list for one package every time the fragment resumes, so rows the
 * listener wrote while the page was hidden show up on return. The notification-access prompt is
 * also rechecked on each resume, which hides it once access is turned on in settings and the user
 * comes back. The prompt's button only sends a local broadcast; opening the settings is left to
 * the receiver.
 */
package com.nornetix.recoverplus.messages;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;
import java.util.List;

/**
 * Page "Messages": the conversations of the "pack" argument, newest first. While notification
 * access is off it shows a prompt that asks ToolsHomeActivity (toolsupdate 60) for the settings.
 */
public class ToolsUsers_fragment extends Fragment {

    public RecyclerView recyclerView;
    public View prompt;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolsusers_fragment, container, false);
        recyclerView = view.findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        prompt = view.findViewById(R.id.noti_prompt);
        view.findViewById(R.id.noti_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("toolsupdate").putExtra("toolsupdate", 60));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        prompt.setVisibility(new ToolsUtils(getActivity()).isNotificationEnabled() ? View.GONE : View.VISIBLE);
        // The fragment must be created with an arguments bundle; without one, getArguments()
        // returns null and this line throws.
        String pack = getArguments().getString("pack");
        List<Object> list = new ArrayList<>();
        ToolsrecentNumberDB db = new ToolsrecentNumberDB(getActivity());
        SQLiteDatabase sqLiteDatabase = db.new datadb(db.context).getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("users", new String[]{"username", "lastmsg", "time", "read_unread"},
                "package=?", new String[]{pack}, null, null, "time DESC");
        while (cursor.moveToNext()) {
            // The columns are read by position in projection order: username, lastmsg, time,
            // read_unread.
            list.add(new ToolsuserModel(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getInt(3)));
        }
        cursor.close();
        sqLiteDatabase.close();
        // A new adapter with the fresh list is set on every resume, replacing the previous one.
        recyclerView.setAdapter(new ToolsUsersAdapter(getActivity(), list, pack));
    }
}
