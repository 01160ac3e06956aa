/*
 * Loads the top system notices from User/News/GetTopNews and lists their titles. Tapping a row
 * opens that notice through PageUtils.toNewsDetail. The titles list backs the adapter directly,
 * and newsIds is filled in step with it.
 */
package com.welsavel.qsm.wise.seller.activity.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.common.net.AsyncRequestUtil;
import com.welsavel.qsm.app.core.views.TitleBarView;
import com.welsavel.qsm.wise.seller.R;
import com.welsavel.qsm.wise.seller.h5.PageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 系统公告列表，点击打开公告详情
 */
public class FirstNoticeActivity extends BaseActivity {
    private final List<String> titles = new ArrayList<>();
    /**
     * Parallel to titles: the same index holds the id of the notice shown on that row, so row 1
     * opens newsIds.get(1).
     */
    private final List<String> newsIds = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_notice);
        ((TitleBarView) findViewById(R.id.titleBar)).setTitle("系统公告");
        ListView listView = findViewById(R.id.list_view);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener((parent, view, position, id) -> PageUtils.toNewsDetail(newsIds.get(position)));
        AsyncRequestUtil.getInstance(this).request(response -> {
            JSONArray news = response.optJSONArray("Data");
            // optJSONArray returns null when Data is missing or is not an array. The null check
            // then skips the loop, titles stays empty and the empty-state view is shown.
            for (int i = 0; news != null && i < news.length(); i++) {
                JSONObject item = news.getJSONObject(i);
                newsIds.add(item.getString("NewsId"));
                titles.add(item.getString("Title"));
            }
            findViewById(R.id.tv_no_data).setVisibility(titles.isEmpty() ? View.VISIBLE : View.GONE);
            // The adapter holds the titles list itself, so after the items are added it only needs
            // to be told the list changed.
            adapter.notifyDataSetChanged();
        }, new JSONObject(), "User/News/GetTopNews");
    }
}
