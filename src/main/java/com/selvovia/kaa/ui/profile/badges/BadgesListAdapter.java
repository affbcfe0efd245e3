/*
 * Feeds a RecyclerView with badge rows: each row is inflated from the badge item layout, its views
 * are bound through the holder, and onBindViewHolder fills in the name, description, earned text
 * and image from the Badge at that position. setBadges replaces the list and redraws every row.
 * Earned badges load their image from a URL with Picasso, and locked ones show a fixed drawable.
 */
package com.selvovia.kaa.ui.profile.badges;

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
import com.selvovia.kaa.data.badges.Badge;
import com.selvovia.kaa.util.TextUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class BadgesListAdapter extends RecyclerView.Adapter<BadgesListAdapter.BadgesViewHolder> {

    /*** Properties ***/

    private List<Badge>     badges;
    private Context context;


    /*** Constructors ***/

    public BadgesListAdapter(Context context, List<Badge> badges) {
        // The list is stored as given, without the null-to-empty replacement that setBadges
        // applies.
        init(context, badges);
    }

    public BadgesListAdapter(Context context) {
        init(context, new ArrayList<>());
    }


    /*** Public methods ***/

    /**
     * Resets the Adapter with new Set of Badges and
     * notifies the view for changes
     */

    public void setBadges(List<Badge> badges) {
        // A null argument becomes an empty list, so getItemCount returns 0 instead of failing. A
        // non-null list is kept by reference, so later changes to it show only after another
        // notify.
        this.badges = badges == null ? new ArrayList<>() : badges;
        notifyDataSetChanged();
    }


    /*** RecyclerView.Adapter methods ***/

    @Override
    public BadgesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing false with the parent lets the layout params come from the parent while leaving
        // the actual attaching to the RecyclerView.
        View itemView = inflater.inflate(R.layout.list_item_badge, parent, false);
        return new BadgesViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(BadgesViewHolder holder, int position) {
        Badge badge = badges.get(position);
        String earned;

        if (badge.isEarned()) {
            earned = badge.getEarnedOn();
        } else {
            earned = context.getString(R.string.badge_not_earned);
        }

        holder.txtName.setText(TextUtils.formatHtml(badge.getName()));
        holder.txtDescription.setText(TextUtils.formatHtml(badge.getDescription()));
        holder.txtEarned.setText(earned);
        if (badge.isEarned()) {
            Picasso.with(context).load(badge.getFullImageUrl()).into(holder.imgBadge);
        } else {
            // Holders are reused, so a pending image load started earlier in this holder for an
            // earned badge is cancelled first; otherwise it could finish later and replace the
            // locked drawable.
            Picasso.with(context).cancelRequest(holder.imgBadge);
            holder.imgBadge.setImageResource(R.drawable.img_badge_locked);
        }
    }

    @Override
    public int getItemCount() {
        return badges.size();
    }


    /*** Initialization */

    private void init(Context context, List<Badge> badges) {
        this.badges = badges;
        this.context = context;
    }


    /*** Badges view holder ***/

    public class BadgesViewHolder extends RecyclerView.ViewHolder {

        /*** Properties ***/

        @BindView(R.id.img_badge)
        ImageView   imgBadge;

        @BindView(R.id.txt_badge_name)
        TextView    txtName;

        @BindView(R.id.txt_badge_description)
        TextView    txtDescription;

        @BindView(R.id.txt_badge_earned)
        TextView    txtEarned;


        public BadgesViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
