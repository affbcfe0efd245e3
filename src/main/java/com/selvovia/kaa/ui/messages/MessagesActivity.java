/*
 * Shows the user's conversations in a list, keeps it current from live channel events, and starts
 * the screens for opening or creating a conversation. onCreate builds the adapter, fills the
 * empty-list view from custom content, runs one sorted load, then subscribes to the
 * new-conversation and update streams of MessagesChannel. Every subscription goes into the
 * inherited subscriptions collection and delivers on the main thread. A tap on a row opens
 * ConversationActivity by id, while the action button goes through SelectUsersActivity and its
 * result before opening ConversationActivity with recipient ids.
 */
package com.selvovia.kaa.ui.messages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationsManager;
import com.selvovia.kaa.ui.base.DrawerActivity;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.users.SelectUsersActivity;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.selvovia.kaa.util.ViewUtils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class MessagesActivity extends DrawerActivity {
    /**
     * Tags the recipient picker request so onActivityResult can ignore other results.
     */
    private static final int SELECT_RECIPIENTS_REQUEST_CODE = 241;

    @BindView(R.id.activity_messages) ViewGroup lytActivity;
    @BindView(R.id.list_conversations) EmptyViewRecyclerView listConversations;
    @BindView(R.id.view_empty_list) View emptyView;
    @BindView(R.id.view_empty_list_image) ImageView emptyViewImage;
    @BindView(R.id.view_empty_list_title) TextView emptyViewTitle;
    @BindView(R.id.view_empty_list_content) TextView emptyViewContent;

    private ConversationsListAdapter conversationsAdapter;
    private ConversationsManager conversationsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The helpers below use the bound view fields and the inherited subscriptions, so they run
        // after super.onCreate.
        super.onCreate(savedInstanceState);
        conversationsManager = new ConversationsManager();
        initList();
        initEmptyView();
        loadConversations();
        listenForNewConversations();
        listenForConversationUpdates();
    }

    private void initList() {
        conversationsAdapter = new ConversationsListAdapter(this);
        listConversations.setLayoutManager(new LinearLayoutManager(this));
        listConversations.setAdapter(conversationsAdapter);

        // Clicks are moved onto the main thread before an activity is started, and errors are only
        // printed.
        subscriptions.add(conversationsAdapter.getConversationClicks()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::goToConversation, Throwable::printStackTrace));
    }

    private void initEmptyView() {
        // Title, body and image come from the MESSAGES content entry keyed "not_started", and
        // paragraph tags are stripped before the HTML is rendered into the text views.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.MESSAGES, "not_started");
        String html = TextUtils.stripParagraphs(content.getContentHtml());
        emptyViewContent.setText(HtmlCompatUtil.fromHtml(html));
        html = TextUtils.stripParagraphs(content.getTitleHtml());
        emptyViewTitle.setText(HtmlCompatUtil.fromHtml(html));
        Picasso.with(this).load(Utils.fullPath(content.getImage1())).into(emptyViewImage);
    }

    private void loadConversations() {
        // loadAll(true) emits lists, flatMap splits them into single conversations, and
        // toSortedList gathers them back into one list ordered by Conversation::sort, emitted once
        // the source completes. Both doAfterTerminate actions run on success and on failure, so
        // the loading indicator is hidden and the layout faded in either way.
        subscriptions.add(conversationsManager.loadAll(true)
                .flatMap(Observable::from)
                .toSortedList(Conversation::sort)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .doAfterTerminate(() -> ViewUtils.fadeViewsIn(lytActivity))
                .subscribe(
                        this::showConversations,
                        this::onConversationLoadFailed)
        );
    }

    private void showConversations(List<Conversation> conversations) {
        // The empty view is attached only here, after a successful load, so it is not shown while
        // loading or after a failed load.
        listConversations.setEmptyView(emptyView);
        conversationsAdapter.setConversations(conversations);
    }

    private void onConversationLoadFailed(Throwable t) {
        t.printStackTrace();
        Snackbar.make(getWindow().getDecorView(), R.string.conversations_load_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void listenForNewConversations() {
        subscriptions.add(MessagesChannel.instance().getNewConversations()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNewConversation, Throwable::printStackTrace));
    }

    private void listenForConversationUpdates() {
        subscriptions.add(MessagesChannel.instance().getConversationUpdates()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onConversationUpdated, Throwable::printStackTrace));
    }

    private void onNewConversation(Conversation conversation) {
        // Arrivals go to the top of the list without re-sorting.
        conversationsAdapter.addConversation(conversation);
    }

    private void onConversationUpdated(Conversation conversation) {
        // Updates for conversations not already listed are dropped by the adapter.
        conversationsAdapter.updateConversation(conversation);
    }

    private void goToConversation(Conversation c) {
        Intent intent = new Intent(this, ConversationActivity.class);
        // An existing conversation is opened by its id, whereas onRecipientsSelected passes
        // recipient ids instead.
        intent.putExtra("conversation_id", c.getId());
        startActivity(intent);
    }

    private void onNewConversationClicked() {
        Intent intent = new Intent(this, SelectUsersActivity.class);
        // The picker receives string resource ids, not strings, for its button label and title.
        intent.putExtra("action_button_text", R.string.action_button_next);
        intent.putExtra("title_text", R.string.title_new_message);
        startActivityForResult(intent, SELECT_RECIPIENTS_REQUEST_CODE);
    }

    private void onRecipientsSelected(Set<Long> selectedUserIds) {
        // Because this is a set, an id the user already picked is not added twice.
        selectedUserIds.add(currentUser.getId()); // make sure creator is in members list
        Intent intent = new Intent(this, ConversationActivity.class);
        intent.putExtra("recipient_ids", Utils.longSetToArray(selectedUserIds));
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or any other request code falls through without action.
        if (requestCode == SELECT_RECIPIENTS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            long[] selectedIdsArray = data.getLongArrayExtra("selected_ids");
            onRecipientsSelected(Utils.longArrayToSet(selectedIdsArray));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        addActionButton(menu, R.string.action_button_new);
        // Styles the inherited actionButton right after addActionButton, and returning true lets
        // the menu be shown.
        actionButton.setBackgroundResource(R.drawable.selector_btn_primary_light_context);
        actionButton.setTextColor(ContextCompat.getColor(this, R.color.text_primary_dark_context));
        actionButton.setOnClickListener(view -> onNewConversationClicked());
        return true;
    }

    @Override
    protected int getLayoutId() {
        // Resource ids that these DrawerActivity hooks return for this screen.
        return R.layout.activity_messages;
    }

    @Override
    protected int getMenuItemId() {
        return R.id.nav_messages;
    }

    @Override
    protected int getTitleId() {
        return R.string.title_messages;
    }
}
