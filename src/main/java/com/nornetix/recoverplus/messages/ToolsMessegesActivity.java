/*
 * Loads the rows of the messages table whose username and package match the "name" and "pack"
 * extras, ordered by rowid so they keep insertion order, and shows them in a vertical list. The
 * database is read completely into ToolsDataModel objects and closed before the adapter is set, so
 * no cursor stays open while the list is shown.
 */
package com.nornetix.recoverplus.messages;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;
import java.util.List;

/**
 * The captured messages of one person (extras "name" and "pack"), in the order they came.
 */
public class ToolsMessegesActivity extends AppCompatActivity {

    public RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.toolsactivity_messeges);
        String name = getIntent().getStringExtra("name");
        setTitle(name);
        List<ToolsDataModel> list = new ArrayList<>();
        ToolsrecentNumberDB db = new ToolsrecentNumberDB(this);
        // datadb is an inner class of ToolsrecentNumberDB, so it is built through the outer
        // instance, which supplies the context.
        SQLiteDatabase sqLiteDatabase = db.new datadb(db.context).getReadableDatabase();
        Cursor cursor = sqLiteDatabase.query("messages", new String[]{"msg", "time"}, "username=? AND package=?",
                new String[]{name, getIntent().getStringExtra("pack")}, null, null, "rowid");
        while (cursor.moveToNext()) {
            // Column 0 is msg and column 1 is time, in the order the projection above lists them.
            list.add(new ToolsDataModel(cursor.getString(0), cursor.getString(1)));
        }
        cursor.close();
        sqLiteDatabase.close();
        recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new ToolsmsgAdapter(this, list));
        // Scrolls to the last, most recently inserted message; with three rows the position is 2.
        recyclerView.scrollToPosition(list.size() - 1);
    }
}
