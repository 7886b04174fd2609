/*
 * Bean holding six string settings, grouped by name into call and fax entries, each with a plain
 * getter and setter; nothing is validated or derived.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class HelpConfigInfo implements Serializable {

	/**
	 * A fixed serial version keeps previously serialized instances readable after recompiling, as
	 * long as the fields stay compatible.
	 */
	private static final long serialVersionUID = -2611160129318002433L;
	
	/**
	 * Every string field starts null until its setter runs, so readers must handle null; protected
	 * access lets subclasses read the fields directly.
	 */
	protected String fax_internet_line;

	protected String fax_internet_number;

	protected String call_internet_line;

	protected String call_allday;

	protected String call_number;

	protected String fax_faxnumber;

	public String getFax_internet_line() {
		return fax_internet_line;
	}

	public void setFax_internet_line(String fax_internet_line) {
		this.fax_internet_line = fax_internet_line;
	}

	public String getFax_internet_number() {
		return fax_internet_number;
	}

	public void setFax_internet_number(String fax_internet_number) {
		this.fax_internet_number = fax_internet_number;
	}

	public String getCall_internet_line() {
		return call_internet_line;
	}

	public void setCall_internet_line(String call_internet_line) {
		this.call_internet_line = call_internet_line;
	}

	public String getCall_allday() {
		return call_allday;
	}

	public void setCall_allday(String call_allday) {
		this.call_allday = call_allday;
	}

	public String getCall_number() {
		return call_number;
	}

	public void setCall_number(String call_number) {
		this.call_number = call_number;
	}

	public String getFax_faxnumber() {
		return fax_faxnumber;
	}

	public void setFax_faxnumber(String fax_faxnumber) {
		this.fax_faxnumber = fax_faxnumber;
	}

	
}
