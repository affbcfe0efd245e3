/*
 * Renders one RecyclerView row per log entry, showing its date, total points, a level badge loaded
 * with Picasso, exercise minutes or steps, and an optional strip of per-behavior cells. Entries
 * arrive through the constructor or setEntries. In this flow SummaryPresenter fills each entry's
 * ordered behavior values before they are handed over, and onBindViewHolder reads them. A row tap
 * pushes that entry's recorded date into a subject, which callers subscribe to through
 * getRowClicks. The current promotion is read once at construction and supplies the point labels
 * and the flag that decides whether behavior cells are visible.
 */
package com.selvovia.kaa.ui.profile.summary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.selvovia.kaa.R;
import com.selvovia.kaa.data.entries.Entry;
import com.selvovia.kaa.data.promotions.Promotion;
import com.selvovia.kaa.data.promotions.PromotionLevel;
import com.selvovia.kaa.data.promotions.PromotionManager;
import com.selvovia.kaa.util.DateUtil;
import com.selvovia.kaa.util.HtmlCompatUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class SummaryListAdapter extends RecyclerView.Adapter<SummaryListAdapter.SummaryViewHolder>
{
    private Context context;
    private String pointsFormatString;
    private List<Entry> entries;
    private Promotion promotion;
    private boolean showBehaviors;
    /**
     * The subject does not replay, so taps made before anyone subscribes are lost. Every
     * subscriber shares the same stream.
     */
    private PublishSubject<Date> rowClickSubject = PublishSubject.create();

    public SummaryListAdapter(Context context)
    {
        init(context, new ArrayList<>());
    }

    public SummaryListAdapter(Context context, List<Entry> entries)
    {
        init(context, entries);
    }

    private void init(Context context, List<Entry> entries)
    {
        this.context = context;
        this.entries = entries;
        // The promotion is captured only once. If the current promotion changes later, the labels
        // and behavior visibility of this adapter do not follow it.
        this.promotion = PromotionManager.getCurrent();
        this.pointsFormatString = context.getString(R.string.summary_points);
        this.showBehaviors = promotion.hasBehaviors();
    }

    public void setEntries(List<Entry> entries)
    {
        // A null list is replaced with an empty one so getItemCount never dereferences null. The
        // whole list is then redrawn at once, with no per-item change notifications.
        this.entries = entries == null ? new ArrayList<>() : entries;
        notifyDataSetChanged();
    }

    @Override
    public SummaryViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View view = LayoutInflater.from(parent.getContext())
                                  .inflate(R.layout.list_item_summary, parent, false);
        return new SummaryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SummaryViewHolder holder, int position)
    {
        Entry entry = entries.get(position);
        int points = entry.getTotalPoints();
        String pointsLabel = promotion.getPointLabel(points)
                                      .toLowerCase();
        holder.txtDate.setText(DateUtil.formatDate(entry.getRecordedOn(), DateUtil.FRIENDLY_FORMAT));
        holder.txtPoints.setText(String.valueOf(points));
        // Picasso ties the request to the ImageView, so when a row is recycled its earlier badge
        // load is replaced by this one.
        Picasso.with(context)
               .load(getLevelImageUrl(entry))
               .into(holder.imgLevel);
        showExercise(entry, holder);
        showBehaviors(entry, holder);

        // The listener is set again on every bind so that a recycled row reports the date of the
        // entry it shows now.
        holder.itemView.setOnClickListener(v -> rowClickSubject.onNext(entry.getRecordedOn()));
    }

    private void showExercise(Entry entry, SummaryViewHolder holder)
    {
        // An entry with neither exercise nor a completed behavior shows the log reminder in place
        // of the exercise text. The two views always take opposite visibility states.
        boolean showLogReminder = !entry.hasExercise() && !entry.hasCompletedBehavior();
        holder.txtExercise.setVisibility(showLogReminder ? View.GONE : View.VISIBLE);
        holder.txtLog.setVisibility(showLogReminder ? View.VISIBLE : View.GONE);
        // Minutes win when positive, and otherwise steps are shown, even when zero. For example, 0
        // minutes and 4500 steps formats summary_steps with 4500. The text is set even while the
        // view is hidden.
        if (entry.getExerciseMinutes() > 0)
        {
            holder.txtExercise.setText(HtmlCompatUtil.fromHtml(String.format(context.getString(R.string.summary_minutes), entry
                    .getExerciseMinutes())));
        } else
        {
            holder.txtExercise.setText(HtmlCompatUtil.fromHtml(String.format(context.getString(R.string.summary_steps), entry
                    .getExerciseSteps())));
        }
    }

    private String getLevelImageUrl(Entry entry)
    {
        PromotionLevel level = PromotionManager.getLevel(entry.getLevelEarned());
        // Null here means PromotionManager knows no level for the earned level value.
        return level == null ? null : level.getFullImageUrl();
    }

    private void showBehaviors(Entry entry, SummaryViewHolder holder)
    {
        // Old cells are removed because holders are recycled; without this, a previous entry's
        // cells would pile up. When the promotion has no behaviors the strip is hidden, but cells
        // are still built into it.
        holder.lytBehaviorColumns.setVisibility(showBehaviors ? View.VISIBLE : View.GONE);
        holder.lytBehaviorColumns.removeAllViews();

        for (Pair<Boolean, Integer> behavior : entry.getOrderedBehaviorValues())
        {
            View behaviorView;
            // Each pair is (isCheckbox, value). For example, (true, 3) draws a full check, (true,
            // 0) an empty one, and (false, 3) the text 3.
            if (behavior.first) //checkbox
            {
                behaviorView = createBehaviorImage(behavior.second != 0);
            } else
            {
                behaviorView = createBehaviorTextView(behavior.second);
            }
            // Weight 1 on every cell spreads the columns evenly. This matches the header icons in
            // SummaryView, which also use weight 1 in the same behavior order.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                             1F);
            holder.lytBehaviorColumns.addView(behaviorView, params);

        }
    }

    private View createBehaviorImage(boolean value)
    {
        ImageView checkImage = new ImageView(context);
        checkImage.setImageResource(value ? R.drawable.ic_check_full : R.drawable.ic_check_empty);
        return checkImage;
    }

    private View createBehaviorTextView(int value)
    {
        TextView textView = new TextView(context);
        textView.setText(String.valueOf(value));
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    public Observable<Date> getRowClicks()
    {
        // Returned as a plain Observable so subscribers can listen but cannot push dates.
        return rowClickSubject.asObservable();
    }

    @Override
    public int getItemCount()
    {
        return entries.size();
    }

    /**
     * The fields are package-visible so the binding class can assign them, and they hold values
     * only after ButterKnife.bind runs in the constructor.
     */
    public class SummaryViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.txt_entry_date)
        TextView txtDate;
        @BindView(R.id.txt_entry_exercise)
        TextView txtExercise;
        @BindView(R.id.txt_log)
        TextView txtLog;
        @BindView(R.id.txt_entry_points)
        TextView txtPoints;
        @BindView(R.id.img_entry_level)
        ImageView imgLevel;
        @BindView(R.id.lyt_behavior_columns)
        ViewGroup lytBehaviorColumns;

        public SummaryViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
