/*
 * Sends several interface requests to the server in one batch POST and passes the results to a UI
 * Handler. The constructor stores two parallel lists: interface names and request entities.
 * handle() writes the names, comma-separated, after a '?' on the batch URL and posts both lists.
 * onHandle() walks the response list by index and pairs each response with the request at the same
 * position. Only responses named QueryDynamicRecmFilm are forwarded, each as its own what 1000
 * message.
 */
package com.huawei.ott.elife.service.r5.batch;

import android.os.Handler;
import android.os.Message;

import com.huawei.ott.elife.entity.r5.base.RequestEntity;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.batch.ExecuteBatchReq;
import com.huawei.ott.elife.entity.r5.batch.ExecuteBatchResp;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmReqData;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmRespData;
import com.huawei.ott.elife.httpEngine.HttpExecutor;
import com.huawei.ott.elife.service.ServiceHandler;
import com.huawei.ott.elife.utils.RequestAddress;

import java.util.ArrayList;
import java.util.List;

public class ExecuteBatchHandler extends ServiceHandler
{
    /**
     * The two lists are read together by index, so entry i of each must describe the same request.
     * onHandle also needs the server's response list to keep that order.
     */
    private ArrayList<String> interfaceNames = null;
    private ArrayList<RequestEntity> requestParams = null;

    /**
     * 批量查询的构造函数
     * @param handler UI回调句柄
     * @param interfaceNames 请求的接口名列表
     * @param requestParams  请求参数实体列表
     */
    public ExecuteBatchHandler(Handler handler, ArrayList<String> interfaceNames, ArrayList<RequestEntity> requestParams)
    {
        this.interfaceNames = interfaceNames;
        this.requestParams = requestParams;

        setHandler(handler);
    }

    @Override
    public void handle()
    {
        String url = RequestAddress.getInstance().getExecuteBatch();

        // Example: names [A, B] with base address U give U?A,B. An empty name list gives U? alone.
        StringBuilder sb = new StringBuilder(url + '?');

        int size = interfaceNames.size();
        for (int i=0; i<size; i++)
        {
            String name = interfaceNames.get(i);
            // The comma goes before every name except the first, so no separator is left at the
            // end.
            if (i > 0)
            {
                sb.append(',');
            }
            sb.append(name);
        }

        url = sb.toString();

        ExecuteBatchReq reqData = new ExecuteBatchReq();
        reqData.setInterfaceNames(interfaceNames);
        reqData.setRequestParams(requestParams);

        HttpExecutor.executePostRequest(reqData, this, url);
    }

    @Override
    public void onHandle(ResponseEntity entity)
    {
        ExecuteBatchResp batchData = (ExecuteBatchResp)entity;
        // Without a response one what 1000 is still sent, with arg1, arg2 and obj at their defaults.
        if (batchData == null)
        {
            getHandler().sendEmptyMessage(1000);
            return;
        }

        List<ExecuteBatchResp.Response> responseList = batchData.getResponseList();

        // The loop bound comes from the response list, but requestParams.get(i) indexes the
        // request list. A response longer than the request list fails on that get.
        int size = responseList.size();
        for (int i=0; i<size; i++)
        {
            ExecuteBatchResp.Response resp = responseList.get(i);

            String name = resp.getName();

            // Responses under any other name are skipped and produce no message.
            if ("QueryDynamicRecmFilm".equals(name))
            {
                RequestEntity req = requestParams.get(i);
                responseQueryDynamicRecmFilmHandler(req, resp);
            }
        }
    }

    /**
     * 响应自动推荐影片的批量查询请求处理句柄
     * @param req
     * @param resp
     */
    private void responseQueryDynamicRecmFilmHandler(RequestEntity req, ExecuteBatchResp.Response resp)
    {
        // One message is sent per matching response. If the response has no payload, only what is
        // set and arg1, arg2 and obj keep their defaults.
        Message msg = getHandler().obtainMessage();

        msg.what = 1000;

        // Both casts expect the request at this index to be a QueryDynamicRecmFilmReqData and the
        // payload a QueryDynamicRecmFilmRespData. Any other type throws ClassCastException.
        QueryDynamicRecmFilmReqData reqData = (QueryDynamicRecmFilmReqData)req;
        QueryDynamicRecmFilmRespData respData = (QueryDynamicRecmFilmRespData)resp.getMsg();

        if (respData != null)
        {
            msg.arg1 = respData.getCounttotal();     // 记录总数
            // arg2 carries the type from the matching request, which tells apart the messages from
            // several recommendation queries sent in one batch.
            msg.arg2 = reqData.getType();
            msg.obj  = respData.getContentlist();     // 实际的列表容器
        }

        msg.sendToTarget();
    }
}
