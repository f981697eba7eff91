/*
 * Shows a menu of text buttons anchored to the bottom of a full-screen backdrop, with a cancel
 * button after them, inside a dialog. setButton fills the container, and each tap on a button or
 * on the backdrop goes through onClick to dismiss(View). That starts a slide-down animation and
 * posts DismissAndNotifyRunnable, which closes the dialog and reports the tapped index to the
 * listener. The back key and plain dismiss() use the same slide-out but post DismissResetRunnable,
 * which only closes the dialog. The dismissing flag and the backdrop's clickability are shared
 * state, set when a dismissal starts and restored by whichever runnable runs.
 */
package com.brisalia.views;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.brisalia.util.ScreenUtil;

public class ActionSheetDialog extends BaseDialog implements OnClickListener {
	public LinearLayout container;
	private TextView cancelButton;
	RelativeLayout root;
	private LayoutParams containerParams;
	String[] items;
	private OnMenuClickListener clickListener;
	/**
	 * True from the start of a slide-out until the posted runnable runs, so repeated taps or back
	 * presses do not start a second dismissal.
	 */
	boolean dismissing;

	public ActionSheetDialog(Activity creator) {
		super(creator);
		root = new RelativeLayout(creator);
		// Taps on the backdrop outside the container reach onClick with no tag, so they close the
		// menu without calling the listener.
		root.setOnClickListener(this);
		root.setBackgroundColor(0x66000000);
		container = new LinearLayout(creator);
		// Being clickable, the container takes taps on its own area, so they do not reach the
		// backdrop's listener.
		container.setClickable(true);
		container.setOrientation(LinearLayout.VERTICAL);
		containerParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		containerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		root.addView(container, containerParams);
		setContentView(root);
	}

	public void setOnClickListener(OnMenuClickListener l) {
		clickListener = l;
	}

	@Override
	public void dismiss() {
		dismissing = true;
		root.setClickable(false);
		// The 250 ms delay equals the animation duration, so the window closes once the slide-out
		// has finished.
		new Handler().postDelayed(new DismissResetRunnable(this), 250);
		// Y moves from 0 to 1.1 times the container's own height, which carries it fully below
		// where it started.
		TranslateAnimation ta = new TranslateAnimation(
				Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
				0.0f, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF,
				1.1f);
		ta.setDuration(250);
		container.startAnimation(ta);
	}

	// Closes the dialog without the slide-out animation
	void dismissImmediately() {
		super.dismiss();
	}

	@Override
	public void show() {
		super.show();
	}

