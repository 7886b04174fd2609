/*
 * Serializable holder for four mail settings: recipient, sender, password and SMTP server. Each
 * field carries a default from its initializer that is used until the matching setter replaces it,
 * and the setters accept any value, null included.
 */
package com.huawei.ott.elife.facade.entity.config;

import java.io.Serializable;

public class MailLogConfigInfo implements Serializable {
	protected String mailTo = "log.receiver@mail.example";
	protected String mailFrom = "log.sender@mail.example";
	protected String mailPwd = "MAIL_PASSWORD_PLACEHOLDER";
	protected String smtpServer = "smtp.163.com";
	public String getMailTo() {
		return mailTo;
	}
	public void setMailTo(String mailTo) {
		this.mailTo = mailTo;
	}
	public String getMailFrom() {
		return mailFrom;
	}
	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}
	public String getMailPwd() {
		return mailPwd;
	}
	public void setMailPwd(String mailPwd) {
		this.mailPwd = mailPwd;
	}
	public String getSmtpServer() {
		return smtpServer;
	}
	public void setSmtpServer(String smtpServer) {
		this.smtpServer = smtpServer;
	}
}
