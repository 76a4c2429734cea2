/*
 * Lists recently used phone numbers in a RecyclerView, with a send icon on each row. Tapping send
 * opens a view intent on a send address made by appending the row's number as the phone parameter.
 * Long-pressing the number asks for confirmation, then deletes every equal row from num_table and
 * every equal entry from numbers. numbers is the caller's list and shrinks in place. Rows are
 * inflated from msgSend, while dialogs, the database and intents use context.
 */
package com.nornetix.recoverplus.messages.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;
import com.nornetix.recoverplus.messages.ToolsMsgSend;
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;

public class ToolsRecent_number_adpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference; getItemCount and the click handlers read it live, and deletions shrink
     * the caller's copy too.
     */
    public ArrayList<String> numbers;
    /**
     * Used only as the context that inflates rows in onCreateViewHolder, so it must be set before
     * the first row is created.
     */
    public ToolsMsgSend msgSend;
    public Context context;

    public ToolsRecent_number_adpater(ArrayList<String> numbers, ToolsMsgSend msgSend,Context context) {

        Log.d("adptlog", "on create");
        this.numbers = numbers;
        this.msgSend = msgSend;
        this.context=context;
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        //Called by layout manager when RecyclerView needs to show an item.
        final RecentViewHolder recentViewHolder = (RecentViewHolder) viewHolder;
        recentViewHolder.num.setText(numbers.get(position));
        recentViewHolder.num.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Returns true after showing the dialog, so the long press is consumed and no plain click
        // follows.
        recentViewHolder.num.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Remove this number from recent list?");

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {

                                dialog.cancel();
                                // Reads the number at the holder's current position when Yes is
                                // pressed, since rows may have moved after earlier removals.
                                String num=numbers.get(viewHolder.getAdapterPosition());

                                try {
                                    // A new ToolsrecentNumberDB is built for each delete, and its
                                    // writable database is opened and closed around the one delete
                                    // call.
                                    ToolsrecentNumberDB recentNumberDB = new ToolsrecentNumberDB(context);
                                    try {
                                        ToolsrecentNumberDB.datadb numberDB = recentNumberDB.new datadb(recentNumberDB.context);
                                        SQLiteDatabase sqLiteDatabase = numberDB.getWritableDatabase();

                                        String WHERE="nums= ?";
                                        String[] ids={num};
                                        // Deletes every row whose nums column equals num; a
                                        // failure is swallowed by the inner catch, and the list
                                        // removal below still runs.
                                        sqLiteDatabase.delete("num_table",WHERE,ids);

                                        sqLiteDatabase.close();

                                    } catch (Exception e) { }

                                    // Every equal entry leaves the list, as every such row left
                                    // the table; the last ones go first so the indexes hold.
                                    for (int i = numbers.size() - 1; i >= 0; i--) {
                                        if (numbers.get(i).equals(num)) {
                                            numbers.remove(i);
                                            notifyItemRemoved(i);
                                        }
                                    }

                                } catch (Exception e) {
                                }


                            }
                        });

                builder.setNegativeButton(
                        "No",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });

                AlertDialog alertDialog = builder.create();
                alertDialog.show();

                return true;
            }

        });

        recentViewHolder.send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // The number is appended as-is to the phone query parameter; any failure,
                    // including no app to open it, is dropped without a message.
                    intent.setData(Uri.parse("https://api.whatsapp.com/send?phone="+numbers.get(viewHolder.getAdapterPosition())));
                    context.startActivity(intent);
                }catch (Exception e){}


            }

        });

        // Long-pressing send only shows a hint and returns true, so the send link is not also
        // opened.
        recentViewHolder.send.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context,"Send Message",Toast.LENGTH_SHORT).show();
                return true;
            }
        });


    }



    /**
     * Inflates from msgSend rather than context, so a null msgSend fails here on the first row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Called by layout Manager when it needs a new view.

        return new RecentViewHolder(
                LayoutInflater.from(msgSend).inflate(R.layout.toolsrecent_numbers_item, viewGroup, false));
    }


    /**
     * The num field is bound to the input_number view, and send is the icon that opens the send
     * link.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder{

        public ImageView send;
        public TextView num;

        public RecentViewHolder(View itemView) {
            super(itemView);

            send=itemView.findViewById(R.id.send);
            num=itemView.findViewById(R.id.input_number);
        }

    }
}
