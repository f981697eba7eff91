/*
 * Pages a list of ConsultFragment in a view pager. setFragments swaps the whole list, and because
 * getItemPosition reports every page as gone, the pager rebuilds all pages from the new list.
 * setPrimaryItem follows the page in front and moves the visibility hint from the previous page to
 * the new one.
 */
package com.brisalia.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.brisalia.news.ConsultFragment;

import java.util.ArrayList;

public class FragmentListAdapter extends FragmentStatePagerAdapter{
	private FragmentManager fragmentManager;
	private ArrayList<ConsultFragment> fragments;
	
	/**
	 * Leaves the list null, so setFragments must run before the pager asks for a count.
	 */
	public FragmentListAdapter(FragmentManager fm) {
		super(fm);
		this.fragmentManager= fm;
	}
	public FragmentListAdapter(FragmentManager fm, ArrayList<ConsultFragment> fragments) {
		super(fm);
		this.fragmentManager= fm;
		this.fragments = fragments;
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getItemPosition(Object object) {
        // -2 equals PagerAdapter.POSITION_NONE, so after notifyDataSetChanged no old page keeps
        // its position.
        return -2;  //这个方法用来表示更新所有Fragment
    }

	@Override
	public void destroyItem(View container, int position, Object object) {
		super.destroyItem(container, position, object);
	}


	public void setFragments(ArrayList<ConsultFragment> fragments) {
		if (this.fragments != null){
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for(Fragment f:this.fragments){
                ft.remove(f);
            }
			ft.commit();
			// Runs the removals at once, so the old fragments are gone before notifyDataSetChanged
			// makes the pager build pages from the new list.
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	/**
	 * The served support library's state pager adapter doesn't tell its pages when they show; the
	 * channel pages load when they do, so this tells them.
	 */
	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		if (object != primaryItem) {
			if (primaryItem != null) {
				primaryItem.setUserVisibleHint(false);
			}
			primaryItem = (Fragment) object;
			primaryItem.setUserVisibleHint(true);
		}
	}

	private Fragment primaryItem;

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return super.instantiateItem(container, position);
	}
	

}
