/*
 * Holds a message-task reply whose only content is a nested RollMessage.
 */
package com.huawei.ott.elife.entity.r5.selfservice;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.io.Serializable;

/**
 * 消息任务查询响应：滚动消息
 */
public class GetMsgTaskRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = 4472160863452931885L;

	private RollMessage rollMessage;

	public RollMessage getRollMessage() {
		return rollMessage;
	}

	/**
	 * 滚动消息，url为消息任务的查询地址
	 */
	public static class RollMessage implements Serializable {

		/**
		 * RollMessage is static and Serializable, so it is serialized along with the outer reply
		 * and holds no reference to an outer object.
		 */
		private static final long serialVersionUID = -2389457315297044166L;

		private String url;

		public void setUrl(String url) {
			this.url = url;
		}
	}
}
