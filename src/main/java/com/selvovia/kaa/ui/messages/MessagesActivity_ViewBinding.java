/*
 * Connects MessagesActivity's six list and empty-state fields to views in its window, on top of
 * the DrawerActivity bindings done by the superclass. The one-argument constructor searches the
 * window's decor view. unbind clears these fields before handing off to the superclass unbind.
 */
package com.selvovia.kaa.ui.messages;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.DrawerActivity_ViewBinding;
import com.selvovia.kaa.ui.views.EmptyViewRecyclerView;

public class MessagesActivity_ViewBinding extends DrawerActivity_ViewBinding {
    private MessagesActivity target;

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessagesActivity_ViewBinding(MessagesActivity target, View source) {
        // The superclass binds its own fields before the fields of this screen are looked up.
        super(target, source);

        this.target = target;

        // A missing id or a wrong view class makes the lookup fail immediately, with the quoted
        // field name in the error.
        target.lytActivity = Utils.findRequiredViewAsType(source, R.id.activity_messages, "field 'lytActivity'", ViewGroup.class);
        target.listConversations = Utils.findRequiredViewAsType(source, R.id.list_conversations, "field 'listConversations'", EmptyViewRecyclerView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.view_empty_list, "field 'emptyView'");
        target.emptyViewImage = Utils.findRequiredViewAsType(source, R.id.view_empty_list_image, "field 'emptyViewImage'", ImageView.class);
        target.emptyViewTitle = Utils.findRequiredViewAsType(source, R.id.view_empty_list_title, "field 'emptyViewTitle'", TextView.class);
        target.emptyViewContent = Utils.findRequiredViewAsType(source, R.id.view_empty_list_content, "field 'emptyViewContent'", TextView.class);
    }

    @Override
    public void unbind() {
        // Clearing this.target first makes a repeated unbind throw before any field or superclass
        // binding is touched.
        MessagesActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.lytActivity = null;
        target.listConversations = null;
        target.emptyView = null;
        target.emptyViewImage = null;
        target.emptyViewTitle = null;
        target.emptyViewContent = null;

        super.unbind();
    }
}
