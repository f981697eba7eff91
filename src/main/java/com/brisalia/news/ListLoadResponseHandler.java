/*
 * Callbacks for the initial comments load in MineCommentFragment. A code of "200" replaces
 * host.comments with the parsed data and notifies the adapter; any other code toasts the server's
 * message. A network failure or a parse error each shows a toast, and onFinish hides the loading
 * view and ends the refresh.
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

class ListLoadResponseHandler extends JsonHttpResponseHandler {
    final MineCommentFragment host;

    ListLoadResponseHandler(MineCommentFragment host) {
        this.host = host;
    }

    @Override
    public void onStart() {
        // 设置加载背景可见
        host.loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        try {
            JSONObject jobj = JSON.parseObject(s);
            String status = jobj.getString("code");
            // Success is judged by the body's code field read as a string, not by the HTTP status.
            if ("200".equals(status)) {
                String data = jobj.getString("data");
                List<MineCommentData> comments = JSON.parseArray(data, MineCommentData.class);
                // Assigns a new list rather than appending, so comments from earlier pages are
                // dropped.
                host.comments=comments;
                host.adapter.notifyDataSetChanged();
            } else {
                // 后台出错
                Toast.makeText(host.activity, jobj.getString("message"), Toast.LENGTH_SHORT).show();
            }

        } catch (Exception e) {
            // Parse errors leave the list unchanged and tell the user.
            e.printStackTrace();
            Toast.makeText(host.activity, "访问服务器出错，请稍后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // Unlike ListAppendResponseHandler, there is no page bookkeeping here, only a
        // network-error toast.
        Toast.makeText(host.activity, "当前网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFinish() {
        // 隐藏加载背景
        host.loadingView.setVisibility(View.GONE);
        host.refreshListView.onRefreshComplete();
    }
}
