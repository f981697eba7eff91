/*
 * Lets a logged-in user rate a platform on three bars and write a comment, then sends it. Each bar
 * change goes to onRatingChanged, which sets a word label from the bar's progress. The publish
 * menu item checks the stored uid and builds a query string of pid, user, three scores and
 * comment. It encrypts the string with CryptoUtils and posts it as the single "key" parameter.
 * CommentResponseHandler shows and hides loadingView and closes the screen on success.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.example.ltest.R;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.Md5Utils;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 添加点评
 *
 */
public class AddCommentActivity extends BaseActivity implements RatingBar.OnRatingBarChangeListener{
	
	 /**
	  * These two fields are package-visible because CommentResponseHandler reads them.
	  */
	 View loadingView;
	 Activity activity;
	private RatingBar safeRatingBar;
	private RatingBar serviceRatingBar;
	private RatingBar experienceRatingBar;
	private TextView safeLabel;
	private TextView serviceLabel;
	private TextView experienceLabel;
	private EditText commentInput;
	/**
	 * This is the platform being rated, taken from the Intent extra "key".
	 */
	private String pid;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("添加点评");
		activity=this;
	    pid=this.getIntent().getStringExtra("key");
		setContentView(R.layout.activity_addremark);
		initViews();
	}
	
	private void initViews() {
		loadingView=findViewById(R.id.pb_loading_add_comment);
		// Stays hidden until a request starts.
		loadingView.setVisibility(View.GONE);
		
		commentInput=(EditText) findViewById(R.id.et_comment);
		
		safeRatingBar=(RatingBar)findViewById(R.id.ratingbar_comment_safe);
		safeRatingBar.setOnRatingBarChangeListener(this);
		
		serviceRatingBar=(RatingBar)findViewById(R.id.ratingbar_comment_service);
		serviceRatingBar.setOnRatingBarChangeListener(this);
		
		experienceRatingBar=(RatingBar)findViewById(R.id.ratingbar_comment_experience);
		experienceRatingBar.setOnRatingBarChangeListener(this);
		
		safeLabel= (TextView) findViewById(R.id.tv_addmark_name_safety);
		serviceLabel= (TextView) findViewById(R.id.tv_addmark_name_service);
		experienceLabel= (TextView) findViewById(R.id.tv_addmark_name_experience);
		
		
	}



	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Item id 0 is the id that onOptionsItemSelected switches on. The title is empty, so only
		// the publish icon shows.
		MenuItem add=menu.add(0,0,0,"");
		add.setIcon(R.drawable.publish).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM|
				MenuItem.SHOW_AS_ACTION_WITH_TEXT);
		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		super.onOptionsItemSelected(item);
		switch(item.getItemId()){
		case 0:
			// Preference keys are the MD5 of the plain name. The default "0" stands for no login,
			// so a missing uid stops the post.
			String uid=prefs.getString(Md5Utils.encode("uid"), "0");
			if("0".equals(uid)){
				Toast.makeText(getApplicationContext(), "请您先登录后再对平台进行评价", Toast.LENGTH_SHORT).show();
			}else{
				// Each bar's progress is sent as its score, the same value onRatingChanged turns
				// into a label.
				int safy=safeRatingBar.getProgress();
				int service=serviceRatingBar.getProgress();
				int experience=experienceRatingBar.getProgress();
				RequestParams params=new RequestParams();
				String username=null;
				String comment=null;
				try {
					// URL-encoding keeps '&' and '=' in the name or text from splitting the query
					// string, so "a&b" becomes "a%26b". UTF-8 is always supported in Java, so the
					// catch is not reached in practice.
					username=URLEncoder.encode(prefs.getString(Md5Utils.encode("userName"),"未登录"),"UTF-8");
					comment=URLEncoder.encode(commentInput.getText().toString().trim(),"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The whole string, for example
				// "pid=7&uid=12&username=...&service_score=4&ex_score=3&safe_score=5&comment=...",
				// is encrypted with the Base64.DEFAULT flag. The server receives it as the one
				// "key" parameter.
				params.put("key",CryptoUtils.getEncrypt(
						"pid="+pid+
						"&uid="+uid+
						"&username="+username+
						"&service_score="+service+
						"&ex_score="+experience+
						"&safe_score="+safy+
						"&comment="+comment, 
						Base64.DEFAULT));
				// The handler gets this activity so it can toggle loadingView and finish the
				// screen.
				HttpUtil.post("http://api.loanportal.example/Platform/setPlatformComment", params, new CommentResponseHandler(this));
			}
			break;
		}
		
		// Returns true for every item, so every selection counts as handled.
		return true;
	}



	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		
		// The label is picked from the changed bar's getProgress, not from the rating argument.
		switch(ratingBar.getId()){
		case R.id.ratingbar_comment_safe:
			// Progress 1 to 5 maps to a word, for example 4 gives "很好". Any other value, such as
			// 0, leaves the label as it was.
			switch(safeRatingBar.getProgress()){
			case 1:
				safeLabel.setText("差");
				break;
			case 2:
				safeLabel.setText("一般");
				break;
			case 3:
				safeLabel.setText("好");
				break;
			case 4:
				safeLabel.setText("很好");
				break;
			case 5:
				safeLabel.setText("非常好");
				break;
			}
			break;
		case R.id.ratingbar_comment_service:
			switch(serviceRatingBar.getProgress()){
			case 1:
				serviceLabel.setText("差");
				break;
			case 2:
				serviceLabel.setText("一般");
				break;
			case 3:
				serviceLabel.setText("好");
				break;
			case 4:
				serviceLabel.setText("很好");
				break;
			case 5:
				serviceLabel.setText("非常好");
				break;
			}
			break;
		case R.id.ratingbar_comment_experience:
			switch(experienceRatingBar.getProgress()){
			case 1:
				experienceLabel.setText("差");
				break;
			case 2:
				experienceLabel.setText("一般");
				break;
			case 3:
				experienceLabel.setText("好");
				break;
			case 4:
				experienceLabel.setText("很好");
				break;
			case 5:
				experienceLabel.setText("非常好");
				break;
			}
			break;
		}
	}
	
	
}
