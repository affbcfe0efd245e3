/*
 * Shows users and keeps their selection in a shared set of ids rather than in the rows. Each bind
 * rebuilds a row's check state from the set, so the state survives recycling. onUserClicked
 * changes the set and the visible check box together, while deselectUser changes only the set and
 * then rebinds every row.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.transformations.CircleTransformation;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * Lists users with a check box. A row tap toggles the user's id in the selected set and publishes
 * the user on the selection or deselection stream.
 */
public class SelectableUsersListAdapter extends RecyclerView.Adapter<SelectableUsersListAdapter.UserViewHolder> {
    private static final int IMAGE_SIZE = (int) Utils.dpToPx(50);
    private PublishSubject<User> selectionSubject = PublishSubject.create();
    private PublishSubject<User> deselectionSubject = PublishSubject.create();
    private List<User> users;
    /**
     * Holds ids, not User objects, so a user reloaded as a new object still counts as selected.
     */
    private Set<Long> selectedUserIds;
    private Context context;

    /**
     * The given set is held by reference and changed as rows are toggled.
     */
    public SelectableUsersListAdapter(Context context, Set<Long> selectedUserIds) {
        this.context = context;
        this.selectedUserIds = selectedUserIds;
        this.users = new ArrayList<>();
    }

    public void setUsers(List<User> users) {
        // null clears the list.
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    /**
     * Returns the live set, the same one that was passed to the constructor.
     */
    public Set<Long> getSelectedUserIds() {
        return selectedUserIds;
    }

    /**
     * Unchecks the user without publishing a deselection, since the caller already knows.
     */
    public void deselectUser(User user) {
        // Set.remove returns false when the id was not selected, and in that case nothing is
        // redrawn.
        if (selectedUserIds.remove(user.getId())) {
            // The user's row position is not tracked here, so every row is rebound.
            notifyDataSetChanged();
        }
    }

    public Observable<User> getSelectionUpdates() {
        return selectionSubject.asObservable();
    }

    public Observable<User> getDeselectionUpdates() {
        return deselectionSubject.asObservable();
    }

    @Override
    public UserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_selectable_user, parent, false);
        return new UserViewHolder(view);
    }

    @Override
    public void onBindViewHolder(UserViewHolder holder, int position) {
        User user = users.get(position);
        holder.txtName.setText(user.getProfile().getFullName());
        // Each bind takes the check state from the set, which overwrites whatever a recycled
        // holder showed for its previous user.
        holder.chkSelected.setChecked(selectedUserIds.contains(user.getId()));
        Picasso.with(context).load(user.getProfile().getImage().getFullUrl())
            .resize(IMAGE_SIZE, IMAGE_SIZE)
            .transform(new CircleTransformation())
            .into(holder.imgUser);
        // The row takes the taps, so the check box only shows the state.
        holder.chkSelected.setClickable(false);
        holder.itemView.setOnClickListener(v -> onUserClicked(holder, user));
    }

    private void onUserClicked(UserViewHolder holder, User user) {
        // remove doubles as the membership test. Example: with {3} selected, tapping user 3
        // empties the set and publishes a deselection. Tapping user 5 makes the set {3, 5} and
        // publishes a selection.
        if (selectedUserIds.remove(user.getId())) {
            // Only the check box is updated, not the whole row, which is enough because the set
            // already matches.
            holder.chkSelected.setChecked(false);
            deselectionSubject.onNext(user);
        } else {
            selectedUserIds.add(user.getId());
            holder.chkSelected.setChecked(true);
            selectionSubject.onNext(user);
        }
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public static class UserViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_user) ImageView imgUser;
        @BindView(R.id.txt_name) TextView txtName;
        @BindView(R.id.chk_user_selected) CheckBox chkSelected;

        UserViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
