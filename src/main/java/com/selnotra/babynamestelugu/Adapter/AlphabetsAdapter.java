/*
 * Shows a list of header entries as letter cards in a RecyclerView and highlights at most one of
 * them. Callers mark a position through setSelectedItem, which redraws every row. onBindViewHolder
 * then fills that position's card pink or primary, depending on whether the type string contains
 * the girl comparison resource, and paints every other card white with black text.
 */
package com.selnotra.babynamestelugu.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.babynamestelugu.Pojo.ModelHeaders;
import com.selnotra.babynamestelugu.R;

import java.util.ArrayList;

public class AlphabetsAdapter extends RecyclerView.Adapter<AlphabetsAdapter.MyViewHolder> {
    private final ArrayList<ModelHeaders> headersList;
    private final Context mContext;
    /**
     * Checked as a substring against the girl comparison string to choose the highlight color; set
     * only in the constructor.
     */
    private String type;
    /**
     * Index of the highlighted row; -1 matches no position, so nothing is highlighted until
     * setSelectedItem is called.
     */
    private int mSelectedPosition = -1;

    public AlphabetsAdapter(Context mContext, ArrayList<ModelHeaders> headersList,String type) {
        this.mContext = mContext;
        this.headersList = headersList;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        return headersList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position reports its own view type, so RecyclerView only hands a recycled holder
        // back to the same position.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setSelectedItem(int position){
        mSelectedPosition = position;
        // notifyDataSetChanged rebinds every row, which clears the old highlight as well as
        // drawing the new one.
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(final AlphabetsAdapter.MyViewHolder holder, final int position) {
        // Any failure is printed and leaves the row showing whatever it was bound with before.
        try {
            final ModelHeaders headerName = headersList.get(position);

            holder.txtAlphabetName.setText(headerName.header);


            if (position == mSelectedPosition) {
                // A type containing the girl comparison text gets a pink card and any other type
                // gets colorPrimary; the label is white in both cases.
                if(type.contains(mContext.getResources().getString(R.string.compareStringForColorGirl)))
                {
                    holder.cardAlphabet.setCardBackgroundColor(mContext.getResources().getColor(R.color.pink));
                    holder.txtAlphabetName.setTextColor(mContext.getResources().getColor(R.color.white));
                }else{
                    holder.cardAlphabet.setCardBackgroundColor(mContext.getResources().getColor(R.color.colorPrimary));
                    holder.txtAlphabetName.setTextColor(mContext.getResources().getColor(R.color.white));
                }

            } else {
                // Unselected rows are painted explicitly, because a holder that was the selection
                // keeps its colors until it is rebound here.
                holder.cardAlphabet.setCardBackgroundColor(mContext.getResources().getColor(R.color.white));
                holder.txtAlphabetName.setTextColor(mContext.getResources().getColor(R.color.black));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public AlphabetsAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.alphabet_row_item, parent, false);

        return new MyViewHolder(itemView);
    }


    /**
     * Looks up the label and card once per inflated row so that binding does not search the view
     * tree each time.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private final TextView txtAlphabetName;
        private final CardView cardAlphabet;

        public MyViewHolder(View itemView) {
            super(itemView);

            txtAlphabetName = itemView.findViewById(R.id.txtAlphabetName);
            cardAlphabet = itemView.findViewById(R.id.cardAlphabet);
            this.itemView = itemView;
        }
    }
}
