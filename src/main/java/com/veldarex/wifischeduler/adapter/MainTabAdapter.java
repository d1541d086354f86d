package com.veldarex.wifischeduler.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.veldarex.wifischeduler.fragment.MainTabFragment;

import java.util.ArrayList;

/**
 * Has two pages. The page position becomes the fragment's "type", so 0 is "Turn On" and 1 is "Turn
 * Off".
 */
public class MainTabAdapter extends FragmentStatePagerAdapter {
  private final String[] TITLES = {
      "Turn On", "Turn Off"
  };

  ArrayList<MainTabFragment> fragments;

  public MainTabAdapter(FragmentManager fm) {
    super(fm);
    fragments = new ArrayList<>();
  }

  @Override
  public int getCount() {
    return TITLES.length;
  }

  @Override
  public String getPageTitle(int position) {
    return TITLES[position];
  }

  @Override
  public Fragment getItem(int position) {
    MainTabFragment mainTabFragment = new MainTabFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("type", position);
    mainTabFragment.setArguments(bundle);
    // Each created fragment is appended and never removed, and getFragment indexes this list in
    // creation order.
    fragments.add(mainTabFragment);
    return mainTabFragment;
  }

  /**
   * After the activity is recreated, the pager restores its fragments from the saved state without
   * calling getItem, so they are added to the list here.
   */
  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Object fragment = super.instantiateItem(container, position);
    if (!fragments.contains(fragment)) {
      fragments.add((MainTabFragment) fragment);
    }
    return fragment;
  }

  public MainTabFragment getFragment(int index){
    if(fragments!= null && fragments.size() >= index+1 && fragments.get(0) != null){
      return fragments.get(index);
    }else{
      return null;
    }
  }

  @Override
  public void notifyDataSetChanged() {
    // Forwards only to fragments created or restored so far and does not call the superclass.
    for(MainTabFragment mainTabFragment : fragments){
      mainTabFragment.notifyDataSetChanged();
    }
  }
}
