/*
 * Response type for play-record queries, combining BaseRespData with the ResponseEntity parsing
 * contract.
 */
package com.huawei.ott.elife.httpEngine;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;

import java.io.InputStream;

/**
 * 检索播放记录响应Bean。
 * 
 */
public class PlayRecoredRespData extends BaseRespData implements
		ResponseEntity {
	/**
	 * A fixed version keeps serialized instances compatible with this class.
	 */
	private static final long serialVersionUID = 679922052944866729L;

	/**
	 * 功能描述:解析自身的实体属性. <br/>
	 * 
	 * @param xmlStream
	 *            XML流
	 */
	@Override
	public void parseSelf(InputStream xmlStream) {

	}

}
