/*
 * Lets the user type a keyword into a custom action-bar view and run a search on a background
 * thread, then lists the platforms the adapter is given, each with its name and a remote icon, and
 * opens a platform's homepage on tap. The search button shows the progress view and starts a
 * thread running SearchRunnable with the keyword. SearchTextWatcher and SearchResultHandler are
 * built around this activity, and the package-visible fields (platforms, adapter, handler,
 * loadingView, the before/after layouts, database, clearButton) are the state those helpers can
 * reach.
 */
package com.brisalia.activity;

import android.app.ActionBar;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ltest.R;
import com.brisalia.model.Platform;
import com.brisalia.util.ActivityLauncher;

import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

public class SearchPlatformActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView searchButton;
	private EditText searchInput;
	View clearButton;
	View loadingView;
	private ListView resultList;

	List<Platform> platforms;
	PlatformAdapter adapter;

	/**
	 * Created with the activity at construction time, so it is bound to the thread that builds the
	 * activity.
	 */
	Handler handler = new SearchResultHandler(this);
	private FinalBitmap imageLoader;
	private View actionBarView;
	View beforeSearchLayout;
	View afterSearchLayout;
	FinalDb database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setCustomView(R.layout.parking_title_bar);
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		actionBar.setDisplayShowCustomEnabled(true);
		// Opens the afinal SQLite database file named "platform.db" for use by code that holds
		// this activity.
		database = FinalDb.create(this, "platform.db",false);
		imageLoader = FinalBitmap.create(this);
		setContentView(R.layout.activity_searchplatform);
		initViews();

	}

	private void initViews() {
		// Reads the custom view set in onCreate, so setCustomView must run before initViews.
		actionBarView = actionBar.getCustomView();
		searchInput = (EditText) actionBarView.findViewById(R.id.et_searchPlatform_insertName);
		// The clear button comes from the content view rather than the action bar, so
		// setContentView must also precede this.
		clearButton = findViewById(R.id.iv_delete);
		// 清除按钮默认隐藏
		clearButton.setVisibility(View.GONE);
		// 设置搜索框的监听
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		clearButton.setOnClickListener(this);
		// 搜索按钮
		searchButton = (TextView) actionBarView.findViewById(R.id.tv_searchPlatform_search);
		searchButton.setOnClickListener(this);
		loadingView = findViewById(R.id.pb_loading_search_plat);
		loadingView.setVisibility(View.GONE);

		beforeSearchLayout = findViewById(R.id.ll_search_before);
		afterSearchLayout = findViewById(R.id.ll_search_after);
		// Only the pre-search layout is visible at start; switching to the results layout is left
		// to other code.
		afterSearchLayout.setVisibility(View.GONE);
		// 列表
		resultList = (ListView) findViewById(R.id.lv_searchPlatform);
		resultList.setOnItemClickListener(this);
		// platforms is still null here, so the adapter reports zero rows until updateListView
		// supplies a list.
		adapter = new PlatformAdapter(this, platforms);
		resultList.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_delete:
			searchInput.setText("");
			clearButton.setVisibility(View.GONE);
			break;
		case R.id.tv_searchPlatform_search:
			// The progress view is shown before the thread starts, and nothing in this method
			// hides it again.
			loadingView.setVisibility(View.VISIBLE);
			String keyword = searchInput.getText().toString();
			// Each click starts a new thread with the keyword read from the input at that moment.
			new Thread(new SearchRunnable(this,keyword)).start();
			break;

		default:
			break;
		}
	}

	/**
	 * Caches a row's subviews in the row's tag so a recycled row skips the findViewById lookups.
	 */
	private static class ViewHolder {
		private TextView title;
		private TextView catalog;
		private ImageView icon;
	}

	/**
	 * Holds the list reference it is given rather than its own copy, so replacing the list goes
	 * through updateListView.
	 */
	public class PlatformAdapter extends BaseAdapter{
		private Context context = null;
		private List<Platform> data = null;

		public PlatformAdapter(Context c, List<Platform> newData) {
			this.context = c;
			this.data = newData;
		}

		/**
		 * Swaps in the new list and calls notifyDataSetChanged so the ListView asks for rows
		 * again.
		 */
		public void updateListView(List<Platform> newData) {
			this.data = newData;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list and an empty list both report zero rows.
			if (data == null || data.size() == 0) {
				return 0;
			} else {
				return data.size();
			}
		}

		@Override
		public Object getItem(int pos) {
			// No bounds or null check; callers pass only positions below getCount.
			return data.get(pos);
		}

		@Override
		public long getItemId(int pos){
			// Row position doubles as the id.
			return pos;
		}
		
		@Override
		public View getView(int pos, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			if (data == null || data.size() == 0)
				return null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(
						R.layout.item, null);
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.catalog = (TextView) convertView
						.findViewById(R.id.catalog);
				holder.icon = (ImageView) convertView
						.findViewById(R.id.iv_navigation_img);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The catalog label is hidden on every bind, so recycled rows stay hidden too.
			holder.catalog.setVisibility(View.GONE);
			final Platform platform = data.get(pos);
			holder.title.setText(platform.getName());
			// The icon value is appended directly to the fixed host string with no separator
			// inserted between them.
			imageLoader.display(holder.icon, "http://www.portal.example"
					+ platform.getIcon(), null, null);

			return convertView;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's platform is the one the adapter shows; a later search replaces platforms first.
		Platform platform = (Platform) adapter.getItem(position);
		ActivityLauncher.startActivity(this, PlatformHomepageActivity.class,platform.getId(), platform.getName());
	}
}
