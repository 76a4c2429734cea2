/*
 * Shows a grid of files, each with a thumbnail, name and size, and supports tap-to-open plus a
 * long-press multi-select mode. The hosting Context must implement ToolsonBackPressListner and
 * ToolsChitthi: taps hand file paths to listner.doback, and selection changes send paths or "stop"
 * through chitthi.bhejo. Selection state is kept in parallel: booleanArrayList is indexed by
 * adapter position, sellist holds the selected models, howmanyselected counts them, and sharing
 * marks selection mode. A local "cleansaver" broadcast either drops the selected files from the
 * list or just clears the selection.
 */
package com.nornetix.recoverplus.messages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nornetix.recoverplus.R;

import java.util.ArrayList;
import java.util.List;

public class ToolsSaverAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {
    public Context context;
    public List<Toolsfiles_model> fileslist;
    /**
     * Picks how names are shown: 2 shortens the file name, 1 uses generated status names. Any
     * other value sets neither name nor size.
     */
    public int which;
    public ToolsonBackPressListner listner;
    public ToolsChitthi chitthi;

    /**
     * One flag per adapter position, supplied by the caller. It must be at least as long as
     * fileslist, or the get in onBindViewHolder throws.
     */
    public ArrayList<Boolean>booleanArrayList;
    /**
     * True while selection mode is active. The first long press sets it; it is cleared when the
     * selection count reaches zero or by clean().
     */
    public boolean sharing;
    /**
     * Selected models in the order they were picked. Removal here and in delselist goes by the
     * model's equals.
     */
    public List<Toolsfiles_model>sellist;
   // "del" == 1 removes the selected files, anything else only clears the selection
   public BroadcastReceiver broadcastReceiver=new BroadcastReceiver() {
       @Override
       public void onReceive(Context context, Intent intent) {
           int del=intent.getIntExtra("del",0);
           if(del==1){
               delselist();

           } else {
               clean();
           }
       }
   };

    public ToolsSaverAdapter(Context context, List<Toolsfiles_model> fileslist, int which,ArrayList<Boolean>booleanArrayList) {
        Log.d("svradapter", "connstuctor ");
        this.context = context;
        this.fileslist = fileslist;
        this.which = which;
        // Both casts throw ClassCastException if the context does not implement these interfaces.
        listner = (ToolsonBackPressListner) context;
        this.chitthi = (ToolsChitthi) context;
        this.booleanArrayList=booleanArrayList;
        Log.d("svradapter", "underconnstuctor ");
        sellist = new ArrayList<>();
        // From here on the adapter reacts to "cleansaver" broadcasts sent through
        // LocalBroadcastManager on the same context.
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver,new IntentFilter("cleansaver"));

    }
/**
 * Sets every flag to false, then redraws all rows so ticks disappear and leaves selection mode. It
 * does not send "stop" to chitthi.
 */
