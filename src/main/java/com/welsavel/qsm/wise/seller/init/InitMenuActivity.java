/*
 * Shows a three-page newcomer guide in a ViewPager, with a row of indicator images and a title-bar
 * button that steps through the pages. onCreate calls initViews before initIndicators, because
 * initIndicators sizes its array from the pageViews list that initViews builds. currentPage is
 * shared by swipes (onPageSelected) and button presses (nextPage). Both go through selectPage,
 * then set the button to "完成" on the last page and to "下一步" otherwise. Pressing the button on the
 * last page closes the activity, and the first page's menu entries and tip text depend on the
 * product type and the basic-version flag.
 */
package com.welsavel.qsm.wise.seller.init;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.adapter.InitViewPagerAdapter;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.BusiUtil;
import com.welsavel.qsm.app.core.common.CommonBusiness;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.basedata.R;

import java.util.ArrayList;
import java.util.List;

public class InitMenuActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

  private ViewPager viewPager;
  private InitViewPagerAdapter pagerAdapter;
  private List<View> pageViews;
  private ImageView[] pageIndicators;
  private int currentPage;
  private TitleBarView titleBar = null;

  /***
   * 选中当前页
   *
   * @param index
   */
  private void selectPage(int index) {
    // Ignores out-of-range indexes and the page already shown. Otherwise it highlights the new
    // indicator and dims the old one before overwriting currentPage, which still holds the old
    // index while dimming, e.g. going from 0 to 1 lights indicator 1 and then dims indicator 0.
    if (index >= 0 && index <= pageViews.size() - 1) {
      if (this.currentPage != index) {
        pageIndicators[index].setImageResource(R.drawable.page_s);
        pageIndicators[this.currentPage].setImageResource(R.drawable.page_n);
        this.currentPage = index;
      }
    }
  }

  /***
   * 设置下一页
   */
  private void nextPage() {
    // With three pages, a press while on index 2 closes the guide; from index 0 or 1 it advances
    // by one.
    if (pageViews.size() - 1 == this.currentPage) {
      this.finish();
    } else {
      selectPage(this.currentPage + 1);
      // Scrolling the pager also triggers onPageSelected, whose selectPage call does nothing
      // because currentPage already equals the new index.
      viewPager.setCurrentItem(this.currentPage);
      if (pageViews.size() - 1 == this.currentPage) {
        titleBar.setBtnRightFirst(R.drawable.title_finish_btn, v -> {
            nextPage();
        }, "完成");
      } else {
        titleBar.setBtnRightFirst(R.drawable.title_next_btn, v -> {
          nextPage();
        }, "下一步");

      }
    }
  }

  @SuppressLint("InflateParams")
  private void initViews() {
    titleBar = (TitleBarView) findViewById(R.id.titleBar);
    titleBar.setTitle("新手向导");
    titleBar.setBtnRightFirst(R.drawable.title_next_btn, v -> {
      nextPage();
    }, "下一步");
    LayoutInflater inflater = LayoutInflater.from(this);
    pageViews = new ArrayList<View>();
    View view = inflater.inflate(R.layout.init_1, null);
    // Product type 3 or the basic version hides the warehouse entry and shows a tip text that
    // omits warehouses.
    if (BusiUtil.getProductType() == 3 || UserLoginInfo.getInstances().getIsBasicVersion()) {
      view.findViewById(R.id.warehouse_menu).setVisibility(View.GONE);
      ((TextView) view.findViewById(R.id.step_tip)).setText("及时准确的录入商品、客户、供应商与结算账户信息，能够有效的保障经营数据的完整以及后期账务的核算。");
    }
    // Runs after the check above, so for product type 2 this tip text and the visible branch entry
    // win even if the basic-version flag is also set.
    if (2 == BusiUtil.getProductType()) {
      view.findViewById(R.id.warehouse_menu).setVisibility(View.GONE);
      view.findViewById(R.id.branch_menu).setVisibility(View.VISIBLE);
      ((TextView) view.findViewById(R.id.step_tip)).setText("及时准确的录入门店(含仓库)、商品、客户、供应商与结算账户信息，能够有效的保障经营数据的完整以及后期账务的核算。");
    }
    pageViews.add(view);
    pageViews.add(inflater.inflate(R.layout.init_2, null));
    pageViews.add(inflater.inflate(R.layout.init_3, null));

    pagerAdapter = new InitViewPagerAdapter(pageViews, this);
    viewPager = (ViewPager) findViewById(R.id.initPager);
    viewPager.setAdapter(pagerAdapter);
    // Registers this activity so swipes keep the indicators, currentPage and the title button in
    // step.
    viewPager.setOnPageChangeListener(this);
  }

  /**
   * 页面向导默认不需要登录
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Set before super.onCreate so the flag is already false while the base class's onCreate runs.
    mustLogin = false;
    super.onCreate(savedInstanceState);
    CommonBusiness commonFunc = new CommonBusiness(baseAct);
    // Records a page visit under the code MP107 before the layout is built.
    commonFunc.savePageLog("MP107");

    // initViews must come before initIndicators; a failure in either is only logged, which can
    // leave the screen partly set up.
    try {
      setContentView(R.layout.init_menu);
      initViews();
      initIndicators();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onPageScrolled(int position, float arg1, int arg2) {

  }

  @Override
  public void onPageScrollStateChanged(int arg0) {

  }

  @Override
  public void onPageSelected(int position) {
    // Swipes update the indicators and currentPage first, so the button choice below sees the new
    // page.
    selectPage(position);
    if (pageViews.size() - 1 == this.currentPage) {
      titleBar.setBtnRightFirst(R.drawable.title_finish_btn, v -> {
        nextPage();
      }, "完成");
    } else {
      titleBar.setBtnRightFirst(R.drawable.title_next_btn, v -> {
        nextPage();
      }, "下一步");
    }
  }

  /**
   * 向导标记
   */
  private void initIndicators() {
    // Takes the first pageViews.size() children of this layout as indicators, so it must hold at
    // least three ImageView children in page order.
    LinearLayout llCursors = (LinearLayout) findViewById(R.id.ll);
    pageIndicators = new ImageView[pageViews.size()];
    for (int i = 0; i < pageViews.size(); i++) {
      pageIndicators[i] = (ImageView) llCursors.getChildAt(i);
      pageIndicators[i].setImageResource(R.drawable.page_n);
    }
    // Every indicator starts dimmed, and then page 0's is highlighted to match the pager's
    // starting page.
    currentPage = 0;
    pageIndicators[currentPage].setImageResource(R.drawable.page_s);
  }
}
