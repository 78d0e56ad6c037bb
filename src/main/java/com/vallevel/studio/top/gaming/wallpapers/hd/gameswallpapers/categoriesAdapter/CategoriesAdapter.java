/*
 * Feeds a RecyclerView with category cells. Each cell is inflated from categorie_item and shows
 * the title of a CategoriesPost, with its image loaded by Picasso. A tap on a cell goes to the
 * ClickListenerRecyclerView given at construction, together with the category last bound to that
 * cell. The adapter keeps the list reference it was given, not a copy, and getItems returns that
 * same list.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.categoriesAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.R;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.ClickListenerRecyclerView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class CategoriesAdapter extends RecyclerView.Adapter<CategoriesAdapter.ViewHolder> {

    private Context context;
    private List<CategoriesPost> listItems;

    private ClickListenerRecyclerView mClickListener;

    public CategoriesAdapter(List<CategoriesPost> listItems, Context context, ClickListenerRecyclerView clickListener) {
        this.listItems = listItems;
        this.context = context;
        this.mClickListener = clickListener;
    }

    public List<CategoriesPost> getItems(){return listItems;}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the cell itself; passing parent
        // still gives the layout its params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.categorie_item, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindModel(listItems.get(position));
    }

    @Override
    public int getItemCount() {
        return listItems.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * These initializers run inside the constructor after super(v) has set itemView, so the
         * lookups find the cell's views.
         */
        ImageView image = itemView.findViewById(R.id.imageCategorie);
        TextView title = itemView.findViewById(R.id.titleCategorie);

        /**
         * Stays null until the first bindModel, and is replaced on every rebind of a recycled
         * cell.
         */
        CategoriesPost mCategorie;

        void bindModel(CategoriesPost categorie){
            mCategorie = categorie;
            title.setText(categorie.getTitle());
            Picasso.with(context).load(categorie.getImage()).into(image);
        }

        ViewHolder(View v) {
            super(v);
            // The whole cell is the click target, not just the image or the title.
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Passes the category from the most recent bind, so a recycled cell reports its
            // current item.
            mClickListener.onClick(view, mCategorie);
        }
    }
}