	void animateIn() {
		// Starts 500 pixels below its place and slides up over 300 ms; this offset is in absolute
		// pixels, unlike the relative slide-out.
		TranslateAnimation ta = new TranslateAnimation(0, 0, 500, 0);
		ta.setDuration(300);
		container.startAnimation(ta);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!dismissing) {
				dismiss();
			}
			// The back key is always consumed, even during a dismissal that is already running.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setButton(int arrayResId) {
		// -1 matches no button index, since indices start at 0, so nothing is highlighted.
		setButton(arrayResId, -1);
	}

	public void setButton(int arrayResId, int selectedIndex) {
		String[] items = getContext().getResources().getStringArray(arrayResId);
		setButton(items);
	}

	public ColorStateList newColorState(int onEnabled, int onPressed) {
		return newColorState(onEnabled, onPressed, false);
	}

	public ColorStateList newColorState(int onEnabled, int onPressed,
			boolean convertResource) {
		if (convertResource) {
			// With convertResource set, both arguments are read as color resource IDs and resolved
			// to color values.
			onEnabled = getContext().getResources().getColor(onEnabled);
			onPressed = getContext().getResources().getColor(onPressed);
		}
		// The first state set a view matches wins, so pressed or focused views get onPressed and
		// other enabled views get onEnabled.
		ColorStateList csl = new ColorStateList(new int[][] {
				new int[] { android.R.attr.state_pressed },
				new int[] { android.R.attr.state_focused },
				new int[] { android.R.attr.state_enabled } }, new int[] {
				onPressed, onPressed, onEnabled });
		return csl;
	}

	public void setButton(String[] items, int selectedIndex) {
		this.items = items;
		int screenWidth = ScreenUtil.getScreenWidth(getContext());
		int textSize = ScreenUtil.getPixelWithWidth(getContext(), 67);
		int count = items.length;
		int buttonHeight = ScreenUtil.getPixelWithWidth(getContext(), 145);
		// Integer math keeps the divider in proportion to width: 1080 gives 3 px, 720 gives 2, and
		// 480 gives 1.
		int dividerHeight = screenWidth * 2 / 720;
		int topBarHeight = ScreenUtil.getPixelWithWidth(getContext(), 8);
		LinearLayout.LayoutParams topBarParams = new LinearLayout.LayoutParams(
				screenWidth, topBarHeight);
		TextView topBar = new TextView(getContext());
		topBar.setBackgroundColor(-15368453);
		container.addView(topBar, topBarParams);
		for (int i = 0; i < count; i++) {
			// A divider goes before every button except the first, so n items get n-1 dividers.
			if (i != 0) {
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
						screenWidth, dividerHeight);
				TextView divider = new TextView(getContext());
				divider.setBackgroundColor(-5066062);
				container.addView(divider, dividerParams);
			}
			LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(
					screenWidth, buttonHeight);
			TextView button = new TextView(getContext());
			button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			button.setBackgroundColor(-1);
			// The selected button swaps the two colors, so it shows the pressed color at rest.
			if (selectedIndex == i) {
				button.setTextColor(newColorState(-305063, -15368453));
			} else {
				button.setTextColor(newColorState(-15368453, -305063));
			}
			button.setGravity(Gravity.CENTER);
			button.setText(items[i]);
			// The tag holds the item index that is reported to the listener after the dismissal.
			button.setTag(Integer.valueOf(i));
			button.setOnClickListener(this);
			container.addView(button, buttonParams);
		}
		LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
				screenWidth, buttonHeight);
		cancelParams.topMargin = ScreenUtil.getPixelWithWidth(getContext(), 15);
		cancelButton = new TextView(getContext());
		cancelButton.setText("\u53d6\u6d88");
		cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
		cancelButton.setTextColor(newColorState(-15368453, -305063));
		cancelButton.setBackgroundColor(-1);
		cancelButton.setGravity(Gravity.CENTER);
		// The cancel tag equals the item count, for example 3 with three items, so it fails the
		// which < items.length check and no callback is made.
		cancelButton.setTag(Integer.valueOf(count));
		cancelButton.setOnClickListener(this);
		container.addView(cancelButton, cancelParams);
	}

	public void setButton(String[] items) {
		int selectedIndex = -1;
		setButton(items, selectedIndex);
	}

	@Override
	public void onClick(View v) {
		dismiss(v);
	}

	public void dismiss(View v) {
		if (dismissing == false) {
			dismissing = true;
			root.setClickable(false);
			// The runnable fires at 220 ms, while the slide-out lasts 250 ms.
			new Handler().postDelayed(new DismissAndNotifyRunnable(v), 220);
			TranslateAnimation ta = new TranslateAnimation(
					Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
					0.0f, Animation.RELATIVE_TO_SELF, 0,
					Animation.RELATIVE_TO_SELF, 1.1f);
			ta.setDuration(250);
			container.startAnimation(ta);
		}
	}

	public interface OnMenuClickListener {
		public void onMenuClick(View view, int index);
	}

	public class DismissAndNotifyRunnable implements Runnable {
		View v;

		public DismissAndNotifyRunnable(View v) {
			this.v = v;
		}

		@Override
		public void run() {
			// The flag and backdrop clickability are restored before closing, so a later show()
			// starts with them in their usual state.
			dismissing = false;
			root.setClickable(true);
			ActionSheetDialog.super.dismiss();
			if (v.getTag() == null) {
				//ignore because this is a touch outside down dismiss event
				return;
			}
			int which = (Integer) v.getTag();
			// Indices at or past items.length, such as the cancel button's, are not reported.
			if (clickListener != null && which < items.length) {
				clickListener.onMenuClick(v, which);
			}
		}
	}

}
