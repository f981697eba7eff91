/*
 * Fragment whose whole root view is clickable; each click opens a single-choice dialog with three
 * fixed items and confirm and cancel buttons. The three listener classes share state through the
 * package-visible activity and selectedId fields. Opening the dialog resets selectedId to -1,
 * tapping an item sets it, and confirming either reports it or falls back to 0.
 */
package com.brisalia.news;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ltest.R;

@SuppressLint("InflateParams") public class FilterFragment extends Fragment implements View.OnClickListener {
	private View rootView;
	Activity activity;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = activity;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_filter, null);
		initViews();
		return rootView;
	}
	
	private void initViews() {
		rootView.setOnClickListener(this);
	}
	
	int selectedId;
	
	private void showSingleChoiceDialog() {
		final String[] subjects = {"1", "2", "3"};
		// -1 means nothing has been tapped, even though item 0 is shown checked;
		// FilterConfirmListener replaces it with 0.
		selectedId = -1;
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.ic_launcher);
		builder.setTitle("单选Dialog");
		builder.setSingleChoiceItems(subjects, 0, new FilterChoiceListener(this));
		
		builder.setPositiveButton("确定", new FilterConfirmListener(this));
		
		builder.setNegativeButton("取消", new FilterCancelListener(this));
		builder.create().show();
	}
	
	@Override
	public void onClick(View v) {
		showSingleChoiceDialog();
	}
}
