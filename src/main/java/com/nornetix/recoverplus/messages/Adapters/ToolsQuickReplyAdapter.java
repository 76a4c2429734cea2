/*
 * Lists quick-reply strings in a RecyclerView, where each row has a text view and a send icon.
 * Tapping send shares the reply as plain text to one fixed app package. Long-pressing the text
 * asks for confirmation, then deletes every matching row from quick_table and every matching entry
 * from reply_data. reply_data is the caller's own list, so removals here change it too.
 * Long-pressing send only shows a hint toast.
 */
package com.nornetix.recoverplus.messages.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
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
import com.nornetix.recoverplus.messages.dbs.ToolsrecentNumberDB;

import java.util.ArrayList;

public class ToolsQuickReplyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Held by reference and shrunk in place on delete; getItemCount and every click handler read
     * it live.
     */
    public ArrayList<String> reply_data;
    public Context context;

    public ToolsQuickReplyAdapter(ArrayList<String> reply_data, Context context) {

        Log.d("adptlog", "on create");
        this.reply_data = reply_data;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return reply_data.size();
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        //Called by layout manager when RecyclerView needs to show an item.
        final RecentViewHolder recentViewHolder = (RecentViewHolder) viewHolder;
        recentViewHolder.quick_reply.setText(reply_data.get(position));


        // Plain taps on the text do nothing; only the long press below acts on it.
        recentViewHolder.quick_reply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Returning true consumes the long press, so no plain click is delivered after it.
        recentViewHolder.quick_reply.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                AlertDialog.Builder builder = new AlertDialog.Builder(context);

                builder.setMessage("Remove this number from recent list?");

                builder.setPositiveButton(
                        "Yes",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {


                                dialog.cancel();
                                // Reads the reply at the holder's current position when Yes is
                                // pressed, because earlier removals may have shifted this row
                                // while the dialog was open.
                                String reply=reply_data.get(viewHolder.getAdapterPosition());

                                try {
                                    // A new ToolsrecentNumberDB is built for each delete, and a
                                    // writable database is opened and closed around the single
                                    // delete call.
                                    ToolsrecentNumberDB recentNumberDB = new ToolsrecentNumberDB(context);
                                    try {
                                        ToolsrecentNumberDB.datadb numberDB = recentNumberDB.new datadb(recentNumberDB.context);
                                        SQLiteDatabase sqLiteDatabase = numberDB.getWritableDatabase();

                                        String WHERE="quick_reply= ?";
                                        String[] ids={reply};
                                        // Removes every row whose quick_reply equals reply; if
                                        // this throws, the inner catch swallows it and the list
                                        // entries below are still removed.
                                        sqLiteDatabase.delete("quick_table",WHERE,ids);

                                        sqLiteDatabase.close();

                                    } catch (Exception e) { }

                                    // Every entry equal to reply leaves the list, as every such row
                                    // left the table; the last ones go first so the indexes hold.
                                    for (int i = reply_data.size() - 1; i >= 0; i--) {
                                        if (reply_data.get(i).equals(reply)) {
                                            reply_data.remove(i);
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
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setPackage("com.whatsapp");
                    sendIntent.setType("text/plain");
                    // The reply is read at the current adapter position at tap time, so it matches
                    // the row even after removals shifted it.
                    sendIntent.putExtra(Intent.EXTRA_TEXT, reply_data.get(viewHolder.getAdapterPosition()));
                    context.startActivity(sendIntent);
                } catch (Exception e) {
                    Log.d("qadaptlog", e.toString());
                    // Any failure, such as no activity for the package, is logged under qadaptlog
                    // and reported by this toast.
                    Toast.makeText(context, "App not Install", Toast.LENGTH_SHORT).show();
                }


            }

        });

        // Long-pressing send only shows a hint and returns true, so the share in the click handler
        // does not also run.
        recentViewHolder.send.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Toast.makeText(context,"Send Message",Toast.LENGTH_SHORT).show();
                return true;
            }
        });


    }



    /**
     * Every row uses the same layout, and the view type i is ignored.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        //Called by layout Manager when it needs a new view.

        return new ToolsQuickReplyAdapter.RecentViewHolder(
                LayoutInflater.from(context).inflate(R.layout.toolsquick_reply_item, viewGroup, false));
    }


    /**
     * Looks up send and quick_reply once per inflated view, and onBindViewHolder reuses them on
     * each rebind.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder{

        public ImageView send;
        public TextView quick_reply;

        public RecentViewHolder(View itemView) {
            super(itemView);

            send=itemView.findViewById(R.id.send);
            quick_reply=itemView.findViewById(R.id.quick_reply);
        }

    }
}
