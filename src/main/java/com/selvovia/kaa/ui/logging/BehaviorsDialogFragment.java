/*
 * Builds a dialog that describes every behavior from PromotionManager.getAllBehaviors, in the
 * order that call returns them. Each behavior becomes one inflated info view with its icon, its
 * name, an optional threshold label, and its description. The description is converted from
 * markdown to HTML and shown with links that can be tapped. The views are stacked in a padded
 * vertical layout inside a ScrollView, so a long list can scroll. The dialog takes no arguments,
 * so each showing rereads all behaviors.
 */
package com.selvovia.kaa.ui.logging;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.promotions.BehaviorPointThreshold;
import com.selvovia.kaa.data.promotions.PromotionBehavior;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.selvovia.kaa.util.MarkdownParser;
import com.squareup.picasso.Picasso;

public class BehaviorsDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        // getDimension returns pixels as a float, and the cast drops any fraction; the same value
        // pads all four sides.
        int padding = (int) getResources().getDimension(R.dimen.default_margin);
        LinearLayout lytBehaviors = new LinearLayout(getActivity());
        lytBehaviors.setOrientation(LinearLayout.VERTICAL);
        lytBehaviors.setPadding(padding, padding, padding, padding);

        for (PromotionBehavior pb : PromotionManager.getAllBehaviors()) {
            View view = getBehaviorInfoView(pb, inflater, lytBehaviors);
            lytBehaviors.addView(view);
        }
        // A ScrollView holds exactly one child, so the whole vertical list goes into it as a
        // single layout.
        ScrollView lytScroll = new ScrollView(getActivity());
        lytScroll.addView(lytBehaviors);

        return new AlertDialog.Builder(getActivity())
                .setView(lytScroll)
                .setTitle(R.string.behaviors_dialog_title)
                .create();
    }

    private View getBehaviorInfoView(PromotionBehavior pb, LayoutInflater inflater, ViewGroup parent) {
        // The parent is passed so its layout params apply, but attachToRoot is false because the
        // caller adds the view itself.
        View view = inflater.inflate(R.layout.lyt_behavior_info, parent, false);
        ImageView imgIcon = (ImageView) view.findViewById(R.id.img_behavior_icon);
        TextView txtName = (TextView) view.findViewById(R.id.txt_behavior_name);
        TextView txtContent = (TextView) view.findViewById(R.id.txt_behavior_content);

        BehaviorPointThreshold bpt = pb.getThreshold();
        // For example, a behavior named "Walking" whose threshold label is "5" gets the title
        // "Walking = 5"; with no threshold, it keeps just its name.
        String threshold = bpt != null ? (" = " + pb.getThreshold().getValueLabel()) : "";

        txtName.setText(pb.getName() + threshold);
        // The markdown content becomes an HTML string, which is then turned into styled text the
        // TextView can show.
        txtContent.setText(HtmlCompatUtil.fromHtml(MarkdownParser.markdownToHtml(pb.getContent())));
        txtContent.setLinkTextColor(ContextCompat.getColor(getActivity(), R.color.text_link));
        // Links in the styled text respond to taps only with a LinkMovementMethod set.
        txtContent.setMovementMethod(new LinkMovementMethod());
        Picasso.with(getActivity()).load(pb.getFullImageUrl()).into(imgIcon);

        return view;
    }
}
