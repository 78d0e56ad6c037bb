/*
 * Shows a list of Post items in a RecyclerView, one row per item inflated from R.layout.model.
 * Binding a row loads the post's small image with Picasso, resized to 346 by 615, and shows a
 * progress bar until the load succeeds. Tapping a row passes the tapped view and that row's Post
 * to the listener given to the constructor.
 */
package com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.wallpapersAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.R;
import com.vallevel.studio.top.gaming.wallpapers.hd.gameswallpapers.utl.ClickListenerRecyclerViewListWallp;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterWallp extends RecyclerView.Adapter<AdapterWallp.ViewHolder>{

    private Context context;
    private List<Post> listItems;

    private ClickListenerRecyclerViewListWallp mClickListener;

    public AdapterWallp(List<Post> listItems, Context context, ClickListenerRecyclerViewListWallp clickListener) {
        this.listItems = listItems;
        this.context = context;
        this.mClickListener = clickListener;
    }

    /**
     * Returns the same list object the adapter reads for its count and binding, not a copy.
     */
    public List<Post> getItems(){return listItems;}

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.model, parent, false);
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
         * Field initializers run after super(v) in the constructor, so itemView is already set
         * when these lookups happen.
         */
        ImageView image = itemView.findViewById(R.id.imageView);
        private ProgressBar mProgressBar = itemView.findViewById(R.id.progressBar);


        Post mPost;

        void bindModel(final Post post){

            mPost = post;
            // Set visible on every bind because a recycled holder may still have it hidden from
            // the row it showed before.
            mProgressBar.setVisibility(View.VISIBLE);

            Picasso.with(context).load(post.getImgSmall())
                    .resize(346,615)
                    .into(image, new Callback() {
                        @Override
                        public void onSuccess() {
                            // Only a successful load hides the bar; when loading fails, it stays
                            // visible.
                            mProgressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {

                        }
                    });
        }

        ViewHolder(View v) {
            super(v);

             v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
                // mPost holds the post from the latest bindModel call, so the listener receives
                // the item this row shows now.
                mClickListener.onClick(view, mPost);
        }


    }

}
