/*
 * Adapts a list of images to fixed-height cells. onCreateViewHolder builds a plain ImageView in
 * code rather than inflating a layout, and onBindViewHolder loads each image's full URL into it
 * with Picasso.
 */
package com.selvovia.kaa.ui.team.photos;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of team photos, one square image per cell. Nothing hands it photos yet, so the grid stays
 * empty.
 */
public class TeamPhotosListAdapter extends RecyclerView.Adapter<TeamPhotosListAdapter.PhotoViewHolder> {
    /**
     * Cell height in pixels, 110dp converted once. The width comes from MATCH_PARENT, so each cell
     * fills its column.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(110);
    private List<Image> photos;
    private Context context;

    public TeamPhotosListAdapter(Context context) {
        this.context = context;
        this.photos = new ArrayList<>();
    }

    @Override
    public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        imageView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IMAGE_SIZE));
        // CENTER_CROP fills the cell and trims the overflow, since the Picasso request here does
        // not resize the image.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(PhotoViewHolder holder, int position) {
        Picasso.with(context).load(photos.get(position).getFullUrl()).into(holder.imgPhoto);
    }

    @Override
    public int getItemCount() {
        return photos.size();
    }

    static class PhotoViewHolder extends RecyclerView.ViewHolder {
        final ImageView imgPhoto;

        /**
         * The cell view is the ImageView itself, so the holder keeps it directly with no id
         * lookup.
         */
        PhotoViewHolder(ImageView imageView) {
            super(imageView);
            imgPhoto = imageView;
        }
    }
}
