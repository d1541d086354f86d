/*
 * Shows one page of schedules in a RecyclerView. onCreateView builds the list and its
 * ScheduleAdapter, then calls notifyDataSetChanged for the first load, which queries DB for the
 * schedules whose type is the "type" argument. The fragment must carry arguments; a missing "type"
 * key reads as 0, the Turn On page.
 */
package com.veldarex.wifischeduler.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.veldarex.wifischeduler.R;
import com.veldarex.wifischeduler.adapter.ScheduleAdapter;
import com.veldarex.wifischeduler.data.Schedule;
import com.veldarex.wifischeduler.util.DB;

import java.util.ArrayList;

/**
 * Lists the stored schedules whose type is the "type" argument.
 */
public class MainTabFragment extends Fragment {
  ScheduleAdapter scheduleAdapter;

  @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_main_tab, container, false);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
    scheduleAdapter = new ScheduleAdapter(getActivity());
    recyclerView.setAdapter(scheduleAdapter);
    notifyDataSetChanged();
    return recyclerView;
  }

  /**
   * Reloads the list from the store. Before the view exists there is nothing to reload.
   */
  public void notifyDataSetChanged() {
    if (scheduleAdapter != null) {
      // The query result is copied into a fresh ArrayList before the adapter gets it.
      scheduleAdapter.setList(new ArrayList<>(DB.getData(Schedule.class, "type", getArguments().getInt("type"))));
    }
  }
}
