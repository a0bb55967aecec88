/*
 * Feeds a RecyclerView grid of photo thumbnails loaded with Glide from each photo's src, and
 * reports which item was tapped. The adapter keeps the caller's list and callback. Rows are
 * inflated from item_photo, and each time a position comes into view it is rebound with a new
 * image load and a new click handler.
 */
package photos.thormeyer.app.adapters;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import java.util.List;

import photos.thormeyer.app.R;
import photos.thormeyer.app.models.Photo;

public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.ViewHolder> {

    public interface OnPhotoClick {
        void onClick(Photo photo, int index);
    }

    private final List<Photo> photos;
    private final OnPhotoClick listener;

    public PhotoAdapter(List<Photo> photos, OnPhotoClick listener) {
        this.photos = photos;
        this.listener = listener;
    }

    public Photo getPhoto(int index) {
        // An out-of-range index, negative ones included, gives null instead of throwing.
        if (index < 0 || index >= photos.size()) return null;
        return photos.get(index);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_photo, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Photo photo = photos.get(position);

        // The ALL disk strategy caches both source and resized data, so images already preloaded
        // from the same URL can be reused. A flat grey fills the cell until the image arrives,
        // then the image fades in over 150 ms.
        Glide.with(holder.imageView.getContext())
            .load(photo.src)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(new ColorDrawable(0xFFD0CEC9))
            .transition(DrawableTransitionOptions.withCrossFade(150))
            .into(holder.imageView);

        // The lambda captures the photo and position of this bind.
        holder.itemView.setOnClickListener(v -> listener.onClick(photo, position));
    }

    @Override
    public int getItemCount() { return photos.size(); }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        public ViewHolder(View v) {
            super(v);
            imageView = v.findViewById(R.id.photoImage);
        }
    }
}
