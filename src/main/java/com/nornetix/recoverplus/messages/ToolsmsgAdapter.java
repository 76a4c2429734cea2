/*
 * Shows a list of message models in a RecyclerView, each with its message text and time, and
 * copies a message to the clipboard when it is tapped. Items whose time equals "ad" get view type
 * 1 and are left unbound. All other items get type 2 and are filled in. Both types use the same
 * inflated layout. Two special message texts show a hint toast instead of being copied.
 */
package com.nornetix.recoverplus.messages;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.nornetix.recoverplus.R;

import java.util.List;

public class ToolsmsgAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<ToolsDataModel> list;
    public Context context;
    public ToolsmsgAdapter(Context context,List<ToolsDataModel> list)
    {
        this.context=context;
        this.list=list;

    }
    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 2 is the default, and only a time exactly equal to "ad" changes it to 1; time must
        // not be null, because equals is called on it.
        int viewType=2;
        if(list.get(position).time.equals("ad"))
        {
            viewType=1;
        }
        return viewType;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // Type 1 rows get no text and no click listener here; the try block swallows any cast or
        // lookup failure for type 2 rows.
        if(getItemViewType(position)==2) {
            try {
                final userHolder userholder = (userHolder)holder;

                final ToolsDataModel dataModel=list.get(position);
                userholder.msg.setText(dataModel.msg);
                userholder.time.setText(dataModel.time);

                userholder.linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A photo placeholder and the deleted-message marker show hints only, and
                        // every other message is copied.
                        if (userholder.msg.getText().equals("📷 Photo")) {
                            try {
                                Toast.makeText(context, "Check deleted Images Tab on home screen", Toast.LENGTH_SHORT).show();
                            } catch (Exception e) {
                            }
                        } else if (dataModel.msg.equals("👆 deleted msg above this line")) {
                            Toast.makeText(context, "Check deleted msg above this line", Toast.LENGTH_SHORT).show();
                        } else {
                            copymsg(dataModel.msg);

                        }

                    }
                });


            } catch (Exception e) {

            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType ) {
        // Both view types inflate this one layout into a userHolder, so the cast in
        // onBindViewHolder always succeeds.
        return new userHolder( LayoutInflater.from(context).inflate(R.layout.toolsmsg_layout, parent, false));
    }

    public class userHolder extends RecyclerView.ViewHolder {

        public TextView msg,time;
        public LinearLayout linearLayout;


        public userHolder(@NonNull View itemView) {
            super(itemView);

            msg=itemView.findViewById(R.id.msg);
            time=itemView.findViewById(R.id.time);

            linearLayout=itemView.findViewById(R.id.msg_parent);



        }
    }


    /**
     * Puts msg on the system clipboard as plain text labelled msg and confirms with a toast; any
     * failure is dropped silently.
     */
    void copymsg(String msg)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("msg", msg);
            clipboard.setPrimaryClip(clip);

            Toast.makeText(context,"Copied",Toast.LENGTH_SHORT).show();
        }catch (Exception e)
        {

        }
    }
}
