package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import com.welsavel.qsm.app.core.bean.UserLoginInfo;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.common.MenuId;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.activity.h5.H5Path;
import com.welsavel.qsm.wise.seller.activity.login.LoginActivity;
import com.welsavel.qsm.wise.seller.h5.PageUtils;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ERPMainFragment extends MainBaseFragment implements View.OnClickListener
{

    private View rootView;

    private JSONArray dataArray;

    private TextView grossProfitText = null;
    private TextView footerTextView = null;
    private TextView grossProfitRateText = null;

    private ImageView feedbackIconView = null;
    private TextView feedbackTitle;
    private TextView actionView;

    // 客户反馈区域是否初始化过
    private boolean hasFeedbackItems = false;

    // 轮播当前索引
    private int carouselIndex = 0;

    private boolean carouselPaused = false;

    /**
     * Created with no looper argument, so carousel steps run on the thread that built the
     * fragment.
     */
    private Handler handler2 = new Handler();
    private Runnable carouselRunnable = new Runnable()
    {
        @Override
        public void run() {
            // Wraps to the first item after the last; with 3 items, index 2 moves to 0. The array
            // must be non-empty when this runs, or the modulo divides by zero.
            carouselIndex = (carouselIndex + 1) % dataArray.length();
            showDynamicItem();
        }
    };


    private void updateClientAnalysis()
    {
        // Users who cannot edit data never see the open and add buttons.
        if (LoginActivity.IsCanEditData)
        {
            rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.btn_add_client).setVisibility(View.VISIBLE);
        }
        else
        {
            rootView.findViewById(R.id.btn_open_client_rfm).setVisibility(View.GONE);
            rootView.findViewById(R.id.btn_add_client).setVisibility(View.GONE);
        }

        // Counts are fetched only for whitelisted users who have opened RFM analysis. On error the
        // area keeps its previous state.
        if (UserLoginInfo.getInstances().getIsRFMWhiteList() && UserLoginInfo.getInstances().getIsOpenClientRFMAnalysis())
        {
            JSONObject params = new JSONObject();
            AsyncRequestUtil.getInstance().request(onResponseListener ->
                    {
                        JSONObject data = onResponseListener.getJSONObject("Data");
                        String clientCount = data.getString("ClientCount");
                        String retentionCount = data.getString("RetentionCount");
                        String hignvalueCount = data.getString("HignvalueCount");
                        String developCount = data.getString("DevelopCount");
                        String keepCount = data.getString("KeepCount");

                        rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.GONE);

                        rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
                        rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);

                        rootView.findViewById(R.id.btn_add_client).setOnClickListener(view -> {
                            // Checked again at click time because the edit permission is read when
                            // the click happens, not when the listener was set.
                            if (!LoginActivity.IsCanEditData)
                            {
                                AndroidUtil.showToastMessage(getActivity(), getActivity().getString(R.string.balance_sob_no_edit), Toast.LENGTH_SHORT);
                                return;
                            }
                            PageUtils.toAddClient();
                        });

                        ((TextView) rootView.findViewById(R.id.tv_client_total_count)).setText(clientCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_best_count)).setText(hignvalueCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_need_keep_count)).setText(keepCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_unsaleable_count)).setText(developCount + "户");
                        ((TextView) rootView.findViewById(R.id.tv_client_loss_count)).setText(retentionCount + "户");

                    }, onErrorListener ->
                    {

                    }, params,
                    "User/Databorad/ClientRFMTotal");

        }
        else
        {
            // Without RFM analysis, the report area shows the prompt to open it instead of counts.
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.ll_main_client_analyse_openrfm_area).setVisibility(View.GONE);
            rootView.findViewById(R.id.ll_main_client_analyse_not_openrfm_area).setVisibility(View.VISIBLE);

            rootView.findViewById(R.id.btn_open_client_rfm).setOnClickListener(this);
            rootView.findViewById(R.id.ll_main_client_analyse_report_area).setOnClickListener(this);
            rootView.findViewById(R.id.iv_client_analyse_tip).setOnClickListener(this);
        }
    }

    private void loadFeedbackList()
    {
        // The feedback views are set up only once per fragment. Later calls only refresh the data.
        if (!hasFeedbackItems)
        {
            initFeedbackArea();
            hasFeedbackItems = true;
        }
        JSONObject params = new JSONObject();
        try
        {
            // Asks for the first page of 10 feedback rows, newest first by FBDate.
            params.put("Rp", 10);
            params.put("Page", 1);
            params.put("SortName", "FBDate");
            params.put("SortOrder", "desc");
            params.put("QueryAll", "1");
            params.put("QueryPageDataOnly", "1");
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
        AsyncRequestUtil.getInstance().request(onResponseListener ->
                {
                    JSONObject data = onResponseListener.getJSONObject("Data");
                    dataArray = data.getJSONArray("List");
                    // Cancels any pending step from the previous list before the new one is
                    // checked. A stale step would otherwise index the new array, and an empty list
                    // must leave no step queued.
                    handler2.removeCallbacks(carouselRunnable);
                    if (dataArray == null|| dataArray.length() <= 0)
                    {
                        feedbackTitle.setText("分享单据/商品/账单");
                        actionView.setText("客户反馈将在这里展示");
                        rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.VISIBLE);
                        rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        // Restart from the first item, since the new list may be shorter than the
                        // old index.
                        carouselIndex = 0;
                        showDynamicItem();
                        rootView.findViewById(R.id.tv_feedback_text).setVisibility(View.GONE);
                        rootView.findViewById(R.id.iv_feedback_icon).setVisibility(View.GONE);
                    }
                }, onErrorListener ->
                {

                }, params,
                "User//Service/QueryFBList");
    }

    private void openAnalysisPage(int id) throws JSONException
    {
        // Any id not matched below falls back to the online order analysis menu.
        String menu_id = MenuId.onlineOrderAnalMenuId;
        if (id == R.id.ai_fenxi_buy)
        {
            menu_id = MenuId.buyTrendReportMenuId;
        }
        else if (id == R.id.ai_fenxi_stock)
        {
            menu_id = MenuId.querystockcountMenuId;
        }
        else if (id == R.id.ai_fenxi_employee)
        {
            menu_id = MenuId.emReportMenuId;
        }
        String pagePath = H5Path.ChatGPT_Index;
        JSONObject jo12 = new JSONObject();
        jo12.put("PageType", 1);
        jo12.put("MenuId", menu_id);
        // Each call gets a different Version value, which may be negative since nextInt has no
        // bound. Locale.CHINA fixes how %d is written.
        String params2 = String.format(Locale.CHINA, "javascript:toPageParamByPath('%s?Version=%d','%s','%s')",
                pagePath, new Random().nextInt(), pagePath, jo12.toString());
        LogUtil.d("CommonHomeFragment", "Url = " + params2);
        // 打开新页面加载的 url,可带参数
        initDialogView(params2);

    }
}
