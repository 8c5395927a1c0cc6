/*
 * Sends a record request on a background thread and shows a toast with the outcome on the main
 * thread. doInBackground delegates to requestRecord, which posts an operate=record form with the
 * first argument as parameter p, together with device info. onPostExecute delegates to
 * onRecordResult, which reads the response body and treats exactly "1" as success.
 */
package com.bradavia.android.weixin.fragment;

import android.os.AsyncTask;

import com.bradavia.android.weixin.R;
import com.tandy.android.fw2.utils.ContextUtils;
import com.tandy.android.fw2.utils.ResponseChecker;
import com.tandy.android.fw2.utils.ValueUtils;
import com.bradavia.android.weixin.util.DeviceInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.ParseException;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/** 
 * <p>标题 : ApplyRecordTask.java </p>
 * <p>功能 : 申请记录任务．</p>
 */
class ApplyRecordTask extends AsyncTask<String, Void, HttpResponse>{

    final AskApplyFragment owner;
    
    ApplyRecordTask(AskApplyFragment owner){
        this.owner = owner;
    }
    
    /**
     * 请求记录
     * @param p 数据
     * @return 响应
     */
    protected HttpResponse requestRecord(String... p){
        HttpResponse response = null;
        // With no arguments nothing is sent and null is returned; only p[0] is used, and any
        // further arguments are ignored.
        if(ValueUtils.isNotEmpty(p)){
            List<NameValuePair> parameters = new ArrayList<NameValuePair>();
            parameters.add(new BasicNameValuePair("operate", "record"));
            parameters.add(new BasicNameValuePair("p", p[0]));
            response = ResponseChecker.request("http://app.example/gact.aspx", parameters, DeviceInfo.getDeviceInfo());
        }
        return response;
    }

    /**
     * 请求结果
     * @param response 响应
     */
    protected void onRecordResult(HttpResponse response){
        super.onPostExecute(response);
        // If ResponseChecker.isSuccess rejects the response, no toast is shown at all.
        if(ResponseChecker.isSuccess(response)){
            // 得到响应字符串
            String result = null;
            try{
                // If reading the body fails, result stays null and the failure toast is shown.
                result = EntityUtils.toString(response.getEntity());
            }
            catch (ParseException e){
                e.printStackTrace();
            }
            catch (IOException e){
                e.printStackTrace();
            }
            // 显示结果
            if(ValueUtils.isNotEmpty(result) && "1".equals(result)){
                // Only the exact body "1" counts as success; "0" or "1\n" both lead to
                // ask_apply_wrong.
                ContextUtils.showResToast(R.string.ask_apply_ok);
            }else{
                ContextUtils.showResToast(R.string.ask_apply_wrong);
            }
        }
    }
    
    @Override
    protected HttpResponse doInBackground(String... params){
        return this.requestRecord(params);
    }

    @Override
    protected void onPostExecute(HttpResponse result){
        this.onRecordResult(result);
    }
}
