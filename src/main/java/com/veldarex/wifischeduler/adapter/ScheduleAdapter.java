/*
 * Shows schedules as cards in a RecyclerView, from the list that setList passes in. Each bound
 * card shows the time as HH:MM and colors each of the seven day labels by the schedule's day mask.
 * Its switch writes the on flag through DB.update. Its menu delete removes the schedule from both
 * the list and the database. Tapping the card opens SetupActivity with the schedule's id and type,
 * so that activity edits the stored object.
 */
package com.veldarex.wifischeduler.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.activity.SetupActivity;
import com.veldarex.wifischeduler.common.Constants;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.DB;

import java.util.ArrayList;

/**
 * 예약 기능 List Adapter
 */
public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
  private String TAG = "ScheduleAdapter";
  private ArrayList<Schedule> items;
  private Activity activity;

  public ScheduleAdapter(Activity activity) {
    this.activity = activity;
    items = new ArrayList<>();
  }

  @Override public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_schedule, parent, false);
    ViewHolder viewHolder = new ViewHolder(v);
    return viewHolder;
  }

  /**
   * position is captured for the delete action, which removes that index from the list.
   */
  @Override public void onBindViewHolder(ViewHolder holder, final int position) {
    final Schedule item = items.get(position);
    holder.layout.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(activity, SetupActivity.class);
        intent.putExtra("id", item.getId());
        intent.putExtra("type", item.getType());
        activity.startActivity(intent);
      }
    });
    // A recycled holder still carries the menu it was inflated with before, so clearing first
    // keeps the items from being doubled.
    holder.toolbar.getMenu().clear();
    holder.toolbar.inflateMenu(R.menu.menu_schedule_item);
    holder.toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
      @Override public boolean onMenuItemClick(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
          case R.id.action_delete:
            items.remove(position);
            DB.delete(Schedule.class, "id", item.getId());
            notifyDataSetChanged();
            break;
        }
        return true;
      }
    });

    // The old listener is removed before setChecked, so setting a recycled switch to this item's
    // state does not fire the previous item's listener and write that value to the database.
    holder.switchOn.setOnCheckedChangeListener(null);
    holder.switchOn.setChecked(item.isOn());
    holder.switchOn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override public void onCheckedChanged(CompoundButton buttonView, final boolean isChecked) {
        // Realm objects may only be changed inside a write transaction, which DB.update provides.
        DB.update(new DB.Update() {
          @Override public void execute() {
            item.setOn(isChecked);
          }
        });
      }
    });

    // A label is highlighted only when every bit of Constants.DAYS[i] is set in the schedule's
    // mask. The labels are indexed in the same order as the array.
    for(int i=0; i<holder.days.size(); i++){
      if((item.getDaysOfWeek() & Constants.DAYS[i]) == Constants.DAYS[i]){
        holder.days.get(i).setTextColor(activity.getResources().getColor(R.color.colorAccent));
      }else{
        holder.days.get(i).setTextColor(activity.getResources().getColor(R.color.graya));
      }
    }
    // Pads to two digits: hour 7 and minute 5 show as "07:05".
    holder.time.setText(String.format("%02d:%02d", item.getHour(), item.getMinute()));
  }

  /**
   * The position is used as the id, so ids are not stable across deletions.
   */
  @Override public long getItemId(int position) {
    return position;
  }

  @Override public int getItemCount() {
    // Guards against setList having been called with null.
    return items == null ? 0 : items.size();
  }

  /**
   * Stores the caller's list itself, so a delete made here also removes the item from the list the
   * caller holds.
   */
  public void setList(ArrayList<Schedule> itemList) {
    items = itemList;
    notifyDataSetChanged();
  }

  /**
   * Looks up the card's views once per holder. days holds labels d1 to d7 in the index order the
   * day loop in onBindViewHolder uses.
   */
  public class ViewHolder extends RecyclerView.ViewHolder {
    View layout;
    Toolbar toolbar;
    TextView time;
    ArrayList<TextView> days;
    Switch switchOn;

    public ViewHolder(View itemView) {
      super(itemView);
      layout = itemView.findViewById(R.id.card);
      time = (TextView) itemView.findViewById(R.id.txt_time);
      toolbar = (Toolbar) itemView.findViewById(R.id.toolbar_more);
      switchOn = (Switch) itemView.findViewById(R.id.switch_on);
      days = new ArrayList<>();
      days.add((TextView) itemView.findViewById(R.id.txt_d1));
      days.add((TextView) itemView.findViewById(R.id.txt_d2));
      days.add((TextView) itemView.findViewById(R.id.txt_d3));
      days.add((TextView) itemView.findViewById(R.id.txt_d4));
      days.add((TextView) itemView.findViewById(R.id.txt_d5));
      days.add((TextView) itemView.findViewById(R.id.txt_d6));
      days.add((TextView) itemView.findViewById(R.id.txt_d7));
    }
  }
}
