/*
 * Callbacks for loading another page of comments in MineCommentFragment. A code of "200" appends
 * the parsed data to host.comments and refreshes the adapter; any other code toasts the server's
 * message. Parse errors and request failures roll host.page back, and onFinish hides the loading
 * view and ends the refresh spinner.
 */
package com.brisalia.news;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.MineCommentData;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.util.List;

import org.apache.http.Header;

class ListAppendResponseHandler extends JsonHttpResponseHandler {
    final MineCommentFragment host;

    private int previousPage;

    ListAppendResponseHandler(MineCommentFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        // Saved at the start so the failure handlers can reset host.page relative to the page the
        // request began with.
        previousPage = host.page;
        // 设置加载背景可见
        host.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jobj = JSON.parseObject(s);
            String status = jobj.getString("code");
            if ("200".equals(status)) {
                String data = jobj.getString("data");
                List<MineCommentData> comments = JSON.parseArray(data, MineCommentData.class);
                host.comments.addAll(comments);
                // 刷新列表
                host.adapter.notifyDataSetChanged();
            } else {
                // 后台出错
                Toast.makeText(host.activity, jobj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            host.page = previousPage-1;
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Sets page to one below the starting value, e.g. 3 becomes 2; no toast is shown.
        host.page = previousPage-1;
    }

    @Override
    public void onFinish() {
        // 隐藏加载背景
        host.loadingView.setVisibility(View.GONE);
        host.refreshListView.onRefreshComplete();
    }
}
