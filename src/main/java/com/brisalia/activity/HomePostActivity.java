/*
 * Toggles a popup beside the post text view on each click. The popup is built from a layout the
 * first time it is needed, at half the screen's width and the full screen's height. After that it
 * is dismissed and shown again on alternate clicks.
 */
package com.brisalia.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ltest.R;

public class HomePostActivity extends BaseActivity implements View.OnClickListener {
    private PopupWindow popupWindow;
    private int screenWidth;
    private int screenHeight;
    private int popupWidth;
    private int popupHeight;
    private TextView postView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_homepost);
        initViews();
    }

    public void initViews() {
        postView = (TextView) findViewById(R.id.tv_post);
        postView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_post:
                // showing is read before togglePopup changes anything. The first click creates the
                // popup and shows it, the second dismisses it, and the third dismisses nothing and
                // shows it again.
                boolean showing = popupWindow != null && popupWindow.isShowing();
                togglePopup();
                if (!showing) {
                    // The popup is offset to the right by the clicked view's measured width and
                    // downward by the view's top coordinate.
                    popupWindow.showAsDropDown(v, v.getMeasuredWidth(),v.getTop());
                }
                break;
            default:
        }
    }

    private void createPopup() {
        LayoutInflater layoutInflater = LayoutInflater.from(this);// 初始化PopupWindow
        View popupView = layoutInflater.inflate(R.layout.activity_post_popwindown, null);
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        popupWindow = new PopupWindow(popupView, screenWidth / 2, screenHeight);// 获取自身的长宽高
        popupWidth = popupWindow.getWidth();
        popupHeight = popupWindow.getHeight();
    }

    /**
     * 自定义发帖
     */
    private void togglePopup() {

        if (popupWindow != null) {
            popupWindow.dismiss();
        } else {
            createPopup();
        }
    }


}
