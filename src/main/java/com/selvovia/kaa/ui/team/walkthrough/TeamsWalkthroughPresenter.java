/*
 * Builds one HTML string from three content entries and hands it to the bound view as soon as bind
 * is called. The entries are looked up in the COMPETITION category by their tile keys. Each title
 * is upper-cased and bolded, then followed by its content, and a line break separates the tiles.
 * present does nothing, and unbind only drops the view reference.
 */
package com.selvovia.kaa.ui.team.walkthrough;

import android.content.Context;

import com.selvovia.kaa.data.content.CategoryEnum;
import com.selvovia.kaa.data.content.CustomContent;
import com.selvovia.kaa.data.content.CustomContentManager;
import com.selvovia.kaa.ui.base.interfaces.Presenter;
import com.selvovia.kaa.util.HtmlCompatUtil;

public class TeamsWalkthroughPresenter implements Presenter<TeamsWalkthroughView> {
  private Context context;
  private TeamsWalkthroughView view;

  public TeamsWalkthroughPresenter(Context context) {
    this.context = context;
  }

  @Override
  public void bind(TeamsWalkthroughView view) {
    this.view = view;
    // All three lookups must return non-null entries, because the code dereferences each title and
    // content body with no check.
    CustomContent tile1Content = CustomContentManager.getContent(CategoryEnum.COMPETITION,
        "how_it_works_tile_1");
    CustomContent tile2Content = CustomContentManager.getContent(CategoryEnum.COMPETITION,
        "how_it_works_tile_2");
    CustomContent tile3Content = CustomContentManager.getContent(CategoryEnum.COMPETITION,
        "how_it_works_tile_3");
    StringBuilder builder = new StringBuilder();
    // The result has the pattern bold(TITLE1) + content1 + <br /> + bold(TITLE2) + content2 + <br
    // /> + bold(TITLE3) + content3, so no break is added between a title and its own content.
    builder.append(HtmlCompatUtil.makeBold(tile1Content.getTitleHtml().toUpperCase()))
           .append(tile1Content.getContentHtml())
           .append("<br />")
           .append(HtmlCompatUtil.makeBold(tile2Content.getTitleHtml().toUpperCase()))
           .append(tile2Content.getContentHtml())
           .append("<br />")
           .append(HtmlCompatUtil.makeBold(tile3Content.getTitleHtml().toUpperCase()))
           .append(tile3Content.getContentHtml());
    view.setText(builder.toString());
  }

  @Override
  public void unbind() {
    view = null;
  }

  @Override
  public void present() {

  }
}
