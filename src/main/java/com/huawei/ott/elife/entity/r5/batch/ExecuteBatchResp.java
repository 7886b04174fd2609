/*
 * Parses a batch response by slicing the raw text on response, name and msg tags, then hands each
 * msg body to XppXmlPullParser to build a typed result. Results are collected in responseList as
 * name and message pairs, and each otherRespParse call replaces the list. Only entries named
 * QueryDynamicRecmFilm produce a Response, and parsing stops at the first entry that throws.
 */
package com.huawei.ott.elife.entity.r5.batch;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.entity.r5.querycontent.QueryDynamicRecmFilmRespData;
import com.huawei.ott.elife.utils.Logger;
import com.huawei.ott.elife.utils.XppXmlPullParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ExecuteBatchResp extends BaseRespData implements ResponseEntity {

    private static final long serialVersionUID = 6502513968045368693L;
    private List<Response> responseList;

    public List<Response> getResponseList() {
        return responseList;
    }

    public void setResponseList(List<Response> responseList) {
        this.responseList = responseList;
    }

    @Override
    public boolean isCommonMode() {
        return false;
    }

    @Override
    public void otherRespParse(byte[] bytes) {
        this.responseList = new ArrayList<Response>();
        // The bytes are decoded with the platform default charset. Element 0 is the text before
        // the first response tag, so the loop starts at 1: for example,
        // "<a><response>X</response>" splits into "<a>" and "X</response>".
        String[] items = new String(bytes).split("<response>");
        int size = items.length;
        for (int i = 1; i < size; i++) {
            try {
                String item = items[i];
                item = item.substring(0, item.lastIndexOf("</response>"));
                String msgBegTag = "<msg>";
                String msgEndTag = "</msg>";
                String nameBegTag = "<name>";
                String nameEndTag = "</name>";
                // The name part is everything before the msg tag and the message part is
                // everything from it on. If a tag is missing, indexOf gives -1 and substring
                // throws, which ends the loop.
                int index = item.indexOf(msgBegTag);
                String nameStr = item.substring(0, index).trim();
                String msgStr = item.substring(index).trim();
                nameStr = nameStr.substring(nameStr.indexOf(nameBegTag) + nameBegTag.length(), nameStr.lastIndexOf(nameEndTag)).trim();
                msgStr = msgStr.substring(msgStr.indexOf(msgBegTag) + msgBegTag.length(), msgStr.lastIndexOf(msgEndTag)).trim();

                // Entries with any other name are skipped without adding a Response.
                if ("QueryDynamicRecmFilm".equals(nameStr)) {
                    XppXmlPullParser<QueryDynamicRecmFilmRespData> entityParser = new XppXmlPullParser<QueryDynamicRecmFilmRespData>(msgStr, QueryDynamicRecmFilmRespData.class);
                    QueryDynamicRecmFilmRespData msg = entityParser.processDocument();
                    responseList.add(new Response(nameStr, msg));
                }
            } catch (InstantiationException e) {
                Logger.printException(e);
                // Breaking here drops the failing entry and every later one, so only the responses
                // already added are kept.
                break;
            } catch (Exception e) {
                Logger.printException(e);
                break;
            }
        }
    }

    public static class Response implements Serializable {
        private static final long serialVersionUID = -3211901349769738974L;
        private String name;
        private BaseRespData msg;

        public Response() {
        }

        public Response(String name, BaseRespData msg) {
            this.name = name;
            this.msg = msg;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public BaseRespData getMsg() {
            return msg;
        }

        public void setMsg(BaseRespData msg) {
            this.msg = msg;
        }

    }
}
