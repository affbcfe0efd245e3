/*
 * Wires a PostView to its layout. The two-argument constructor looks up each required child view
 * by id and assigns it to the matching field of the target, then loads two tint colors and three
 * tag-format strings from resources. unbind nulls the view fields and drops the target. The
 * one-argument form searches the target itself, so the layout must already be inflated into it.
 * The target field is the shared state: unbind works once, and a second call throws.
 */
package com.selvovia.kaa.ui.posts;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.selvovia.kaa.R;

public class PostView_ViewBinding implements Unbinder {
  private PostView target;

  @UiThread
  public PostView_ViewBinding(PostView target) {
    // Uses the PostView as both the object whose fields are set and the view tree to search.
    this(target, target);
  }

  @UiThread
  public PostView_ViewBinding(PostView target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is missing or the view has another
    // type, so every id here must exist in the inflated layout.
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.txtName = Utils.findRequiredViewAsType(source, R.id.txt_name, "field 'txtName'", TextView.class);
    target.txtTime = Utils.findRequiredViewAsType(source, R.id.txt_time, "field 'txtTime'", TextView.class);
    target.txtContent = Utils.findRequiredViewAsType(source, R.id.txt_content, "field 'txtContent'", TextView.class);
    target.imgContent = Utils.findRequiredViewAsType(source, R.id.img_content_image, "field 'imgContent'", ImageView.class);
    target.imgResource = Utils.findRequiredViewAsType(source, R.id.img_resource_image, "field 'imgResource'", ImageView.class);
    target.lytResource = Utils.findRequiredViewAsType(source, R.id.lyt_shared_resource, "field 'lytResource'", ViewGroup.class);
    target.txtResourceTitle = Utils.findRequiredViewAsType(source, R.id.txt_resource_title, "field 'txtResourceTitle'", TextView.class);
    target.txtResourceDate = Utils.findRequiredViewAsType(source, R.id.txt_resource_date, "field 'txtResourceDate'", TextView.class);
    target.txtResourceContent = Utils.findRequiredViewAsType(source, R.id.txt_resource_content, "field 'txtResourceContent'", TextView.class);
    // btnMore, btnReply and lytPost are looked up without a type check, matching their plain View
    // fields.
    target.btnMore = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore'");
    target.lytLike = Utils.findRequiredViewAsType(source, R.id.lyt_like, "field 'lytLike'", ViewGroup.class);
    target.btnLike = Utils.findRequiredViewAsType(source, R.id.btn_like, "field 'btnLike'", ImageView.class);
    target.lytReply = Utils.findRequiredViewAsType(source, R.id.lyt_reply, "field 'lytReply'", ViewGroup.class);
    target.btnReply = Utils.findRequiredView(source, R.id.btn_reply, "field 'btnReply'");
    target.txtReplyCount = Utils.findRequiredViewAsType(source, R.id.txt_reply_count, "field 'txtReplyCount'", TextView.class);
    target.txtLikeCount = Utils.findRequiredViewAsType(source, R.id.txt_like_count, "field 'txtLikeCount'", TextView.class);
    target.lytPost = Utils.findRequiredView(source, R.id.lyt_post, "field 'lytPost'");

    // Colors go through ContextCompat and strings through Resources, both resolved against the
    // source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.notLikedColor = ContextCompat.getColor(context, R.color.tint_not_liked);
    target.likedColor = ContextCompat.getColor(context, R.color.tint_liked);
    target.tagsOne = res.getString(R.string.wall_post_tags_one);
    target.tagsTwo = res.getString(R.string.wall_post_tags_two);
    target.tagsMany = res.getString(R.string.wall_post_tags_many);
  }

  @Override
  @CallSuper
  public void unbind() {
    PostView target = this.target;
    // A null target means unbind already ran; clearing the target before the fields makes any
    // second call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the view fields are cleared; the colors and strings keep their values.
    target.imgUser = null;
    target.txtName = null;
    target.txtTime = null;
    target.txtContent = null;
    target.imgContent = null;
    target.imgResource = null;
    target.lytResource = null;
    target.txtResourceTitle = null;
    target.txtResourceDate = null;
    target.txtResourceContent = null;
    target.btnMore = null;
    target.lytLike = null;
    target.btnLike = null;
    target.lytReply = null;
    target.btnReply = null;
    target.txtReplyCount = null;
    target.txtLikeCount = null;
    target.lytPost = null;
  }
}
