/*
 * Shows a list of saved text strings in a RecyclerView, where each row has a spinner of actions
 * built by ToolsSpinnerAdpater from the given tool models. Picking an action does one of four
 * things with the row's text: shares it through one fixed app package, shares it to any app that
 * takes plain text, copies it, or handles it in cool_table. For that last action, which decides
 * whether the text is deleted from cool_table or passed to the host's update callback and then
 * inserted there. The context both starts the share intents and receives update calls. The
 * reply_data list belongs to the caller and is shrunk here on delete.
 */
package com.nornetix.recoverplus.messages.Adapters;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.Interfaces.ToolsupdateInterface;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;
import com.nornetix.recoverplus.messages.models.Toolstool_model;

import java.util.ArrayList;
import java.util.List;

public class ToolsCoolTextAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference, so deletions below remove entries from the caller's own list and
     * getItemCount reads the shrunk size at once.
     */
    public ArrayList<String> reply_data;
    public Context context;
    public ToolsrecentNumberDB recentNumberDB;
    public ToolsupdateInterface update;
    /**
     * Spinner positions map to actions by index, so these models must be in the matching order: 1
     * shares via the fixed package, 2 shares to any app, 3 deletes or adds to favourites, 4
     * copies, and 0 does nothing.
     */
    public List<Toolstool_model> list;
    /**
     * With 1, option 3 deletes the text from cool_table and from the list; any other value makes
     * it call update and insert the text instead.
     */
    public int which;

    public ToolsCoolTextAdapter(ArrayList<String> reply_data, Context context, List<Toolstool_model> list,int which) {

        Log.d("adptlog", "on create");
        this.reply_data = reply_data;
        this.context = context;
        this.list=list;
        this.which=which;

        recentNumberDB=new ToolsrecentNumberDB(context);
        // The cast throws ClassCastException at construction if the context does not implement
        // ToolsupdateInterface.
        update=(ToolsupdateInterface)context;

    }

    @Override
    public int getItemCount() {
        return reply_data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        //Called by layout manager when RecyclerView needs to show an item.
        final RecentViewHolder recentViewHolder = (RecentViewHolder) viewHolder;
        recentViewHolder.text.setText(reply_data.get(position));


        recentViewHolder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // A new spinner adapter is set on every bind, and it is given which 1 so that
        // ToolsSpinnerAdpater inflates its spinner item layout.
        recentViewHolder.spinner.setAdapter(new ToolsSpinnerAdpater(context,list,1));
        recentViewHolder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Log.d("selolog",""+position);
                if(position==1)
                {
                    // The text is read at the holder's current adapter position when the option is
                    // picked, not at the bound position, so it still matches the row after earlier
                    // removals shifted it.
                    String text=reply_data.get(viewHolder.getAdapterPosition());
                    whtasappmsg(text);

                }else if(position==2)
                {
                    String text=reply_data.get(viewHolder.getAdapterPosition());
                    othersmsg(text);
                }else if(position==3) {
                    if (which==1)
                    {
                        String text=reply_data.get(viewHolder.getAdapterPosition());

                        try {
                            // Opens a writable database through the inner datadb helper and
                            // deletes every row whose cool_text equals text, so duplicates go too.
                            SQLiteDatabase sqLiteDatabase = recentNumberDB.new datadb(recentNumberDB.context).getWritableDatabase();
                            sqLiteDatabase.delete("cool_table", "cool_text= ?", new String[]{text});
                            sqLiteDatabase.close();
                        } catch (Exception e) { }
                        // The entries are removed even if the delete failed: every one equal to
                        // text, as every such row left the table, the last ones first.
                        for (int i = reply_data.size() - 1; i >= 0; i--) {
                            if (reply_data.get(i).equals(text)) {
                                reply_data.remove(i);
                                notifyItemRemoved(i);
                            }
                        }
                    }else
                    {
                        String msg=reply_data.get(viewHolder.getAdapterPosition());
                        try {
                            // update.update runs first, and if it throws, the outer catch skips
                            // both the insert and the toast.
                            update.update(msg);
                            try {
                                SQLiteDatabase sqLiteDatabase = recentNumberDB.new datadb(recentNumberDB.context).getWritableDatabase();
                                ContentValues values = new ContentValues();
                                values.put("cool_text", msg);
                                // Insert failures are swallowed by the inner catch, so the toast
                                // below still shows even when no row was written.
                                sqLiteDatabase.insert("cool_table", null, values);
                                sqLiteDatabase.close();
                            } catch (Exception e) { }
                            Toast.makeText(context, "Added to favourites", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                        }
                    }

                }else if(position==4)
                {
                    String msg=reply_data.get(viewHolder.getAdapterPosition());
                    copymsg(msg);
                }


            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }



    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Called by layout Manager when it needs a new view.

        return new ToolsCoolTextAdapter.RecentViewHolder(
                LayoutInflater.from(context).inflate(R.layout.toolsitem_cool_text, viewGroup, false));
    }


    public class RecentViewHolder extends RecyclerView.ViewHolder{

        public ImageView send;
        public TextView text;
        public Spinner spinner;

        public RecentViewHolder(View itemView) {
            super(itemView);

            send=itemView.findViewById(R.id.send);
            text=itemView.findViewById(R.id.text);
            spinner=itemView.findViewById(R.id.spinner);
        }

    }

    /**
     * Puts msg on the system clipboard as plain text labelled text and confirms with a toast; any
     * failure is dropped without a message.
     */
    void copymsg(String msg)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("text", msg);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(context,"Copied",Toast.LENGTH_SHORT).show();
        }catch (Exception e)
        {

        }
    }


    /**
     * Sends msg as plain text only to the app with the set package; if no activity handles it,
     * startActivity throws ActivityNotFoundException and the toast reports the app as missing.
     */
    void whtasappmsg(String msg)
    {
        try {

            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.setPackage("com.whatsapp");
            sendIntent.setType("text/plain");
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            context.startActivity(sendIntent);
        }catch (Exception e)
        {
            Toast.makeText(context,"app not installed",Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Works like whtasappmsg without a target package, so the system resolves the intent among
     * apps accepting plain text.
     */
    void othersmsg(String msg)
    {
        try{
            Intent sendIntent = new Intent(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, msg);
            sendIntent.setType("text/plain");
            context.startActivity(sendIntent);
        }catch (Exception e)
        {
            Toast.makeText(context,"app not installed",Toast.LENGTH_SHORT).show();

        }
    }
}
