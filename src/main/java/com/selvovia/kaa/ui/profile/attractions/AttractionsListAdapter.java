/*
 * RecyclerView adapter that shows destinations as attraction rows. Each row is drawn either as an
 * earned entry, with name, description and a remote icon, or as a locked entry that offers a log
 * button. Clicks are not acted on here; they are pushed into two PublishSubjects, exposed as
 * Observables, which AttractionsView passes on to its presenter. The list can be replaced as a
 * whole with setDestinations or one element swapped with updateAttraction, and each notifies the
 * RecyclerView of the change.
 */
package com.selvovia.kaa.ui.profile.attractions;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.destinations.Destination;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AttractionsListAdapter extends RecyclerView.Adapter<AttractionsListAdapter.AttractionViewHolder> {


    //region Fields
    private List<Destination> destinations;
    private Context context;
    /**
     * A PublishSubject delivers only the clicks made after a subscriber attaches; clicks while
     * nothing is subscribed are lost.
     */
    private PublishSubject<Destination> onClickSubject = PublishSubject.create();
    private PublishSubject<Destination> onLogClickSubject = PublishSubject.create();
    private int quizAnsweredColor;
    private int quizUnansweredColor;
    //endregion

    //region Constructors & Init
    public AttractionsListAdapter(Context context) {
        init(context, new ArrayList<Destination>());
    }

    public AttractionsListAdapter(List<Destination> destinations, Context context) {
        init(context, destinations);
    }

    /**
     * Both constructors go through here, and the two colours are resolved once from the given
     * context rather than on every bind.
     */
    private void init(Context context, List<Destination> destinations) {
        this.destinations = destinations;
        this.context = context;
        this.quizAnsweredColor = ContextCompat.getColor(context, R.color.text_primary_light_context);
        this.quizUnansweredColor = ContextCompat.getColor(context, R.color.text_disabled_light_context);
    }

    public void setDestinations(List<Destination> destinations) {
        // A null argument becomes an empty list, so getItemCount then returns 0.
        // notifyDataSetChanged rebinds every visible row.
        this.destinations = destinations == null ? new ArrayList<>() : destinations;
        this.notifyDataSetChanged();
    }
    //endregion

    //region View Creation
    @Override
    public AttractionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. The parent is still
        // passed so the row's layout params are resolved against it.
        View root = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_attraction, parent, false);
        return new AttractionViewHolder(root);
    }

    @Override
    public void onBindViewHolder(AttractionViewHolder holder, int position) {

        Destination destination = destinations.get(position);

        // The string resource is used as a format pattern with the day as its single argument. It
        // is set before the branch, so earned and locked rows both show it.
        holder.txtNumber.setText(String.format(context.getString(R.string.destination_number), destination.getDay()));

        // Both branches reset visibility, enabled state and both listeners, because a recycled
        // holder keeps whatever the previous row left on it.
        if (destination.isEarned()) {
            showEarnedAttraction(holder, destination);
        } else {
            showUnearnedAttraction(holder, destination);
        }
    }

    private void showEarnedAttraction(AttractionViewHolder holder, Destination destination) {
        holder.txtName.setText(destination.getName());
        holder.txtBlurb.setText(destination.getDescription());
        holder.txtBlurb.setVisibility(View.VISIBLE);
        Picasso.with(this.context).load(destination.getIcon1Url()).into(holder.imgIcon);
        // The trivia label is visible only while this destination's quiz is unanswered.
        holder.txtTrivia.setVisibility(destination.isQuizAnswered() ? View.GONE : View.VISIBLE);
        holder.btnLog.setVisibility(View.GONE);
        holder.imgArrow.setVisibility(View.VISIBLE);
        holder.itemView.setEnabled(true);
        // The lambda captures this destination, and the listener is replaced at each bind, so a
        // recycled row emits the item last bound to it.
        holder.itemView.setOnClickListener(v -> {
            this.onClickSubject.onNext(destination);
        });
        // Clearing the log listener stops a row that was locked at its previous bind from still
        // emitting log clicks now that it is earned.
        holder.btnLog.setOnClickListener(null);
    }

    private void showUnearnedAttraction(AttractionViewHolder holder, Destination destination) {
        holder.txtName.setText(R.string.attraction_locked);
        holder.txtBlurb.setText(R.string.empty);
        holder.txtBlurb.setVisibility(View.GONE);
        holder.txtTrivia.setVisibility(View.GONE);
        holder.imgIcon.setImageResource(R.drawable.ic_locked);
        holder.btnLog.setVisibility(View.VISIBLE);
        holder.imgArrow.setVisibility(View.GONE);
        // With the row disabled and its listener removed, only the log button reacts in the locked
        // state.
        holder.itemView.setEnabled(false);
        holder.itemView.setOnClickListener(null);
        holder.btnLog.setOnClickListener(v -> onLogClickSubject.onNext(destination));
    }

    public void updateAttraction(Destination destination) {
        // indexOf uses Destination's equals, so the incoming object must compare equal to the
        // stored one. An unknown destination is ignored and nothing is notified.
        int index = destinations.indexOf(destination);
        if (index > -1) {
            destinations.set(index, destination);
            notifyItemChanged(index);
        }
    }

    @Override
    public int getItemCount() {
        return destinations.size();
    }

    public Observable<Destination> getDestinationClicks() {
        return onClickSubject.asObservable();
    }

    public Observable<Destination> getLogClicks() {
        return onLogClickSubject.asObservable();
    }
    //endregion


    public class AttractionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_attraction_number)
        TextView txtNumber;
        @BindView(R.id.txt_attraction_name)
        TextView txtName;
        @BindView(R.id.txt_attraction_blurb)
        TextView txtBlurb;
        @BindView(R.id.img_attraction_icon)
        ImageView imgIcon;
        @BindView(R.id.txt_trivia_label)
        TextView txtTrivia;
        @BindView(R.id.btn_log)
        Button btnLog;
        @BindView(R.id.img_arrow_right)
        ImageView imgArrow;

        public AttractionViewHolder(View root) {
            super(root);
            ButterKnife.bind(this, root);
        }
    }
}
