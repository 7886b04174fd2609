/*
 * Carries the GetCustomizeConfig reply: a return code kept as text and the list of named
 * configuration parameters, both read through getters.
 */
package com.huawei.ott.elife.entity.r5.querycontent;

import com.huawei.ott.elife.entity.r5.base.BaseRespData;
import com.huawei.ott.elife.entity.r5.base.ResponseEntity;
import com.huawei.ott.elife.facade.entity.content.NamedParameter;
import java.util.ArrayList;

/**
 * GetCustomizeConfig接口响应：retcode为0时extensionInfo为配置项的key/value列表
 */
public class GetCustomizeConfigRespData extends BaseRespData implements ResponseEntity {

	private static final long serialVersionUID = -406447632524319358L;

	private String retcode;

	private ArrayList<NamedParameter> extensionInfo;

	/**
	 * The code stays a String, so a caller checks it with "0".equals(getRetcode()), which also
	 * copes with null, rather than with a number compare.
	 */
	public String getRetcode() {
		return retcode;
	}

	public ArrayList<NamedParameter> getExtensionInfo() {
		return extensionInfo;
	}
}
