/*
 * Connects SelectUsersActivity to its layout: required views are looked up by id, cast and stored
 * in the activity's fields. The search box's editor actions and the clear button's clicks are
 * forwarded to the activity's handlers. unbind reverses this, nulling the fields and detaching
 * both listeners before the parent binding unbinds.
 */
package com.selvovia.kaa.ui.users;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class SelectUsersActivity_ViewBinding extends ToolbarActivity_ViewBinding
    {
    private SelectUsersActivity target;

    /**
     * The two views with listeners are kept so unbind can detach those listeners.
     */
    private View txtSearchView;
    private View btnClearSearchView;


    @UiThread
    public SelectUsersActivity_ViewBinding( SelectUsersActivity target )
        {
        // Without an explicit root, views are searched from the window's decor view.
        this( target, target.getWindow().getDecorView() );
        }



    @UiThread
    public SelectUsersActivity_ViewBinding( final SelectUsersActivity target, View source )
        {
        super( target, source );

        this.target = target;

        View view;
        // findRequiredView fails with the given description when the id is missing from the
        // layout, so each id must exist.
        view = Utils.findRequiredView( source, R.id.txt_search, "field 'txtSearch' and method 'onEditorAction'" );
        target.txtSearch = Utils.castView( view, R.id.txt_search, "field 'txtSearch'", EditText.class );
        txtSearchView = view;
        ( (TextView) view ).setOnEditorActionListener( new TextView.OnEditorActionListener()
            {
            @Override
            public boolean onEditorAction( TextView p0, int p1, KeyEvent p2 )
                {
                // Only the action id is forwarded; the TextView and KeyEvent are ignored.
                return target.onEditorAction( p1 );
                }
            } );

        view = Utils.findRequiredView( source, R.id.btn_clear_search, "field 'btnClearSearch' and method 'onClearButtonClicked'" );
        target.btnClearSearch = Utils.castView( view, R.id.btn_clear_search, "field 'btnClearSearch'", ImageView.class );
        btnClearSearchView = view;
        // DebouncingOnClickListener drops clicks that follow too closely after one it has just
        // handled.
        view.setOnClickListener( new DebouncingOnClickListener()
            {
            @Override
            public void doClick( View p0 )
                {
                target.onClearButtonClicked();
                }
            } );

        target.listUsers = Utils.findRequiredViewAsType( source, R.id.list_users, "field 'listUsers'", RecyclerView.class );
        target.listTags = Utils.findRequiredViewAsType( source, R.id.list_tags, "field 'listTags'", EmptyViewRecyclerView.class );
        target.tagsEmptyView = Utils.findRequiredView( source, R.id.tags_empty_view, "field 'tagsEmptyView'" );
        target.txtFriendsLabel = Utils.findRequiredViewAsType( source, R.id.txt_friends_label, "field 'txtFriendsLabel'", TextView.class );
        }



    @Override
    public void unbind()
        {
        SelectUsersActivity target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if ( target == null ) throw new IllegalStateException( "Bindings already cleared." );

        this.target = null;

        target.txtSearch = null;
        target.btnClearSearch = null;
        target.listUsers = null;
        target.listTags = null;
        target.tagsEmptyView = null;
        target.txtFriendsLabel = null;

        ( (TextView) txtSearchView ).setOnEditorActionListener( null );
        txtSearchView = null;

        btnClearSearchView.setOnClickListener( null );
        btnClearSearchView = null;

        // The parent unbinds last, after this class has released its own fields and listeners.
        super.unbind();
        }
    }
