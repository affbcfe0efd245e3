/*
 * Connects ComposeWallPostActivity to its layout. It looks up the author image, name, content box,
 * image preview, tag list and post button by ID and assigns them to the activity's fields. It also
 * wires the post, photo and tag buttons to their click methods. unbind reverses this by clearing
 * the fields and detaching the listeners, and it can run only once.
 */
package com.selvovia.kaa.ui.wall;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;
import com.selvovia.kaa.ui.base.ToolbarActivity_ViewBinding;

public class ComposeWallPostActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  private ComposeWallPostActivity target;

  private View btnPostView;
  private View btnPhotoView;
  private View btnTagView;

  @UiThread
  public ComposeWallPostActivity_ViewBinding(ComposeWallPostActivity target) {
    // With no root view given, lookups start at the window's decor view, which contains the whole
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComposeWallPostActivity_ViewBinding(final ComposeWallPostActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws, naming the described field, if the ID is not found or the view
    // has the wrong type.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", EditText.class);
    target.imgUploaded = Utils.findRequiredViewAsType(source, R.id.img_content_image, "field 'imgUploaded'", ImageView.class);
    target.listTags = Utils.findRequiredViewAsType(source, R.id.list_tags, "field 'listTags'", RecyclerView.class);
    // One lookup serves both the btnPost field and its click handler; the view is kept so unbind
    // can detach the listener later.
    view = Utils.findRequiredView(source, R.id.btn_post, "field 'btnPost' and method 'onPostButtonClicked'");
    target.btnPost = Utils.castView(view, R.id.btn_post, "field 'btnPost'", Button.class);
    btnPostView = view;
    // The debouncing listener drops clicks that arrive in quick succession, so a rapid double tap
    // does not send the post twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPostButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_photo, "method 'onPhotoButtonClicked'");
    btnPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoButtonClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_tag, "method 'onTagButtonClicked'");
    btnTagView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTagButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ComposeWallPostActivity target = this.target;
    // A second unbind is rejected because the target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.txtName = null;
    target.txtContent = null;
    target.imgUploaded = null;
    target.listTags = null;
    target.btnPost = null;

    // Detaching the listeners stops the buttons from holding the anonymous listeners, which
    // reference the activity.
    btnPostView.setOnClickListener(null);
    btnPostView = null;
    btnPhotoView.setOnClickListener(null);
    btnPhotoView = null;
    btnTagView.setOnClickListener(null);
    btnTagView = null;

    // The base binding is cleared last, after this class's own fields and listeners.
    super.unbind();
  }
}
