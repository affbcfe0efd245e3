/*
 * Shows the users who liked a post as list rows. setLikes swaps in the list and redraws all rows;
 * each bind takes the liker's user and fills the name, hides the points area and loads a circular
 * photo through Picasso.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.likes.UserLike;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the users who liked a post, with their name and circular photo, in the teammate row
 * layout without scores.
 */
public class LikesListAdapter extends RecyclerView.Adapter<LikesListAdapter.LikeViewHolder> {
    /**
     * Photo edge in pixels from 50dp, computed once when the class loads.
     */
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);
    private List<UserLike> likes;
    private Context context;

    public LikesListAdapter(Context context) {
        this.context = context;
        this.likes = new ArrayList<>();
    }

    public void setLikes(List<UserLike> likes) {
        // Holds the given list itself; null becomes an empty list so the count is zero.
        this.likes = likes == null ? new ArrayList<>() : likes;
        notifyDataSetChanged();
    }

    @Override
    public LikeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses the teammate row layout, which is why onBindViewHolder has to hide its points
        // area.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_teammate, parent, false);
        return new LikeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LikeViewHolder holder, int position) {
        User user = likes.get(position).getUser();
        // Reads user, profile and full name in one chain, so each UserLike is expected to carry a
        // user with a profile.
        holder.txtName.setText(user.getProfile().getFullName());
        // Hidden on every bind, so a recycled row never shows points.
        holder.lytPoints.setVisibility(View.GONE);
        // The image is resized before the circle transform, so the crop works on a 50dp square.
        Picasso.with(context).load(user.getProfile().getImage().getFullUrl())
            .resize(IMAGE_SIZE, IMAGE_SIZE)
            .transform(new CircleTransformation())
            .into(holder.imgUser);
    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    public static class LikeViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.lyt_teammates_points) ViewGroup lytPoints;

        LikeViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
