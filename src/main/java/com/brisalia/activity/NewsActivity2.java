/*
 * Builds the news screen: a horizontally scrolling row of category tabs above a ViewPager that
 * holds one ConsultFragment per category. setupAll first loads the channel list, either the user's
 * saved choice from the titles preferences or the bundled column1.json asset. It then builds the
 * tabs and the pages from that same list, so tab i and page i match. selectTab moves the highlight
 * and scrolls the chosen tab to the centre. PageSyncListener and TabClickListener are both handed
 * this activity.
 */
package com.brisalia.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.example.ltest.R;
import com.brisalia.adapter.FragmentListAdapter;
import com.brisalia.model.Channel;
import com.brisalia.model.ChannelInfo;
import com.brisalia.news.ConsultFragment;
import com.brisalia.util.FileUtils;
import com.brisalia.util.ScreenUtil;
import com.brisalia.views.ColumnHorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class NewsActivity2 extends BaseActivity {

    protected static final String TAG = "ConsultFragment";
    private Activity activity;
    private LinearLayout tabBar;
    /**
     * 屏幕宽度
     */
    private int screenWidth = 0;
    /**
     * 菜单列表每项宽度
     */
    private int itemWidth = 0;
    private SharedPreferences consultPrefs;
    /**
     * 新闻fragment列表
     */
    public ArrayList<ConsultFragment> fragments = new ArrayList<ConsultFragment>();
    int currentIndex = 0;
    private int maxCount = 9;
    private SharedPreferences titlesPrefs;
    private long time;
    private String content;
    private List<ChannelInfo> channelInfos;
    /**
     * 用户选择的新闻分类列表
     */
    private ArrayList<Channel> channels = new ArrayList<Channel>();
    /*手动切换菜单标签*/
    private int selectedIndex = 0;

    private View headerView;
    private ColumnHorizontalScrollView columnScrollView;
    LinearLayout contentLayout;
    RelativeLayout columnLayout;
    LinearLayout radioGroup;
    private ImageView leftArrow;
    private ImageView rightArrow;
    public ImageView shadeLeft;
    public ImageView shadeRight;
    private ImageView emptyIcon;
    ViewPager viewPager;
    private ProgressBar loadingIcon;
    FragmentListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("新闻");
        activity = NewsActivity2.this;
        consultPrefs = getSharedPreferences("consult", MODE_PRIVATE);
        screenWidth = ScreenUtil.getScreenWidth(activity);
        // Each tab is a quarter of the screen wide, so four tabs fill the row; a 1080-pixel screen
        // gives 270-pixel tabs.
        itemWidth = screenWidth / 4;
        titlesPrefs = getSharedPreferences("titles", MODE_PRIVATE);
        setContentView(R.layout.activity_news_old);
        initViews();
    }

    private void initViews() {
        // 顶部滚动栏容器
        columnScrollView = (ColumnHorizontalScrollView) findViewById(R.id.mColumnHorizontalScrollView);
        // 新闻分类标题总布局容器
        radioGroup = (LinearLayout) findViewById(R.id.mRadioGroup_content);
        // 分类标题布局容器
        columnLayout = (RelativeLayout) findViewById(R.id.rl_column);
        // 新闻版块
        viewPager = (ViewPager) findViewById(R.id.mViewPager);
        // Keeps up to four pages alive on each side of the current one, so nearby categories are
        // not rebuilt on every swipe.
        viewPager.setOffscreenPageLimit(4);
        // ViewPager's setOnPageChangeListener holds a single listener, so buildPages later
        // replaces this one with pageListener.
        viewPager.setOnPageChangeListener(new PopupDismissListener(this));
        //滚动条变色条
        shadeLeft = (ImageView) findViewById(R.id.shade_left);
        shadeRight = (ImageView) findViewById(R.id.shade_right);
        setupAll();
    }


    /**
     * 创建分类固有参数
     */
    private void setupAll() {
        loadChannels();
        buildTabs();
        buildPages();
    }

    /**
     * 判断是否最新存储分类数据
     * 未存储，加载本地默认分类
     * 已存储加载存储分类
     */
    private void loadChannels() {
        // added holds a JSON array of Channel objects; an empty or missing entry means there is no
        // saved selection.
        String added = titlesPrefs.getString("added", "");
        if (StringUtils.isBlank(added)) {
            String id = "";
            try {
                // If the asset cannot be read, id stays empty and is still passed to getListEntity
                // below.
                id = FileUtils.readTxtFile(activity.getAssets().open("column1.json"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            Channel column = new Channel();
            channels = new ArrayList<Channel>();

            try {
                // If parsing fails, channels stays the empty list created above, and no tabs or
                // pages are built.
                channels = (ArrayList<Channel>) column.getListEntity(id);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            channels = (ArrayList<Channel>) com.alibaba.fastjson.JSON.parseArray(added, Channel.class);
        }
    }

    /**
     * 构建分类标签
     */
    private void buildTabs() {
        // Clears earlier tabs so that calling this again does not append duplicates.
        radioGroup.removeAllViews();
        int count = channels.size();
        columnScrollView.setParam(activity, screenWidth,
                radioGroup, shadeLeft,
                shadeRight, contentLayout,
                columnLayout);
        for (int i = 0; i < count; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.leftMargin = 5;
            lp.rightMargin = 5;

            TextView txtTab = new TextView(activity);
            txtTab.setTextAppearance(activity, R.style.top_category_scroll_view_item_text);
            txtTab.setBackgroundResource(R.drawable.radio_buttong_bg);
            txtTab.setGravity(Gravity.CENTER);
            txtTab.setPadding(5, 5, 5, 5);
            // Each tab's view id is its index in channels, which matches the position of its page
            // in the ViewPager.
            txtTab.setId(i);
            txtTab.setText(channels.get(i).getTitleName());
            txtTab.setTextColor(activity.getResources()
                    .getColorStateList(R.color.top_category_scroll_text_color_day));
            // Only the tab at selectedIndex starts selected; with the default of 0, that is the
            // first tab.
            if (selectedIndex == i) {
                txtTab.setSelected(true);
            }
            txtTab.setOnClickListener(new TabClickListener(this));

            radioGroup.addView(txtTab, i, lp);
        }

    }

    /**
     * 选中指定标签
     */
    void selectTab(int position) {
        // position must be a valid tab index, because getChildAt returns null for an index that
        // does not exist.
        selectedIndex = position;
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            View checkView = radioGroup.getChildAt(position);
            int k = checkView.getMeasuredWidth();
            int l = checkView.getLeft();
            // This scroll offset centres the tab: its left edge plus half its width minus half the
            // screen, for example 550 + 135 − 540 = 145.
            int i2 = l + k / 2 - screenWidth / 2;
            columnScrollView.smoothScrollTo(i2, 0);
        }
        for (int j = 0; j < radioGroup.getChildCount(); j++) {
            View checkView = radioGroup.getChildAt(j);
            boolean checked;
            if (j == position) {
                /*标签切换时，旧的fragment调用*/
                fragments.get(currentIndex).setCurrentTitleId(currentIndex);
                checked = true;
            } else {
                checked = false;
            }
            checkView.setSelected(checked);
        }
    }

    /**
     * Created with the instance, before onCreate runs, so it is ready when buildPages attaches it.
     */
    public ViewPager.OnPageChangeListener pageListener = new PageSyncListener(this);

    /**
     * 构建切页列表
     */
    private void buildPages() {
        fragments.clear();
        int count = 0;
        count = channels.size();
        for (int i = 0; i < count; i++) {
            Bundle data = new Bundle();
            // Each page receives only its channel's url as an argument.
            data.putString("url", channels.get(i).getUrl());
            ConsultFragment newfragment = new ConsultFragment();
            newfragment.setArguments(data);
            fragments.add(newfragment);
        }

        // The cast requires this activity to be a FragmentActivity; pages are served through its
        // support fragment manager.
        adapter = new FragmentListAdapter(((FragmentActivity) activity).getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(pageListener);
    }

}
