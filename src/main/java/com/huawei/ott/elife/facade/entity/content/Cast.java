/*
 * Holds the cast credits of a content item as four strings, set one by one or read from a
 * key-to-value map by the second constructor.
 */
package com.huawei.ott.elife.facade.entity.content;

import java.io.Serializable;
import java.util.HashMap;

public class Cast implements Serializable {
	private static final long serialVersionUID = 8757073938784713710L;
	private String actor;
	private String director;
	private String producer;
	private String adaptor;
	public Cast() {
		
	}
	/**
	 * Each field takes the value under its key, or null if that key is absent. The producer value
	 * is read from the key producter.
	 */
	public Cast(HashMap<String, String> paraValueMap) {
		this.actor = paraValueMap.get("actor");
		this.director = paraValueMap.get("director");
		this.producer = paraValueMap.get("producter");
		this.adaptor = paraValueMap.get("adaptor");
	}
	
	public String getmStrActor() {
		return actor;
	}
	public String getmStrDirector() {
		return director;
	}
	public String getmStrProducer() {
		return producer;
	}
	public String getmStrAdaptor() {
		return adaptor;
	}
	public void setmStrActor(String mStrActor) {
		this.actor = mStrActor;
	}
	public void setmStrDirector(String mStrDirector) {
		this.director = mStrDirector;
	}
	public void setmStrProducer(String mStrProducer) {
		this.producer = mStrProducer;
	}
	public void setmStrAdaptor(String mStrAdaptor) {
		this.adaptor = mStrAdaptor;
	}
}
