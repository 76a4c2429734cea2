/*
 * Reads the saved numbers from num_table, newest first, into the numbers list that the adapter
 * shows. On Send, the typed number is trimmed and rejected if empty. It is then stored as a new
 * num_table row and put at the head of the list with notifyItemInserted(0), which keeps the
 * newest-first order without a reload. Finally it is opened as a WhatsApp web link through an
 * ACTION_VIEW intent. The search extra changes only the title here.
 */
package com.nornetix.recoverplus.messages;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Adapters.ToolsRecent_number_adpater;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;

/**
 * Opens a WhatsApp chat with a number that is not in the contacts and keeps the number in
 * num_table; the recent numbers are listed below, newest first. With the int extra search = 1 it
 * is the "Search Profile" tool.
 */
public class ToolsMsgSend extends AppCompatActivity {

    public EditText number;
    /**
     * This is the list handed to the adapter; the send handler adds to it and then notifies the
     * adapter of the new position.
     */
    public ArrayList<String> numbers = new ArrayList<>();
    public ToolsRecent_number_adpater adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_msg_send);
        setTitle(getIntent().getIntExtra("search", 0) == 1 ? "Search Profile" : "Message unsaved number");
        number = findViewById(R.id.number);
        ToolsrecentNumberDB db = new ToolsrecentNumberDB(this);
        SQLiteDatabase sqLiteDatabase = db.new datadb(db.context).getReadableDatabase();
        // rowid DESC puts the last inserted number first, which matches where the send handler
        // adds new ones (index 0).
        Cursor cursor = sqLiteDatabase.query("num_table", new String[]{"nums"}, null, null, null, null, "rowid DESC");
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(0));
        }
        cursor.close();
        sqLiteDatabase.close();
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ToolsRecent_number_adpater(numbers, this, this);
        recyclerView.setAdapter(adapter);

        findViewById(R.id.send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes an all-blank entry count as empty. Nothing else is checked, and
                // because num_table has no unique column, sending the same number twice stores and
                // lists it twice.
                String num = number.getText().toString().trim();
                if (num.isEmpty()) {
                    number.setError("Enter a number");
                    return;
                }
                ToolsrecentNumberDB db = new ToolsrecentNumberDB(ToolsMsgSend.this);
                SQLiteDatabase sqLiteDatabase = db.new datadb(db.context).getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("nums", num);
                sqLiteDatabase.insert("num_table", null, values);
                sqLiteDatabase.close();
                // Inserting at 0 and notifying position 0 keeps the list in the same order a fresh
                // query with rowid DESC would give.
                numbers.add(0, num);
                adapter.notifyItemInserted(0);
                // The number is saved and listed before the link is opened, so it stays in the
                // recent list even when starting the activity throws; any such exception is caught
                // here.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=" + num)));
                } catch (Exception e) {
                }
            }
        });
    }
}
