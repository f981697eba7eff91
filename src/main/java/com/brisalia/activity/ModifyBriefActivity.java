/*
 * Lets the user edit a short personal brief and hands it back to the screen that started this one.
 * The "确定" menu action checks the length, puts the text in the "brief" extra and finishes with
 * result code 0.
 */
package com.brisalia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.example.ltest.R;

/**
 * 设置用户简介
 */
public class ModifyBriefActivity extends BaseActivity implements
		View.OnClickListener {
	private EditText briefInput;
	private TextView countView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("修改简介");
		setContentView(R.layout.activity_modifybrief);
		initViews();
	}

	private void initViews() {
		countView = (TextView) findViewById(R.id.tv_brief_count);
		briefInput = (EditText) findViewById(R.id.et_modifybrief_content);
		briefInput.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the value onOptionsItemSelected matches to submit the brief.
		menu.add(0, 0, 0, "确定")
				.setIcon(R.drawable.modify_brief_ok)
				.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			Intent intent = new Intent(ModifyBriefActivity.this, PersonalInforActivity.class);
			String brief = briefInput.getText().toString();
			// length() counts UTF-16 units, so 30 Chinese characters pass and a 31st triggers the
			// toast, leaving the screen open.
			if (brief.length() > 30) {
				Toast.makeText(getApplicationContext(), "您的个人简介字数有点多哦", Toast.LENGTH_SHORT).show();
				return true;
			}
			intent.putExtra("brief", brief);
			// Result code 0 is the same value as Activity.RESULT_CANCELED, so a caller testing for
			// RESULT_OK would not see this result.
			setResult(0, intent);
			finish();
		}
		// Other item ids reach the superclass, and so does id 0 after finish() has been called.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.et_modifybrief_content:
			Toast.makeText(getApplicationContext(), "修改简介", Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
