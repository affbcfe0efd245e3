/*
 * Lets the user pick users from their friends list and returns the chosen ids to the caller. Ids
 * preselected by the caller seed both the selectable users list and the horizontal strip of tags.
 * Three streams keep those two adapters in step. Typing in the search box filters the cached
 * friends off the main thread, and toggles the search UI when the box goes between empty and
 * non-empty. Pressing the toolbar action button writes the current selection into the result
 * intent and finishes. Every stream subscription goes into the inherited subscriptions collection.
 */
package com.selvovia.kaa.ui.users;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnEditorAction;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.friendships.Friendship;
import com.selvovia.kaa.data.friendships.FriendshipsManager;
import com.selvovia.kaa.data.users.User;
import com.selvovia.kaa.data.users.UserManager;
import com.selvovia.kaa.ui.base.ToolbarActivity;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;
import com.selvovia.kaa.util.Utils;
import com.jakewharton.rxbinding.widget.RxTextView;

import java.util.List;
import java.util.Set;

import rx.Observable;
import rx.Subscription;
import rx.schedulers.Schedulers;

import static rx.android.schedulers.AndroidSchedulers.mainThread;

public class SelectUsersActivity extends ToolbarActivity
    {
    /**
    * Resource id of the title to display in the toolbar.
    */
    public static final String TITLE_TEXT = "title_text";

    /**
    * Text to display on the "Done" button.
    */
    public static final String ACTION_BUTTON_TEXT = "action_button_text";

    /**
    * Array of selected user ids.
    */
    public static final String SELECTED_USERS_ID_EXTRA = "selected_ids";

    @BindView(R.id.txt_search)
    EditText txtSearch;

    @BindView(R.id.btn_clear_search)
    ImageView btnClearSearch;

    @BindView(R.id.list_users)
    RecyclerView listUsers;

    @BindView(R.id.list_tags)
    EmptyViewRecyclerView listTags;

    @BindView(R.id.tags_empty_view)
    View tagsEmptyView;

    @BindView(R.id.txt_friends_label)
    TextView txtFriendsLabel;

    /**
     * Both adapters are created together in initUsersList, because the tags adapter is seeded from
     * the same preselected ids.
     */
    private SelectableUsersListAdapter usersAdapter;
    private UserTagsListAdapter tagsAdapter;

    /**
     * True while the search box holds text; onSearchTextChanged flips it only on an
     * empty/non-empty transition.
     */
    private boolean searchActive = false;
    /**
     * Full friends list cached for searching; stays null until the friendships load completes, and
     * doSearch does nothing while it is null.
     */
    private List<User> friends;
    private UserManager userManager;
    /**
     * Latest in-flight search, kept so the next query can drop it from the subscriptions set
     * before storing its replacement.
     */
    private Subscription searchSubscription;


    //----------------------------------------------------------------------------------------
    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState )
        {
        super.onCreate( savedInstanceState );
        userManager = new UserManager();

        // Order matters: initTagsList attaches the tagsAdapter built here, and getSelectionUpdates
        // subscribes to both adapters, so both must exist first.
        initUsersList();
        initTagsList();

        getSelectionUpdates();
        getSearchQueryUpdates();

        // Friends load last; until they arrive the users list shows only what the adapter was
        // built with.
        loadFriends();
        }



    private void initUsersList()
        {
        Set<Long> selectedUserIds = getUserIdsExtra();

        usersAdapter = new SelectableUsersListAdapter( this, selectedUserIds );
        tagsAdapter = new UserTagsListAdapter( this, UserManager.getByIds( selectedUserIds ) );

        listUsers.setNestedScrollingEnabled( false );
        listUsers.setLayoutManager( new LinearLayoutManager( this ) );
        listUsers.setAdapter( usersAdapter );
        }



    private void initTagsList()
        {
        LinearLayoutManager tagsLayoutManager = new LinearLayoutManager( this );
        tagsLayoutManager.setOrientation( LinearLayoutManager.HORIZONTAL );

        listTags.setLayoutManager( tagsLayoutManager );
        listTags.setNestedScrollingEnabled( false );
        listTags.setEmptyView( tagsEmptyView );

        listTags.setAdapter( tagsAdapter );
        }



    /**
     * getLongArrayExtra yields null when the caller passed no ids; that value goes to
     * Utils.longArrayToSet unchanged.
     */
    private Set<Long> getUserIdsExtra()
        {
        long[] userIdsArray = getIntent().getLongArrayExtra( SELECTED_USERS_ID_EXTRA );

        return Utils.longArrayToSet( userIdsArray );
        }



    //----------------------------------------------------------------------------------------
    private void loadFriends()
        {
        FriendshipsManager manager = new FriendshipsManager();
        // Requests friendships with status "A"; each result list is mapped to users in
        // showFriends.
        subscriptions.add( manager.loadWithStatus( "A" )
                                  .subscribe( this::showFriends,
                                              Throwable::printStackTrace ) );
        }



    private void showFriends( List<Friendship> friendships )
        {
        // Reduces each friendship to its friendee and caches that list in friends before the
        // main-thread switch, so searches see the complete list.
        subscriptions.add( Observable.from( friendships )
                                     .map( Friendship::getFriendee )
                                     .toList()
                                     .doOnNext( users -> friends = users )
                                     .observeOn( mainThread() )
                                     .subscribe( this::showUsers,
                                                 Throwable::printStackTrace ) );
        }



    private void showUsers( List<User> users )
        {
        usersAdapter.setUsers( users );
        }



    //----------------------------------------------------------------------------------------
    private void getSelectionUpdates()
        {
        // The first two streams mirror list selection into tags. The third lets removing a tag
        // deselect the same user in the list.
        subscriptions.add( usersAdapter.getSelectionUpdates()
                                       .subscribe( u -> tagsAdapter.add( u ),
                                                   Throwable::printStackTrace ) );
        subscriptions.add( usersAdapter.getDeselectionUpdates()
                                       .subscribe( u -> tagsAdapter.remove( u ),
                                                   Throwable::printStackTrace ) );
        subscriptions.add( tagsAdapter.getRemovalUpdates()
                                      .subscribe( u -> usersAdapter.deselectUser( u ),
                                                  Throwable::printStackTrace ) );
        }



    //----------------------------------------------------------------------------------------
    private void getSearchQueryUpdates()
        {
        // RxTextView emits the current text on subscribe, so this first stream runs an initial
        // search with the starting text. It is ignored if friends have not loaded yet.
        subscriptions.add( RxTextView.textChanges( txtSearch )
                                     .observeOn( mainThread() )
                                     .doOnNext( this::doSearch )
                                     .doOnError( Throwable::printStackTrace )
                                     .subscribe() );

        // skip(1) drops that initial emission, so the search UI only toggles on real edits.
        subscriptions.add( RxTextView.textChanges( txtSearch )
                                     .skip( 1 )
                                     .doOnNext( this::onSearchTextChanged )
                                     .subscribe() );
        }



    private void doSearch( CharSequence query )
        {
        if ( friends != null )
            {
            if ( searchSubscription != null )
                {
                subscriptions.remove( searchSubscription );
                }
            // Filtering runs on the computation scheduler and results are posted to the main
            // thread. With queries "a" then "ab", the "a" search is dropped from the set once "ab"
            // starts.
            searchSubscription = Observable.from( friends )
                                           .subscribeOn( Schedulers.computation() )
                                           .filter( user -> user.matchesQuery( query ) )
                                           .toList()
                                           .observeOn( mainThread() )
                                           .subscribe( this::showUsers,
                                                       Throwable::printStackTrace );
            subscriptions.add( searchSubscription );
            }
        }



    /**
     * Example: searchActive false, text "a": isEmpty false equals searchActive, so it flips to
     * true and search mode turns on. Typing "ab" changes nothing. Clearing to "" makes isEmpty
     * true, which equals searchActive, so it flips back off.
     */
    private void onSearchTextChanged( CharSequence text )
        {
        boolean isEmpty = text.toString().isEmpty();
        if ( searchActive == isEmpty )
            {
            searchActive = !searchActive;
            activateSearch( searchActive );
            }
        }


    private void activateSearch( boolean activate )
        {
        btnClearSearch.setEnabled( activate );
        btnClearSearch.setImageResource(
                activate ? R.drawable.ic_close_white : R.drawable.ic_close_dark );

        txtFriendsLabel.setVisibility( activate ? View.GONE : View.VISIBLE );

        // Entering search mode passes null to the adapter; leaving it restores the full cached
        // friends list.
        showUsers( activate ? null : friends );
        }



    //----------------------------------------------------------------------------------------

    private void onDone()
        {
        // Reuses the launching intent, so the title and button extras go back with it, and the
        // selected ids replace the ids passed in.
        Intent intent = getIntent();
        long[] selectedIdsArray = Utils.longSetToArray( usersAdapter.getSelectedUserIds() );

        intent.putExtra( SELECTED_USERS_ID_EXTRA, selectedIdsArray );
        setResult( RESULT_OK, intent );
        finish();
        }



    @OnClick( R.id.btn_clear_search)
    public void onClearButtonClicked()
        {
        // Setting empty text fires the text-change streams, which rerun the search and turn search
        // mode off.
        txtSearch.setText( "" );
        Utils.hideKeyboard( this, txtSearch );
        }



    @OnEditorAction( R.id.txt_search)
    protected boolean onEditorAction( int actionId )
        {
        boolean consumed = false;
        // Only the Done action is consumed; other actions return false and keep their default
        // handling.
        if ( actionId == EditorInfo.IME_ACTION_DONE )
            {
            Utils.hideKeyboard( this, txtSearch );
            consumed = true;
            }

        return consumed;
        }



    //----------------------------------------------------------------------------------------
    @Override
    public boolean onCreateOptionsMenu( Menu menu )
        {
        // ACTION_BUTTON_TEXT carries a string resource id, defaulting to the standard done label.
        int doneTextId = getIntent().getIntExtra( ACTION_BUTTON_TEXT,
                                                  R.string.action_button_done );

        // addActionButton must run first, because the lines below style the actionButton it
        // provides.
        addActionButton( menu, doneTextId );
        actionButton.setTextColor( ContextCompat.getColor( this, R.color.accent ) );
        actionButton.setTextSize( TypedValue.COMPLEX_UNIT_SP, 14 );
        actionButton.setBackgroundResource( R.drawable.selectable_rectangle_background );
        actionButton.setOnClickListener( ( view ) -> onDone() );

        return true;
        }



    @Override
    protected int getLayoutId()
        {
        return R.layout.activity_select_users;
        }



    @Override
    protected int getTitleId()
        {
        // TITLE_TEXT carries a string resource id; without it the default select-users title is
        // used.
        return getIntent().getIntExtra( TITLE_TEXT, R.string.title_select_users );
        }

    }