public  void clean(){
        for(int i=0;i<booleanArrayList.size();i++){
            booleanArrayList.set(i,false);
        }
        notifyDataSetChanged();
        sharing=false;
        howmanyselected=0;
        sellist.clear();
}

  public   void delselist(){

      // Each index is looked up just before its removal because earlier removals shift positions.
      // Example: with [A,B,C] and selected [A,C], A is removed at 0 giving [B,C], then C is found
      // at 1.
      for(int i=0;i<sellist.size();i++){
          int index = fileslist.indexOf(sellist.get(i));
          fileslist.remove(sellist.get(i));
          notifyItemRemoved(index);

      }
      // Once the rows are gone, the selection state is reset.
      clean();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new itemHolder(LayoutInflater.from(context).inflate(R.layout.toolsgrid_jtem,parent,false));
    }

    @Override
    public int getItemCount() {
        Log.d("svradapter", " get count");
        return  fileslist.size();

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
        Log.d("sharinglog", String.valueOf(sharing));
        Log.d("svradapter", " on bind view holder");

       try {

           final itemHolder holder = (itemHolder) viewHolder;

           final Toolsfiles_model model = fileslist.get(position);
           Log.d("svradapter", "  get model");
           // Tick visibility is read fresh on each bind so a recycled holder does not keep a tick
           // from another row.
           if (booleanArrayList.get(viewHolder.getAdapterPosition()))
               holder.tick.setVisibility(View.VISIBLE);
           else
               holder.tick.setVisibility(View.GONE);
           Log.d("svradapter", "  if set visiblity");

           // Glide loads the file as a center-cropped thumbnail and shows the placeholder until it
           // arrives.
           Glide.with(context).asDrawable()
                   .load(model.file)
                   .centerCrop()
                   .placeholder(R.drawable.placeholder)
                   .into(holder.icon);

           Log.d("svradapter", " load image with glide ");

           if (which == 2) {
               String name = model.filename;
               // Drops characters 3 to 8, e.g. "abcdefghijk" shows as "abcjk". Names shorter than
               // 9 characters are shown whole.
               holder.name.setText(name.length() >= 9 ? name.substring(0, 3) + name.substring(9) : name);
               holder.size.setText(model.size);
           } else if (which == 1) {
               String name;


               holder.size.setText(model.size);
               // Generated names use the list position, e.g. a video at position 3 shows "Status
               // Video 3.mp4", so numbers change when rows are removed. Only videos get the play
               // icon.
               if (model.type.equals("video")) {
                   name = "Status Video " + position + ".mp4";
                   holder.play.setVisibility(View.VISIBLE);
               } else {
                   if (model.filename.endsWith(".jpg")) {
                       name = "Status Image " + position + ".jpg";
                       holder.play.setVisibility(View.GONE);
                   } else {
                       name = model.filename;
                       holder.play.setVisibility(View.GONE);
                   }

               }
               holder.name.setText(name);
           }
           Log.d("svradapter", " setting name ");

           final String type = model.type;
           Log.d("svradapter", " get file type ");

           // A tap in selection mode toggles the item. Outside selection mode, a tap opens the
           // file.
           holder.main.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View v) {
                   Log.d("svradapter", "normal click ");


                   try {


                       if (sharing) {
                           Log.d("svradapter", "normalclk sharing");
                           // The position is taken from the holder when the tap happens, not the
                           // bind-time position, so it stays right after rows move.
                           if (!booleanArrayList.get(viewHolder.getAdapterPosition())) {
                               Log.d("svradapter", "normalclk sharing, boolean false");
                               holder.tick.setVisibility(View.VISIBLE);
                               booleanArrayList.set(viewHolder.getAdapterPosition(), true);
                               ++howmanyselected;
                               sellist.add(model);

                           } else {
                               Log.d("svradapter", "normalclk sharing, boolean true");
                               holder.tick.setVisibility(View.GONE);
                               booleanArrayList.set(viewHolder.getAdapterPosition(), false);

                               --howmanyselected;
                               sellist.remove(model);
                               // Deselecting the last item tells the host to stop and leaves
                               // selection mode. justzero stops this same tap from also opening
                               // the file.
                               if (howmanyselected == 0) {
                                   Log.d("svradapter", "normalclk 0 selected, bhejo stop");
                                   chitthi.bhejo("stop");
                                   sharing = false;
                                  justzero=true;
                               }
                           }


                       }
                       // A toggle that leaves at least one item selected still falls through here,
                       // so doback gets called. Types other than image and video do nothing.
                       if (!justzero) {
                           Log.d("svradapter", "normalclk not just zero");
                           if (type.equals("image")) {
                               listner.doback(model.file.getPath());
                           } else if (type.equals("video")) {

                               listner.doback(model.file.getPath());
                           }
                       }
                       // justzero only lasts for a single event, so it is reset before the next
                       // one.
                       if(justzero) justzero=false;
                   }
                   catch(Exception e){}

               }
           });
           Log.d("svradapter", "  normal click listner");
           // A long press works the same whether or not selection mode is on: it toggles the item,
           // and the first long press also enables sharing.
           holder.main.setOnLongClickListener(new View.OnLongClickListener() {
               @Override
               public boolean onLongClick(View v) {
                   Log.d("svradapter", "long click ");
                   if (!sharing) {
                       Log.d("svradapter", "longclk: not sharing");
                       sharing = !sharing;
                       if (!booleanArrayList.get(viewHolder.getAdapterPosition())) {
                           Log.d("svradapter", "longclk: bolean false sharing true");
                           holder.tick.setVisibility(View.VISIBLE);
                           booleanArrayList.set(viewHolder.getAdapterPosition(), true);
                           ++howmanyselected;
                           sellist.add(model);

                       } else {
                           Log.d("svradapter", "longclk: sharing ");
                           holder.tick.setVisibility(View.GONE);
                           booleanArrayList.set(viewHolder.getAdapterPosition(), false);
                           --howmanyselected;
                           sellist.remove(model);
                           // This branch sends "stop" but does not set justzero, so the path below
                           // is still sent afterwards.
                           if (howmanyselected == 0) {
                               Log.d("svradapter", "howmnyselected 0");
                               chitthi.bhejo("stop");
                               sharing = false;
                           }
                       }
                   } else {
                       Log.d("svradapter", "longclk: sharing");
                       if (!booleanArrayList.get(viewHolder.getAdapterPosition())) {
                           Log.d("svradapter", "longclk: sharing, boolean false");
                           holder.tick.setVisibility(View.VISIBLE);
                           booleanArrayList.set(viewHolder.getAdapterPosition(), true);
                           ++howmanyselected;
                           sellist.add(model);
                       } else {
                           Log.d("svradapter", "longclk: sharing boolean true");
                           holder.tick.setVisibility(View.GONE);
                           booleanArrayList.set(viewHolder.getAdapterPosition(), false);
                           --howmanyselected;
                           sellist.remove(model);
                           if (howmanyselected == 0) {
                               Log.d("svradapter", "howmnyselected 0");
                               chitthi.bhejo("stop");
                               sharing = false;
                               justzero=true;
                           }
                       }
                   }

                   // Unless the selection just became empty, the toggled item's path goes to the
                   // host. The host therefore gets a path on each long-press select and on each
                   // deselect.
                   if (!justzero) {
                       Log.d("svradapter", "not just zero ");
                       if (type.equals("image")) {
                           chitthi.bhejo(model.file.getPath());
                       } else if (type.equals("video")) {
                           chitthi.bhejo(model.file.getPath());
                       }
                   }
                   if(justzero) {
                       Log.d("svradapter", " just zero");

                       justzero=false;}
                  // Returning true consumes the long press, so the click listener does not also
                  // fire.
                  return true;
               }
           });



           Log.d("svradapter", " long click listner ");
       }
       catch (Exception e){}
    }

    /**
     * Holds the views of one toolsgrid_jtem row. They are looked up once here and reused on each
     * bind.
     */
    public class itemHolder extends RecyclerView.ViewHolder{
        public ImageView icon;
        public TextView name;
        public TextView size;
        public ConstraintLayout main;
        public ImageView play,tick;
        public itemHolder(@NonNull View itemView) {
            super(itemView);
            Log.d("svradapter", "view holder find view ");
            icon = itemView.findViewById(R.id.icon);
            name = itemView.findViewById(R.id.name);
            size = itemView.findViewById(R.id.size);
            main = itemView.findViewById(R.id.main);
            play = itemView.findViewById(R.id.play);
            tick = itemView.findViewById(R.id.tick);

            Log.d("svradapter", "after view holder find view ");
        }
    }
    /**
     * Moves in step with sellist on each toggle. When it reaches 0 the host gets "stop"; clean()
     * resets it.
     */
    public int howmanyselected=0;
    /**
     * Set when a deselection empties the selection. The same listener reads it and resets it to
     * skip opening or sending the path.
     */
    public boolean justzero=false;
}
