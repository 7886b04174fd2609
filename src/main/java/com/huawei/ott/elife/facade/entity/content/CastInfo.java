/*
 * Holds one cast member's id, role type and name as strings, set through setters or copied from a
 * map keyed castId, roleType and castName.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

public class CastInfo implements Serializable {
	private static final long serialVersionUID = 8757073938784713710L;
	private String castId;
	private String roleType;
	private String castName;

	public CastInfo() {

	}

	/**
	 * Absent keys leave the field null. No value is checked or converted, so roleType keeps
	 * whatever text the map holds.
	 */
	public CastInfo(HashMap<String, String> paraValueMap) {
		this.castId = paraValueMap.get("castId");
		this.roleType = paraValueMap.get("roleType");
		this.castName = paraValueMap.get("castName");
	}
	
	public String getCastId() {
		return castId;
	}

	public void setCastId(String castId) {
		this.castId = castId;
	}

	public String getRoleType() {
		return roleType;
	}

	public void setRoleType(String roleType) {
		this.roleType = roleType;
	}

	public String getCastName() {
		return castName;
	}

	public void setCastName(String castName) {
		this.castName = castName;
	}
}
