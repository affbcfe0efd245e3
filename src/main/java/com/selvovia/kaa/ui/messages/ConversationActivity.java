/*
 * Shows a single chat thread and lets the user send text with an optional image. Intent extras
 * pick the thread either by id or by matching the recipient set and team flag against all loaded
 * conversations. When nothing matches, a locally built Conversation is shown, and the first send
 * creates the conversation on the server instead of posting a message. Once messages load, the
 * screen listens on MessagesChannel for new ones and marks the thread seen. An uploaded image URL
 * is kept in a field, attached to the next send, cleared after success and kept across
 * instance-state saves.
 */
package com.selvovia.kaa.ui.messages;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.data.conversations.Conversation;
import com.selvovia.kaa.data.conversations.ConversationPayload;
import com.selvovia.kaa.data.conversations.ConversationsManager;
import com.selvovia.kaa.data.conversations.Message;
import com.selvovia.kaa.data.conversations.MessagePayload;
import com.selvovia.kaa.data.conversations.MessagesService;
import com.selvovia.kaa.data.images.Image;
import com.selvovia.kaa.data.images.ImageUploader;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.channels.MessagesChannel;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.ui.views.InputBarView;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.TextUtils;
import com.selvovia.kaa.util.Utils;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConversationActivity extends ToolbarActivity implements ImageUploader.ImageUploadListener {

    private MessagesListAdapter messagesAdapter;
    private ConversationsManager conversationsManager;
    private ImageUploader imageUploader;

    /**
     * URL of the last successful upload; null means the next message carries no image.
     */
    private String uploadedImageUrl = null;
    /**
     * Extras read by checkExtras, where a conversation id takes precedence over recipient ids plus
     * the team flag.
     */
    public static final String RECIPIENT_IDS_EXTRA = "recipient_ids";
    public static final String CONVERSATION_ID_EXTRA = "conversation_id";
    public static final String IS_TEAM_EXTRA = "team_extra";
    public static final String IMAGE_URL_KEY = "image_url";

    @BindView(R.id.list_messages) EmptyViewRecyclerView listMessages;
    @BindView(R.id.input_bar) InputBarView inputBar;
    @BindView(R.id.view_empty_list) View emptyView;

    @BindView(R.id.team_empty_list) View teamEmptyView;
    @BindView(R.id.team_empty_list_image) ImageView teamEmptyViewImage;
    @BindView(R.id.team_empty_list_title) TextView teamEmptyViewTitle;
    @BindView(R.id.team_empty_list_content) TextView teamEmptyViewContent;

    /**
     * The empty view handed to the list; it starts as the default one and switches to
     * teamEmptyView for team conversations.
     */
    private View conversationEmptyView;

    /**
     * Null until a conversation is shown, and sends are ignored while it is null.
     */
    private Conversation currentConversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are bound by now; the default empty view can be taken
        conversationEmptyView = emptyView;
        this.conversationsManager = new ConversationsManager();
        initList();
        initInput();
        // currentConversation is still null in onCreate, so this does nothing here;
        // showConversation calls it again once a conversation is known.
        initEmptyViewIfNeeded();
        checkExtras();
    }

    private void initList() {
        this.messagesAdapter = new MessagesListAdapter(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Reverse layout draws item 0 at the bottom, so the newest-first list from loadMessages
        // reads oldest at the top and newest just above the input bar.
        layoutManager.setReverseLayout(true);
        listMessages.setLayoutManager(layoutManager);
        listMessages.setAdapter(messagesAdapter);
    }

    private void initInput() {
        inputBar.setHintText(R.string.messages_input_hint);
        inputBar.setSubmitButtonText(R.string.submit_button_send);
        subscriptions.add(
                inputBar.getSubmitButtonClicks().subscribe(
                        this::onSendButtonClicked,
                        Throwable::printStackTrace
                ));
        // Photo clicks are delivered on the main thread before the picker is started.
        subscriptions.add(
                inputBar.getPhotoButtonClicks()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onPhotoUploadButtonClicked, Throwable::printStackTrace));
        // The activity acts as both context and upload listener, so the onUpload callbacks below
        // receive progress and results.
        imageUploader = new ImageUploader(this, this, false);
    }

    private void initEmptyViewIfNeeded() {
        if (currentConversation != null && currentConversation.isTeam()) {
            initEmptyView();
            conversationEmptyView = teamEmptyView;
        }
    }

    private void initEmptyView() {

        // Title, body and image come from the MESSAGES content entry keyed empty_team_chat;
        // paragraph tags are stripped before the HTML is rendered into the TextViews.
        CustomContent content = CustomContentManager.getContent(CategoryEnum.MESSAGES, "empty_team_chat");
        String header = TextUtils.stripParagraphs(content.getTitleHtml());
        teamEmptyViewTitle.setText(HtmlCompatUtil.fromHtml(header));

        String text = TextUtils.stripParagraphs(content.getContentHtml());
        teamEmptyViewContent.setText(HtmlCompatUtil.fromHtml(text));

        Picasso.with(this)
                .load(Utils.fullPath(content.getImage1()))
                .into(teamEmptyViewImage);

    }

    private void checkExtras() {
        Intent intent = getIntent();
        if (intent.hasExtra(CONVERSATION_ID_EXTRA)) {
            // hasExtra has already confirmed the key, so -1 is returned only if the stored value
            // is not a long.
            long conversationId = intent.getLongExtra(CONVERSATION_ID_EXTRA, -1);
            getConversationById(conversationId);
        } else if (intent.hasExtra(RECIPIENT_IDS_EXTRA)) {
            Set<Long> recipientIds = Utils.longArrayToSet(intent.getLongArrayExtra(RECIPIENT_IDS_EXTRA));
            boolean isTeam = intent.getBooleanExtra(IS_TEAM_EXTRA, false);
            getConversationByRecipients(recipientIds, isTeam);
        }
    }

    private void getConversationById(long conversationId) {
        // The result is handled on the main thread, and a failure shows the load-failed snackbar.
        subscriptions.add(conversationsManager.loadOne(conversationId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConversation, this::onMessagesLoadFailed));
    }

    private void getConversationByRecipients(Set<Long> recipientIds, boolean team) {
        // Scans all conversations off the main thread and takes the first whose member id set
        // equals recipientIds exactly and whose team flag matches. For example, ids {3, 7} match
        // members {7, 3} but not {3, 7, 9}. If none match, the fallback Conversation built here is
        // emitted, so showConversation still runs.
        subscriptions.add(conversationsManager.loadAll()
                .observeOn(Schedulers.computation())
                .flatMap(Observable::from)
                .firstOrDefault(new Conversation("s"),
                        c -> recipientIds.equals(c.getMembersUserIds()) && c.isTeam() == team)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showConversation, this::onMessagesLoadFailed));
    }

    private void showConversation(Conversation conversation) {
        // A null result is ignored and the screen stays empty.
        if (conversation != null) {
            this.currentConversation = conversation;
            initEmptyViewIfNeeded();
            getTitleTextView().setText(conversation.getName());
            // A stub has no server messages, so the empty view is attached at once and the first
            // send goes through createConversation.
            if (conversation.isStub()) {
                listMessages.setEmptyView(conversationEmptyView);
                messagesAdapter.notifyDataSetChanged();
            } else {
                loadMessages();
            }
        }
    }

    private void loadMessages() {
        // Keeps only entries whose action is "message", calls addMember on each and collects them
        // into one list sorted by createdAt descending. For example, times 10:00 and 10:05 become
        // [10:05, 10:00]. The list is emitted once the service stream completes; loading is shown
        // on subscribe and hidden after either success or error.
        subscriptions.add(MessagesService.getMessages(currentConversation.getId())
                .flatMap(Observable::from)
                .filter(m -> m.getAction().equals("message"))
                .doOnNext(Message::addMember)
                .toSortedList((m1, m2) -> m2.getCreatedAt().compareTo(m1.getCreatedAt()))
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(this::showLoading)
                .doAfterTerminate(this::hideLoading)
                .subscribe(
                        this::onMessagesLoaded,
                        this::onMessagesLoadFailed));
    }

    private void onMessagesLoaded(List<Message> messages) {
        // The empty view is attached only after messages arrive, so no empty state appears while
        // loading.
        listMessages.setEmptyView(conversationEmptyView);
        messagesAdapter.setMessages(messages);
        listenForNewMessages();
        // Marks the thread seen with true, then refreshes UserManager on success; errors are only
        // printed.
        subscriptions.add(ConversationsManager.markConversationSeen(currentConversation, true)
                .subscribe(obj -> {
                    UserManager.refresh();
                }, Throwable::printStackTrace));
    }

    private void onMessagesLoadFailed(Throwable e) {
        e.printStackTrace();
        Snackbar.make(getWindow().getDecorView(), R.string.messages_load_failed, Snackbar.LENGTH_SHORT)
                .show();
    }

    private void listenForNewMessages() {
        subscriptions.add(
                MessagesChannel.instance().getNewMessages()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onNewMessage, Throwable::printStackTrace));
    }

    private void onNewMessage(Message message) {
        // Messages for other conversations are passed on through MessagesChannel.notifyNewMessage
        // instead of being added here.
        if (message.getConversationId() == currentConversation.getId()) {
            messagesAdapter.addMessage(message);
            // This call is not kept in subscriptions, and its errors are only printed.
            ConversationsManager.markConversationSeen(currentConversation, false)
                    .doOnError(Throwable::printStackTrace)
                    .subscribe(response -> { }, throwable -> { });
        } else {
            MessagesChannel.notifyNewMessage(message);
        }
    }

    private void showUploadedImage(String url) {
        uploadedImageUrl = url;
        inputBar.addImage(Utils.fullPath(url));
    }

    private void clearUploadedImage() {
        uploadedImageUrl = null;
    }

    private void onSendButtonClicked(String messageText) {
        // Sends made before a conversation has loaded are dropped.
        if (currentConversation == null) {
            return;
        }
        if (currentConversation.isStub()) {
            createConversation(messageText);
        } else {
            sendMessage(messageText);
        }
    }

    private void createConversation(String messageText) {
        // Recipients are read again from the launch intent, and the message payload gets a null
        // conversation id because none exists yet.
        Set<Long> recipientIds =
                Utils.longArrayToSet(getIntent().getLongArrayExtra(RECIPIENT_IDS_EXTRA));
        MessagePayload message = new MessagePayload(null, messageText, uploadedImageUrl);
        ConversationPayload conversationPayload = new ConversationPayload(recipientIds, message);
        subscriptions.add(
                conversationsManager.createConversation(conversationPayload)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::onConversationCreated, this::onConversationCreationFailed));
    }

    private void onConversationCreated(Conversation conversation) {
        inputBar.clear();
        clearUploadedImage();
        // The returned conversation replaces the stub in currentConversation; afterwards, other
        // screens learn of it through MessagesChannel.
        showConversation(conversation);
        MessagesChannel.instance().publishNewConversation(conversation);
    }

    private void onConversationCreationFailed(Throwable e) {
        e.printStackTrace();
        Snackbar.make(inputBar, R.string.message_send_failed, Snackbar.LENGTH_SHORT).show();
    }

    private void sendMessage(String messageText) {
        MessagePayload payload =
                new MessagePayload(currentConversation.getId(), messageText, uploadedImageUrl);
        // Submit is disabled and the keyboard hidden on subscribe. onMessageSendFailed re-enables
        // text input, while a successful send clears the bar and the pending image.
        subscriptions.add(MessagesService.createMessage(payload)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(() -> inputBar.setSubmitEnabled(false))
                .doOnSubscribe(() -> Utils.hideKeyboard(this, inputBar))
                .subscribe(this::onMessageSent, this::onMessageSendFailed));
    }

    private void onMessageSent(Message message) {
        inputBar.clear();
        clearUploadedImage();
        // addMember is applied as in loadMessages, so the sent item matches the loaded ones.
        message.addMember();
        messagesAdapter.addMessage(message);
    }

    private void onMessageSendFailed(Throwable e) {
        e.printStackTrace();
        Snackbar.make(inputBar, R.string.message_send_failed, Snackbar.LENGTH_SHORT).show();
        inputBar.setEnabledForText();
    }

    private void onPhotoUploadButtonClicked(View view) {
        imageUploader.startPickImageActivity();
    }

    @Override
    public void onUploadStarted() {
        showLoading();
    }

    @Override
    public void onUploadEnded() {
        hideLoading();
    }

    @Override
    public void onUploadSuccess(Image image) {
        showUploadedImage(image.getUrl());
    }

    @Override
    public void onUploadFailure(Throwable e) {
        e.printStackTrace();
        Snackbar.make(inputBar, R.string.image_upload_failed, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results are forwarded to imageUploader, which then drives the onUpload callbacks
        // above; permission results below take the same route.
        imageUploader.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        imageUploader.handleRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the pending image URL is saved; onCreate reloads the conversation from the intent
        // extras on recreation.
        outState.putString(IMAGE_URL_KEY, uploadedImageUrl);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restoring sets uploadedImageUrl and re-adds the image to the input bar.
        showUploadedImage(savedInstanceState.getString(IMAGE_URL_KEY, null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_conversation;
    }

    @Override
    protected int getTitleId() {
        return R.string.empty;
    }

    @Override
    protected void onDestroy() {
        // Releases the input bar's own click streams.
        inputBar.unsubscribe();
        super.onDestroy();
    }
}
