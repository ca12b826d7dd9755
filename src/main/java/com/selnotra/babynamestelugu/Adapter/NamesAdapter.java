/*
 * Shows baby names and their meanings as cards, and lets the user share a name or add it to or
 * remove it from the saved favorites table. Each bind resets the row to the not-saved icon, colors
 * the card from the type string and wires the share and favorite listeners. It then scans every
 * saved favorite through DatabaseHelper and switches the icon when this row's name is already
 * stored. The add and remove buttons write through saveBabyNames and deleteFromFavorite and flip
 * the two icons locally, so the row shows the change without a rebind.
 */
package com.selnotra.babynamestelugu.Adapter;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.babynamestelugu.Database.DatabaseHelper;
import com.selnotra.babynamestelugu.Database.InfDbSpecs;
import com.selnotra.babynamestelugu.Pojo.ModelNames;
import com.selnotra.babynamestelugu.R;

import java.util.ArrayList;

public class NamesAdapter extends RecyclerView.Adapter<NamesAdapter.MyViewHolder> {
    private final ArrayList<ModelNames> babyNamesList;
    private final Context context;
    /**
     * Compared with the Favorites resource exactly, and with the girl comparison resource as a
     * substring, to choose the card color.
     */
    private String type;

    public NamesAdapter(Context context, ArrayList<ModelNames> babyNamesList,String type) {
        this.context = context;
        this.babyNamesList = babyNamesList;
        this.type=type;
    }

    @Override
    public int getItemCount() {
        return babyNamesList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the position it was
        // created for.
        return position;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Reads the whole favorites table on each bind, so the cost grows with the number of saved
     * names. A case-insensitive match, for example stored anu against the row Anu, hides the add
     * icon and shows the remove icon. With no match the icons stay as onBindViewHolder reset them.
     */
    private void LoadFavouritiesButtons(int position, final NamesAdapter.MyViewHolder holder) {
        try {
            DatabaseHelper databaseHelper = new DatabaseHelper(context);
            Cursor cursor = databaseHelper.getAllBabyNames();

            // A null or empty cursor skips the scan and leaves the default icons.
            if (!(cursor == null) && (cursor.getCount() > 0)) {

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    String babyName = cursor.getString(cursor.getColumnIndexOrThrow(InfDbSpecs.name));

                    if (babyName.equalsIgnoreCase(babyNamesList.get(position).name)) {
                        holder.imgFavorite.setVisibility(View.GONE);
                        holder.imgUnFavorite.setVisibility(View.VISIBLE);
                    }
                    cursor.moveToNext();
                }
            }
            // Closed outside the count check so that an empty cursor is released too.
            if (cursor != null) {
                cursor.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends plain text through the system chooser, so any app that accepts ACTION_SEND text can
     * receive it. A failure to start is printed and otherwise ignored.
     */
    private void OpenWhatsappSharing(String shareBody) {
        try {
            Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
            context.startActivity(Intent.createChooser(sharingIntent, "Share"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBindViewHolder(final NamesAdapter.MyViewHolder holder, final int position) {
        try {
            final ModelNames babyName = babyNamesList.get(position);

            // The name is shown upper-cased, while the stored and shared values keep their
            // original case.
            holder.txtName.setText(babyName.name.toUpperCase());
            holder.txtMeaning.setText(babyName.meaning);

            // An empty meaning hides the whole meaning row instead of leaving a blank line.
            if(babyName.meaning.equals("")){
                holder.layoutMeaning.setVisibility(View.GONE);
            }


            // The row is reset to the not-saved state first. LoadFavouritiesButtons at the end of
            // binding overrides this only when the name is stored, so the order of these steps
            // matters.
            holder.imgUnFavorite.setVisibility(View.GONE);
            holder.imgFavorite.setVisibility(View.VISIBLE);

            holder.imgShare.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With a meaning, the shared text is the name, two line breaks, then the
                    // meaning; for example Anu with meaning Grace gives Anu, a blank line, Grace.
                    // With no meaning, only the name is shared.
                    if (!babyName.meaning.equals("")) {
                        OpenWhatsappSharing(babyName.name + "\n\n" + babyName.meaning);
                    } else {
                        OpenWhatsappSharing(babyName.name);
                    }

                }
            });

            // Favorites is checked first and by exact match, so a favorites list stays yellow even
            // if its type also contains the girl text. Girl types get pink and every other type
            // gets blue.
            if (type.equals(context.getResources().getString(R.string.Favorites))) {
                holder.cardAlphabet.setCardBackgroundColor(context.getResources().getColor(R.color.yellowLight));

            } else if(type.contains(context.getResources().getString(R.string.compareStringForColorGirl))) {
                holder.cardAlphabet.setCardBackgroundColor(context.getResources().getColor(R.color.pinkLight));
            } else {
                holder.cardAlphabet.setCardBackgroundColor(context.getResources().getColor(R.color.blueLight));
            }
            // The entry is looked up with the position captured when this row was bound.
            holder.imgFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {

                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        // saveBabyNames updates the row already holding this name or inserts a new
                        // one, so tapping twice does not add a second entry. A false result puts
                        // the add icon back.
                        boolean added = databaseHelper.saveBabyNames(babyNamesList.get(position).name, babyNamesList.get(position).meaning);


                        if (added) {
                            Toast.makeText(context, "Added To Favorite List..!", Toast.LENGTH_SHORT).show();
                            holder.imgFavorite.setVisibility(View.GONE);
                            holder.imgUnFavorite.setVisibility(View.VISIBLE);
                        } else {
                            holder.imgFavorite.setVisibility(View.VISIBLE);
                            holder.imgUnFavorite.setVisibility(View.GONE);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            holder.imgUnFavorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        DatabaseHelper databaseHelper = new DatabaseHelper(context);
                        // The delete matches on the name column, which is declared COLLATE NOCASE,
                        // so a stored name that differs only in case is removed too.
                        databaseHelper.deleteFromFavorite(babyNamesList.get(position).name);

                        Toast.makeText(context, "Removed From Favorite List..!", Toast.LENGTH_SHORT).show();
                        holder.imgUnFavorite.setVisibility(View.GONE);
                        holder.imgFavorite.setVisibility(View.VISIBLE);


                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs last so that the stored state overrides the defaults set above.
            LoadFavouritiesButtons(position, holder);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public NamesAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_names, parent, false);
        return new MyViewHolder(itemView);
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public View itemView;
        private TextView txtName, txtMeaning;
        private ImageButton imgShare, imgUnFavorite, imgFavorite;
        private CardView cardAlphabet;
        private LinearLayout layoutMeaning;

        public MyViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            txtName = itemView.findViewById(R.id.txtName);
            txtMeaning = itemView.findViewById(R.id.txtMeaning);
            imgShare = itemView.findViewById(R.id.imgShare);
            imgFavorite = itemView.findViewById(R.id.imgFavorite);
            imgUnFavorite = itemView.findViewById(R.id.imgUnFavorite);
            cardAlphabet = itemView.findViewById(R.id.cardAlphabet);
            layoutMeaning = itemView.findViewById(R.id.layoutMeaning);
        }
    }
}
