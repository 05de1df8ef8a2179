/*
 * Binds MainActivity.runningList to a RecyclerView, one row per app with its label, icon and a
 * checkbox. Every call reads the static list, so changes to it need a notify call to reach rows
 * already shown.
 */
package com.dradatix.temperature.master.cooler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

public class Running_Adaptor extends RecyclerView.Adapter<Running_Adaptor.MyViewHolder> {
    LayoutInflater mInflator;
    Context context;
    public Running_Adaptor(Context context){
        this.context=context;
        mInflator = LayoutInflater.from(context);

    }
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent, so the row's layout params come from the RecyclerView's
        // defaults.
        View view = mInflator.inflate(R.layout.running_item,null);
        MyViewHolder holder=new MyViewHolder(view);

        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        holder.title.setText(MainActivity.runningList.get(position).getLabel());
        holder.icon.setBackgroundDrawable(MainActivity.runningList.get(position).getIcon());
            // Both branches set the state because rows are recycled and would otherwise keep an
            // earlier app's check mark.
            if(MainActivity.runningList.get(position).isChk()){
                holder.chk.setChecked(true);
            }else {
                holder.chk.setChecked(false);
            }
            // A click hands the new state to the entry, so only checked apps are cooled.
            holder.chk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MainActivity.runningList.get(position).setChk(((CheckBox) view).isChecked());
                }
            });
    }

    @Override
    public int getItemCount() {
        // The count follows the static list's current size.
        return MainActivity.runningList.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {
        private final TextView title;
        private final ImageView icon;
        private final CheckBox chk;

        public MyViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.textView5);
            icon= (ImageView) itemView.findViewById(R.id.imageView2);
            chk= (CheckBox) itemView.findViewById(R.id.checkBox);

        }
    }
}
