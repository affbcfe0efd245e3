/*
 * Shows a list of users as tag chips, with an optional header row at position 0 that shifts every
 * tag down by one. getHeaderCount decides whether that extra row exists. getItemViewType,
 * getItemCount and onBindViewHolder all use it to convert between adapter positions and list
 * indices.
 */
package com.selvovia.kaa.ui.users;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.users.User;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

/**
 * A row of tagged users, one chip each, after an optional header. Editable chips carry a remove
 * button: a tap removes the user and publishes it on getRemovalUpdates().
 */
public class UserTagsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View types 0 and 1 choose between the header layout and the chip layout in
     * onCreateViewHolder.
     */
    private static final int VIEW_TYPE_HEADER = 0;
    private static final int VIEW_TYPE_TAG = 1;

    private PublishSubject<User> removalSubject = PublishSubject.create();
    private List<User> users;
    private Context context;
    /**
     * Chips start out editable, so their remove buttons show until setTagsEditable(false) is
     * called.
     */
    private boolean tagsEditable = true;
    private boolean showHeader;

    public UserTagsListAdapter(Context context) {
        this(context, new ArrayList<>());
    }

    public UserTagsListAdapter(Context context, List<User> users) {
        this.context = context;
        // The given list is kept by reference, so add and remove also change the caller's list.
        this.users = users == null ? new ArrayList<>() : users;
    }

    public void setTagsEditable(boolean tagsEditable) {
        this.tagsEditable = tagsEditable;
        notifyDataSetChanged();
    }

    public void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
        notifyDataSetChanged();
    }

    public void setUsers(List<User> users) {
        this.users = users == null ? new ArrayList<>() : users;
        notifyDataSetChanged();
    }

    /**
     * A user already tagged is not added twice.
     */
    public void add(User user) {
        // contains relies on User.equals, so what counts as the same user depends on that class.
        if (!users.contains(user)) {
            users.add(user);
            // Sends a full refresh rather than an insert notice, since the first tag can also make
            // the header appear.
            notifyDataSetChanged();
        }
    }

    /**
     * Removes without publishing a removal, since the caller already knows.
     */
    public void remove(User user) {
        if (users.remove(user)) {
            notifyDataSetChanged();
        }
    }

    public Observable<User> getRemovalUpdates() {
        return removalSubject.asObservable();
    }

    private int getHeaderCount() {
        // The header shows only above at least one tag.
        return showHeader && !users.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, position 0 is the header and every later position is a tag. Without one,
        // every position is a tag.
        return position < getHeaderCount() ? VIEW_TYPE_HEADER : VIEW_TYPE_TAG;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_HEADER) {
            return new HeaderViewHolder(inflater.inflate(R.layout.list_item_tags_header, parent, false));
        }
        return new TagViewHolder(inflater.inflate(R.layout.list_item_user_tag, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof TagViewHolder) {
            TagViewHolder tagHolder = (TagViewHolder) holder;
            // Subtracting the header count turns a position into a list index. Example: with a
            // header and users [A, B], position 1 shows A and position 2 shows B.
            User user = users.get(position - getHeaderCount());
            tagHolder.txtName.setText(user.getProfile().getFullName());
            tagHolder.btnRemove.setVisibility(tagsEditable ? View.VISIBLE : View.GONE);
            // Read-only chips get a null listener, which also clears any remove action left on a
            // recycled chip.
            tagHolder.btnRemove.setOnClickListener(tagsEditable ? v -> onRemoveClicked(user) : null);
        }
    }

    private void onRemoveClicked(User user) {
        // The user is removed before subscribers hear of it, so they already see the list without
        // that user.
        remove(user);
        removalSubject.onNext(user);
    }

    @Override
    public int getItemCount() {
        return getHeaderCount() + users.size();
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.txt_tag_name) TextView txtName;
        @BindView(R.id.btn_remove_tag) View btnRemove;

        TagViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {
        HeaderViewHolder(View view) {
            super(view);
        }
    }
}
