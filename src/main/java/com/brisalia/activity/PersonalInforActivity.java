/*
 * Shows and edits the user's profile. onCreate prepares an empty avatar file on external storage,
 * binds the views and posts a request for the profile data. Tapping the photo row leads, through
 * camera or gallery, to onActivityResult, which halves the image and shows the cropper overlay in
 * place of the content and the action bar. Confirming the crop saves, uploads and displays the
 * avatar. Sex is picked in a dialog, and place and brief come back from child activities. The save
 * menu item encodes these fields into one query string, encrypts it and posts it as a single
 * parameter.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.edmodo.cropper.CropImageView;
import com.example.ltest.R;
import com.brisalia.adapter.ProvinceAdapter;
import com.brisalia.model.ProvinceData;
import com.brisalia.util.CryptoUtils;
import com.brisalia.util.HttpUtil;
import com.brisalia.util.ImageUtils;
import com.brisalia.util.Md5Utils;
import com.brisalia.util.ScreenUtil;
import com.brisalia.views.ActionSheetDialog;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class PersonalInforActivity extends BaseActivity implements
		OnClickListener {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult, so each
	 * value must stay distinct.
	 */
	private static final int REQUEST_PICK_IMAGE = 0;
	private static final int REQUEST_CAPTURE_IMAGE = 1;
	private static final int REQUEST_BRIEF = 2;
	private static final int REQUEST_PLACE = 3;

	/**
	 * Pixel size of the avatar view, taken in initViews; each cropped bitmap is scaled to exactly
	 * this size before display.
	 */
	private int viewHeight, viewWidth;

	private CropImageView cropImageView;
	private View contentLayout;
	private View cropperLayout;
	
	/**
	 * Screen size, used as the bound when ImageUtils.getUsableBitmap decodes a camera photo.
	 */
	private int screenWidth, screenHeight;
	/**
	 * Copy of the last cropped avatar inside avatarDir; onCreate replaces any existing file with
	 * an empty one and onDestroy deletes it.
	 */
	private File iconFile;
	TextView briefText;

	ProgressBar loadingBar;

	TextView nameText, sexText, placeText;
	private ListView firstListView, secondListView;
	private List<ProvinceData> provinces;
	private ProvinceAdapter placeAdapter;
	private View placeLayout;
	/**
	 * Filled by saveUserData just before the request string is built, and reset to null at the
	 * start of each save.
	 */
	String encodedBrief;
	String encodedProvince;
	String encodedCity;
	String genderCode;

	protected Activity activity;

	/**
	 * Camera output path, set in openCamera and read back in onActivityResult, since the camera
	 * writes to this file.
	 */
	String photoPath;

	ImageView avatarView;

	private View photoLayout;

	/**
	 * Directory on external storage that holds both camera photos and iconFile.
	 */
	private String avatarDir = Environment.getExternalStorageDirectory()
			+ "/wdty";
	private String iconFileName = "icon.jpg";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("个人信息");
		this.activity = this;
		setContentView(R.layout.activity_personalinfor);


		screenWidth = ScreenUtil.getScreenWidth(this);
		screenHeight = ScreenUtil.getScreenHeight(this);
		try {
			// The directory is created first because createNewFile needs an existing parent.
			File dir = new File(avatarDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			iconFile = new File(avatarDir, iconFileName);
			if (iconFile.exists()) {
				iconFile.delete();
				try {
					iconFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			initViews();
			loadUserData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		// Item id 0 is the id onOptionsItemSelected matches; 2 is the value of the
		// always-show-as-action flag.
		menu.add(0, 0, 0, "保存").setIcon(R.drawable.save)
				.setShowAsAction(2);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			pendingAction = 0;
			saveUserData();
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	private int pendingAction = 0;

	private void saveUserData() {
		RequestParams params = new RequestParams();

		// The three labels of the sex dialog map to "0", "1" and "2"; any other text gives null,
		// which the concatenation below writes as the text "null".
		genderCode = toGenderCode(sexText.getText().toString());

		// place text is shown as "province  city"
		String place = placeText.getText().toString();
		// Splits on the two-space separator written in onActivityResult. For example, "A  B" gives
		// province A and city B, and "A" alone gives an empty city. Text made only of separators
		// splits to an empty array, so both values become empty.
		String split[] = place.split("  ");

		encodedProvince = null;
		encodedCity = null;
		encodedBrief = null;

		try {
			if (split.length == 0) {
				encodedProvince = "";
				encodedCity = "";
			} else {
				// UTF-8 URL encoding keeps the values from breaking the & and = separators of the
				// plain query string.
				encodedProvince = URLEncoder.encode(split[0], "UTF-8");
				encodedCity = split.length > 1 ? URLEncoder.encode(split[1], "UTF-8") : "";
			}
			encodedBrief = URLEncoder.encode(briefText.getText().toString(),
					"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// The uid is stored under the Md5Utils.encode("uid") key, and "0" is used when it is
		// absent.
		String uid = prefs.getString(Md5Utils.encode("uid"), "0");

		// the whole query is sent encrypted as a single "key" parameter
		String data = "gender=" + genderCode + "&resideprovince="
				+ encodedProvince + "&residecity=" + encodedCity + "&bio="
				+ encodedBrief + "&uid=" + uid;
		// The whole query string is encrypted and travels as the single "key" parameter, not as
		// separate form fields.
		String encrypted = CryptoUtils.getEncrypt(data, 0);

		params.put("key", encrypted);

		HttpUtil.post("http://api.sample-lending.example/Auth/updataUserData",
				params, new PersonalInfoUpdateHandler(this));
	}

	final String toGenderCode(String key) {
		// For example, the second label gives "1"; null is returned for any label not offered by
		// showSexDialog.
		return "保密".equals(key) ? "0" : "男".equals(key) ? "1" : "女"
				.equals(key) ? "2" : null;
	}

	// avatar path is the zero-padded uid split into 3/2/2/2 digit segments
	final String avatarUrl(String uid) {
		// Worked example: uid "12345" pads to "000012345" and yields
		// 000/01/23/45_avatar_small.jpg. Negative ids are made positive. An id of ten digits is
		// not padded, so only its first nine digits are used. Non-numeric text makes parseInt
		// throw.
		Integer id = Math.abs(Integer.parseInt(uid));
		String idString = String.format("%09d", id);
		String url = "http://www.sample-lending.example/uc_server/data/avatar/" + idString.substring(0, 3)
				+ "/" + idString.substring(3, 5) + "/"
				+ idString.substring(5, 7) + "/" + idString.substring(7, 9)
				+ "_avatar_small.jpg";
		return url;
	}

	private void uploadAvatar(InputStream inputStream) {
		RequestParams params = new RequestParams();
		// The image is sent as a stream part together with the uid, and the response goes to
		// AvatarUploadHandler.
		params.put("userImage", inputStream);
		String uid = prefs.getString(Md5Utils.encode("uid"), "0");
		params.put("uid", uid);
		HttpUtil.post("http://api.sample-lending.example/Auth/upDataUserImage",
				params, new AvatarUploadHandler(this));
	}
	private void initViews() {
		photoLayout = findViewById(R.id.rl_personinfo_changephoto);
		photoLayout.setOnClickListener(this);
		findViewById(R.id.rl_personinfo_introduction).setOnClickListener(this);

		avatarView = (ImageView) findViewById(R.id.iv_personinfo_img);
		// Size measured here is reused whenever a cropped avatar is shown.
		viewHeight = ScreenUtil.getViewHeight(avatarView);
		viewWidth = ScreenUtil.getViewWidth(avatarView);

		cropImageView = (CropImageView) findViewById(R.id.cropImageView);
		contentLayout = findViewById(R.id.ll_personinfo_content);
		cropperLayout = findViewById(R.id.rl_cropper_content);
		// The cropper overlay stays hidden until onActivityResult supplies an image.
		cropperLayout.setVisibility(View.GONE);
		findViewById(R.id.btn_cropper_ok).setOnClickListener(this);
		findViewById(R.id.btn_cropper_cancel).setOnClickListener(this);
		findViewById(R.id.btn_cropper_rotate).setOnClickListener(this);

		findViewById(R.id.rl_person_sex).setOnClickListener(this);
		placeLayout = findViewById(R.id.rl_person_place);
		placeLayout.setOnClickListener(this);

		briefText = (TextView) findViewById(R.id.tv_person_brief);
		nameText = (TextView) findViewById(R.id.tv_personal_name);
		sexText = (TextView) findViewById(R.id.tv_personal_sex);
		placeText = (TextView) findViewById(R.id.tv_personal_place);

		loadingBar = (ProgressBar) findViewById(R.id.pb_loading_personal);
		loadingBar.setVisibility(View.GONE);

	}

	Handler handler = new PersonalInforHandler(this);

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		String[] choiceStrings = new String[] { "拍照", "从手机相册选择" };
		switch (v.getId()) {
		case R.id.rl_personinfo_changephoto:
			ActionSheetDialog actionSheetDialog = new ActionSheetDialog(this);
			actionSheetDialog.setButton(choiceStrings);
			actionSheetDialog.setOnClickListener(new PersonalInfoMenuListener(this));
			actionSheetDialog.show();
			break;

		case R.id.rl_person_sex:
			showSexDialog();
			break;

		case R.id.rl_person_place:
			Intent intent;
			intent = new Intent(this, SelectPlaceActivity.class);
			startActivityForResult(intent, REQUEST_PLACE);
			overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);
			break;
		case R.id.rl_personinfo_introduction:
			Intent intentPrensonInfo = new Intent(this, ModifyBriefActivity.class);
			startActivityForResult(intentPrensonInfo, REQUEST_BRIEF);
			overridePendingTransition(R.anim.push_left_in, R.anim.alpha_discover_in);	
			break;

		case R.id.btn_cropper_ok:
			// The same cropped bitmap is first compressed to iconFile, then compressed again into
			// the upload stream, and only then copied at view size for display. Afterwards the
			// content and the action bar that were hidden for cropping are restored.
			Bitmap bitmap = cropImageView.getCroppedImage();
			saveBitmap(bitmap, iconFile.getPath());
			uploadAvatar(bitmapToStream(bitmap));
			avatarView.setImageBitmap(Bitmap.createScaledBitmap(bitmap,
					viewWidth, viewHeight, true));
			cropperLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			getSupportActionBar().show();
			break;

		case R.id.btn_cropper_cancel:
			cropperLayout.setVisibility(View.GONE);
			contentLayout.setVisibility(View.VISIBLE);
			getSupportActionBar().show();

			break;

		case R.id.btn_cropper_rotate:
			// Each press turns the crop image by another 90 degrees.
			cropImageView.rotateImage(90);
			break;
		}
	}
	/**
	 * Compresses to JPEG at quality 100 in memory, so the whole encoded image is held as one byte
	 * array.
	 */
	private InputStream bitmapToStream(Bitmap bitmap) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
		return new ByteArrayInputStream(baos.toByteArray());
	}
	private void showSexDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("请选择性别");
		DialogInterface.OnClickListener listener = new GenderDialogClickListener(this);
		// Index 0 is preselected each time, whatever the current value of sexText is.
		builder.setSingleChoiceItems(new String[] { "保密", "男", "女" }, 0, listener);
		builder.create().show();
	}

	final void openCamera() {
		// The photo is written under avatarDir on external storage, so capture only starts when
		// that storage is mounted; otherwise a toast is shown.
		if (Environment.MEDIA_MOUNTED.equals(Environment
				.getExternalStorageState())) {
			try {
				Intent intent = new Intent(
						MediaStore.ACTION_IMAGE_CAPTURE);
				intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.addCategory(Intent.CATEGORY_DEFAULT);
				// The file name is timestamped to the second, so successive captures get separate
				// files.
				String dateString = DateFormat.format("yyyyMMdd_hhmmss",
						Calendar.getInstance(Locale.CHINA)) + ".jpg";
				photoPath = avatarDir + "/" + dateString;
				Uri uri = Uri.fromFile(new File(photoPath));
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
				intent.putExtra("up", "up");
				startActivityForResult(intent, REQUEST_CAPTURE_IMAGE);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {
			Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
					Toast.LENGTH_LONG).show();
		}

	}

	final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");
		startActivityForResult(intent, REQUEST_PICK_IMAGE);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The cropped copy is removed when the activity ends, so the file does not outlive the
		// screen.
		if (iconFile != null) {
			if (iconFile.exists()) {
				iconFile.delete();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case REQUEST_PICK_IMAGE:
			// data is null when the picker is cancelled; otherwise the content Uri is resolved to
			// a file path before decoding.
			if (data != null) {
				Uri uri = data.getData();

				Bitmap bitmap = BitmapFactory.decodeFile(ImageUtils
						.getImagePath(getContentResolver(), uri));
				contentLayout.setVisibility(View.GONE);
				// The image is halved before cropping, for example 1000x800 becomes 500x400;
				// scaleBitmap recycles the decoded source.
				cropImageView.setImageBitmap(scaleBitmap(bitmap, 2));
				getSupportActionBar().hide();
				cropperLayout.setVisibility(View.VISIBLE);
			}
			break;
		case REQUEST_CAPTURE_IMAGE:
			// The result is read from photoPath rather than from data, because EXTRA_OUTPUT made
			// the camera write there. Decoding is bounded by the screen size.
			Bitmap bitmap = ImageUtils.getUsableBitmap(photoPath, screenWidth,
					screenHeight);
			if (bitmap != null) {
				contentLayout.setVisibility(View.GONE);
				cropImageView.setImageBitmap(scaleBitmap(bitmap, 2));
				cropperLayout.setVisibility(View.VISIBLE);
				getSupportActionBar().hide();
			}
			break;
		case REQUEST_BRIEF:
			if (data != null) {
				String brief = data.getStringExtra("brief");
				briefText.setText(brief);
				cropperLayout.setVisibility(View.GONE);
			}
			break;
		case REQUEST_PLACE:
			if (data != null) {
				String province = data.getStringExtra("province");
				String city = data.getStringExtra("city");
				// Joined with two spaces so that saveUserData can split the text back into
				// province and city.
				placeText.setText(province + "  " + city);
				cropperLayout.setVisibility(View.GONE);
			}
		}
	}

	// shrinks the bitmap by the given divisor and recycles the source
	private Bitmap scaleBitmap(Bitmap bitmap, int div) {
		// A null bitmap passes through as null. Integer division floors odd sizes, so a width of
		// 101 becomes 50. The source is recycled only after zoomBitmap has produced the new
		// bitmap.
		if (bitmap != null) {
			int srcWidth = bitmap.getWidth();
			int srcHeight = bitmap.getHeight();
			Bitmap tempBitmap = null;
			tempBitmap = zoomBitmap(bitmap, srcWidth / div, srcHeight / div);
			bitmap.recycle();

			return tempBitmap;
		}
		return null;
	}

	/**
	 * Scales each axis separately to exactly w by h, so aspect ratio is not kept. For example,
	 * 1000 to 500 gives a factor of 0.5. Filtering is on for smoother results.
	 */
	public Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		Matrix matrix = new Matrix();
		float scaleWidth = (float) w / width;
		float scaleHeight = (float) h / height;
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height,
				matrix, true);
		return newbmp;
	}
	private void loadUserData() {
		RequestParams params = new RequestParams();
		String uid = prefs.getString(Md5Utils.encode("uid"), "0");
		params.put("uid", uid);

		// Posts only the uid; the response is handled by UserInfoResponseHandler.
		HttpUtil.post("http://api.sample-lending.example/Auth/getUserData", params,
				new UserInfoResponseHandler(this));
	}

	protected void displayAvatar(String url) {
		// The bundled user icon is decoded and passed to the listener, which gets it while the
		// remote avatar loads.
		Bitmap loadingBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.user_icon);
		// timestamp bypasses cached copies of the avatar
		ImageLoader.getInstance().displayImage(url + "?time=" + System.currentTimeMillis(),
				avatarView, new AvatarLoadingListener(this, loadingBitmap));
	}
	private boolean saveBitmap(Bitmap bitmap, String path) {
		File file = new File(path);
		// Any earlier file is removed so the new JPEG replaces it. The method returns false when
		// writing throws, and true otherwise.
		if (file.exists()) {
			file.delete();
		}
		boolean saved = true;
		try {
			FileOutputStream out = new FileOutputStream(file);
			BufferedOutputStream stream = new BufferedOutputStream(out);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
			stream.flush();
			stream.close();
		} catch (Exception e) {
			e.printStackTrace();
			saved = false;
		}
		return saved;
	}
}
