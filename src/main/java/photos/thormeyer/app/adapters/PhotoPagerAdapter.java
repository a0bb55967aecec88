/*
 * Supplies full-screen zoomable pages of photos, one PhotoView per item, for a pager backed by
 * RecyclerView. Each bind chooses the image URL from the showRaw flag and the fields the photo
 * has, then loads it with Glide at original size.
 */
package photos.thormeyer.app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.Target;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import photos.thormeyer.app.R;
import photos.thormeyer.app.models.Photo;

public class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPagerAdapter.ViewHolder> {

    private final List<Photo> photos;
    private boolean showRaw = false;

    public PhotoPagerAdapter(List<Photo> photos) {
        this.photos = photos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_photo_detail, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Photo photo = photos.get(position);

        String sourceUrl;
        // Raw is used only when it is requested, present and non-empty; otherwise fullSrc if it is
        // non-null, else the thumbnail src.
        if (showRaw && photo.rawSrc != null && !photo.rawSrc.isEmpty()) {
            sourceUrl = photo.rawSrc;
        } else if (photo.fullSrc != null) {
            sourceUrl = photo.fullSrc;
        } else {
            sourceUrl = photo.src;
        }

        Glide.with(holder.photoView.getContext())
            .load(sourceUrl)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .override(Target.SIZE_ORIGINAL)
            .fitCenter()
            .into(holder.photoView);
    }

    @Override
    public int getItemCount() { return photos.size(); }

    /**
     * No notify call follows, so the new choice applies only to pages bound afterwards.
     */
    public void setShowRaw(boolean raw) { this.showRaw = raw; }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        PhotoView photoView;
        public ViewHolder(View v) {
            super(v);
            photoView = v.findViewById(R.id.photoView);
        }
    }
}
