/*
 * Downloads an update description and turns it into an UpdataApp for the service handler.
 * sendRequest stores the raw bytes in buf. onResponse hands null to the handler when nothing
 * arrived. Otherwise it streams the bytes through praseStream2Entity, which reads key=value lines
 * and fills the matching UpdataApp fields.
 */
package com.huawei.ott.elife.mechanic.task;

import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.mechanic.http.HttpAgent;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.StringUtil;
import com.huawei.ott.elife.utils.UpdataApp;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileDownLoadTask extends Task {

    @Override
    protected void sendRequest() {
        buf = HttpAgent.getPicture(reqMessage);
    }

    @Override
    protected void onResponse() {
        ResponseEntity resp = null;
        // No bytes means the handler is called with null and parsing is skipped.
        if(null == buf) {
            serviceHandler.onHandle(null);
            return;
        }
        Logger.d("KPI: downloadupdate receive | " + reqMessage.getAddress() + reqMessage.getRequestUrl());
        InputStream oInputStream = StringUtil.byteTOInputStream(buf);
        resp = praseStream2Entity(oInputStream);

        serviceHandler.onHandle(resp);
    }
    // 解析
     private ResponseEntity praseStream2Entity(InputStream respInputStream) {
         // Always returns an UpdataApp: empty when the stream is null, and partly filled if
         // reading fails partway.
         Logger.d(" run back Method beginning..............");
         UpdataApp updateApp = null;
         try {
             updateApp= new UpdataApp();
             if (null == respInputStream) {
                 return updateApp;
             }
             BufferedReader reader = new BufferedReader(new InputStreamReader(respInputStream));
             Logger.d(" BufferedReader reader .............."+reader.toString());
             String line = null;
             // Section header line, preceded by a byte-order mark. trim() does not remove that
             // mark, so the header is matched as written. A header without the mark is still
             // skipped below, because it has no '='.
             String fgName = "\uFEFF[UPDATEAPP]";
             String appName, appValue;
             int index;
             while ((line = reader.readLine()) != null) {
                 line = line.trim();
                 Logger.d(" UPDATEAPP line ...... "+line);
                 Logger.d("UPDATEAPP = "+fgName.equals(line));
                 if (fgName.equals(line))
                     continue;
                      index = line.indexOf("=");
                      if (index < 0)
                      continue;
                      // Splits at the first '=', so "Description=a=b" gives name "Description" and
                      // value "a=b".
                      appName = line.substring(0, index).trim();
                      appValue = line.substring(index + 1).trim();
                      Logger.d(" UPDATEAPP appName ...... "+appName);
                      Logger.d(" UPDATEAPP appValue ...... "+appValue);
                      // Keys are compared case-sensitively and unknown keys are ignored. A
                      // repeated key calls its setter again with the later value.
                      if ("Version".equals(appName)) {
                          updateApp.setVersion(appValue);
                      } else if ("FileName".equals(appName)) {
                          updateApp.setFileName(appValue);
                      } else if ("Description".equals(appName)) {
                          updateApp.setDescription(appValue);
                      } else if ("ForceUpdate".equals(appName)) {
                          updateApp.setForceUpdate(Integer.valueOf(appValue));
                      } else if ("AppId".equals(appName)) {
                          updateApp.setAppid(appValue);
                      }
             }
         } catch (IOException e) {
        	Logger.printException(e);
         }
         return updateApp;
     }
}
