/*
 * Backs a ListView with six fixed offer rows, each an inflated item layout with a background image
 * and a buy button. getView reuses rows through a ViewHolder kept in the view tag, picks each
 * row's image by position and sets the button to request a purchase for that row.
 * MyDialog.setListData attaches a new instance to the message dialog's list each time that dialog
 * opens.
 */
package com.welravio.changle.systemui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

import com.caltavia.street.metal.fight.R;
import com.belvaren.FighterCowboy.en.EngineActivity_Cowboy;

/**
 * Fixed list of six rows that carry no data. getItem returns null and getItemId returns 0 for
 * every position.
 */
public class MyAdapter extends BaseAdapter {

    /**
     * Created once from the constructor's context and used for every row inflation.
     */
    private LayoutInflater mInflater;
    /**
     * Row count returned by getCount. The switch in getView only has images for positions 0 to 5,
     * so a larger count would leave the extra rows with whatever image a recycled view last had.
     */
    int messagelength=6;

    public MyAdapter(Context context) {

        mInflater=LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return messagelength;
    }
    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder=null;
        
        // A recycled row brings its ViewHolder back from the tag. A new row is inflated and tagged
        // only when none is passed in.
        if(convertView==null)
        {


            holder=new ViewHolder();

            // Inflating with a null root drops the layout_ attributes of the item's root, and the
            // ListView supplies its default row layout params.
            convertView=mInflater.inflate(R.layout.messageitem_cowboy_ye, null);
            holder.messagebg=(ImageView)convertView.findViewById(R.id.messageimg);
            holder.messageview_btn=(Button)convertView.findViewById(R.id.messageview_btn);

            convertView.setTag(holder);

            
        }else {
            holder=(ViewHolder)convertView.getTag();
        }

        // Each position from 0 to 5 sets its own background. This must happen on every bind,
        // because a recycled row still shows its previous image. getCount is 6, so the default
        // branch is never reached.
        switch (position) {
            case 0:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg1_cowboy_ye);
                break;
            case 1:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg2_cowboy_ye);
                break;
            case 2:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg3_cowboy_ye);
                break;
            case 3:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg4_cowboy_ye);
                break;
            case 4:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg5_cowboy_ye);
                break;
            case 5:
                holder.messagebg.setBackgroundResource(R.drawable.messagebg6_cowboy_ye);
                break;
            default:
                break;
        }

        // The button background is the same for every row and is set again on each bind.
        holder.messageview_btn.setBackgroundResource(R.drawable.messagebuybtn_cowboy_ye);
        // Each bind replaces the previous listener. The click asks the store for this row's offer
        // (rows 0 to 5 are offers 1 to 6).
        holder.messageview_btn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View view) {
                // pendingPurchase is a shared static that is set before requestPurchase runs.
                // Example: tapping the row at position 3 sets it to 4. A later tap overwrites it.
                EngineActivity_Cowboy.pendingPurchase = position + 1;
                EngineActivity_Cowboy.instance.requestPurchase();
            }
        });
        
        return convertView;
    }

    /**
     * Holds the row's child views, so a recycled row skips the findViewById lookups.
     */
    public final class ViewHolder {

        public ImageView messagebg;
        public Button messageview_btn;
    }
    
}
