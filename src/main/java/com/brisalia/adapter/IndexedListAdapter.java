/*
 * Shows SortModel entries grouped by their sort letter. Each row has a name, an avatar loaded by
 * FinalBitmap, and a header letter that is visible only on the first row of its letter group. A
 * section is the character code of a sort letter, and the first row carrying it is found by a
 * linear scan.
 */
package com.brisalia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.SortModel;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class IndexedListAdapter extends BaseAdapter implements SectionIndexer {

	private List<SortModel> items = null;
	private Context context;
	private FinalBitmap bitmapLoader;
	private Bitmap placeholderBitmap;

	public IndexedListAdapter(Context context, List<SortModel> items) {
		this.context = context;
		this.items = items;
		bitmapLoader = FinalBitmap.create(context);
		// Decoded once and reused as both the loading image and the failure image for every
		// avatar.
		placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.my_photo);
	}

	/**
	 * 当ListView数据发生变化时,调用此方法来更新ListView
	 */
	public void updateListView(List<SortModel> list) {
		this.items = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemViewHolder viewHolder = null;
		final SortModel mContent = items.get(position);
		if (convertView == null) {
			viewHolder = new ItemViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.title);
			viewHolder.catalogView = (TextView) convertView.findViewById(R.id.catalog);
			viewHolder.avatarView = (ImageView) convertView.findViewById(R.id.iv_navigation_img);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ItemViewHolder) convertView.getTag();
		}

		// For example, with sort letters A, A, B, rows 0 and 2 show a header and row 1 hides it.
		int section = getSectionForPosition(position);
		// 如果当前位置等于该分类首字母的Char的位置 ，则认为是第一次出现
		if (position == getPositionForSection(section)) {
			viewHolder.catalogView.setVisibility(View.VISIBLE);
			viewHolder.catalogView.setText(mContent.getSortLetters());
		} else {
			viewHolder.catalogView.setVisibility(View.GONE);
		}

		viewHolder.nameView.setText(this.items.get(position).getName());
		String prePath = "http://www.p2peye.com";
		// The icon value is appended to the fixed prefix to form the image address.
		bitmapLoader.display(viewHolder.avatarView, prePath + this.items.get(position).getIcon(), placeholderBitmap, placeholderBitmap);
		return convertView;
	}

	@Override
	public int getSectionForPosition(int position) {
		return items.get(position).getSortLetters().charAt(0);
	}

	@Override
	public int getPositionForSection(int target) {
		for (int i = 0; i < getCount(); i++) {
			if (items.get(i).getSortLetters().toUpperCase().charAt(0) == target) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Takes the first character after trimming, in upper case, and maps anything outside A–Z to
	 * "#". For example, "abc" gives "A" and "3d" gives "#".
	 */
	@SuppressWarnings("unused")
	private String toSectionLetter(String src) {
		String section = src.trim().substring(0, 1).toUpperCase();
		if (!section.matches("[A-Z]")) {
			section = "#";
		}
		return section;
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	private static final class ItemViewHolder {
		private TextView catalogView;
		private TextView nameView;
		private ImageView avatarView;
	}
}
