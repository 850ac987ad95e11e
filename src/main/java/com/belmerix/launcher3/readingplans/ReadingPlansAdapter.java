/*
 * Binds a list of ReadingPlanItem to plan rows. setPlans replaces the whole list and redraws every
 * row. Each bind fills the title, the day and percentage text and the image, and sets new click
 * and long-click listeners for that row's item.
 */
package com.belmerix.launcher3.readingplans;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belmerix.bible.lib.model.readingplans.ReadingPlan;
import com.home.bible.verse.prayer.R;

import java.util.ArrayList;
import java.util.List;

import app.games.ImageLoader;
import app.games.OnItemClickListener;
import app.games.ReadingPlanItem;
import app.games.ReadingPlansItemClickListener;

/**
 * The rows of My plans: image, title and progress. A tap goes to the item listener; a long press
 * opens the plan's sheet (reset, remove, reminder) through the plans listener.
 */
public class ReadingPlansAdapter extends RecyclerView.Adapter<ReadingPlansAdapter.Holder> {

    private final Context context;
    private final OnItemClickListener<ReadingPlanItem> itemListener;
    private final ReadingPlansItemClickListener plansListener;
    /**
     * The list starts empty, so getItemCount is 0 before setPlans. setPlans keeps the caller's
     * list itself, so later changes to that list appear only after another notify.
     */
    private List<ReadingPlanItem> plans = new ArrayList<>();

    public ReadingPlansAdapter(Context context, OnItemClickListener<ReadingPlanItem> itemListener,
                               ReadingPlansItemClickListener plansListener) {
        this.context = context;
        this.itemListener = itemListener;
        this.plansListener = plansListener;
    }

    public void setPlans(List<ReadingPlanItem> plans) {
        this.plans = plans;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.plan_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ReadingPlanItem item = plans.get(position);
        ReadingPlan plan = item.getReadingPlan();
        holder.title.setText(plan.getTitle());
        // For example, posY 4 of a 21-day plan with progress 20 gives the day text for 5 and 21,
        // then a middle dot, then the percentage text for 20.
        holder.progress.setText(context.getString(R.string.plan_day_progress, plan.getPosY() + 1, plan.getDays())
                + " · " + context.getString(R.string.num_percentage, plan.getProgress()));
        ImageLoader.with(holder.image).load(plan.getImage_url()).into(holder.image);
        // The position is read when the click happens, so it is current even if rows moved after
        // binding. The item is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> itemListener.onItemClick(v, item, holder.getBindingAdapterPosition()));
        holder.itemView.setOnLongClickListener(v -> {
            // With no plans listener, the long press returns false and is not consumed.
            if (plansListener != null) plansListener.onPlanSelected(plan);
            return plansListener != null;
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView title;
        final TextView progress;

        Holder(View view) {
            super(view);
            image = view.findViewById(R.id.plan_image);
            title = view.findViewById(R.id.plan_title);
            progress = view.findViewById(R.id.plan_days);
        }
    }
}
