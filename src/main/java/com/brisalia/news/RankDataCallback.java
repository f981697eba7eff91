/*
 * Handles the platform-rank response for RankFragment. It shows the loading view when the request
 * starts. On a 200 code it replaces the fragment's rank list and refreshes its adapter; otherwise
 * it shows the server's message in a dialog. When the request finishes, it hides the loading view
 * and ends the pull-to-refresh state.
 */
package com.brisalia.news;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.brisalia.model.RankMultipleData;
import com.brisalia.util.DialogUtil;
import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;

class RankDataCallback extends JsonHttpResponseHandler {
    final RankFragment rankFragment;

        RankDataCallback(RankFragment rankFragment) {
            this.rankFragment = rankFragment;
        }

        @Override
        public void onStart() {
            rankFragment.loadingView.setVisibility(View.VISIBLE);
        }

        @Override
        public void onFailure(int statusCode,Header[] headers,String responseString,Throwable throwable) {
            // Only delegates to the library; no message is shown for a failure.
            super.onFailure(statusCode, headers, responseString, throwable);
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, String response) {
            JSONObject jsonObject = null;
            try {
                // Parse errors and field errors fall to the catch below and are only printed,
                // leaving the list as it was.
                jsonObject = JSON.parseObject(response);

                String code = jsonObject.getString("code");

                // The code is compared as a string, so a response without a code takes the message
                // branch.
                if ("200".equals(code)) {
                    String data = jsonObject.getString("data");
                    // The list is replaced rather than appended to, so each refresh shows only the
                    // latest ranking.
                    rankFragment.rankList = JSON.parseArray(data, RankMultipleData.class);
                    rankFragment.adapter.notifyDataSetChanged();
                } else {
                    String message = jsonObject.getString("message");
                    DialogUtil.showDialog(rankFragment.context, message);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFinish() {
            rankFragment.loadingView.setVisibility(View.GONE);
            // Ends the pull state that RankRefreshListener's refresh started.
            rankFragment.refreshListView.onRefreshComplete();
        }
}
