/*
 * Holds seven count values and one message, each as a String with a plain getter and setter.
 * Nothing here parses, checks or defaults them, so whatever a caller stores, null included, comes
 * back unchanged.
 */
package com.belsario.core.message.entity;

public class MessageCounts {

	/**
	 * The counts are Strings, not numbers: a caller that needs arithmetic must parse them and deal
	 * with null or non-numeric text itself.
	 */
	private String newMailCount;
	private String taskCount;
	private String noticeCount;
	private String conferenceCount;
	private String wckzxgwCount;
	private String yhgzCount;
	private String wdrcCount;
	/**
	 * Not a count: a separate text value kept beside the counts.
	 */
	private String message;

	public String getNewMailCount() {
		return newMailCount;
	}

	public void setNewMailCount(String newMailCount) {
		this.newMailCount = newMailCount;
	}

	public String getTaskCount() {
		return taskCount;
	}

	public void setTaskCount(String taskCount) {
		this.taskCount = taskCount;
	}

	public String getNoticeCount() {
		return noticeCount;
	}

	public void setNoticeCount(String noticeCount) {
		this.noticeCount = noticeCount;
	}

	public String getConferenceCount() {
		return conferenceCount;
	}

	public void setConferenceCount(String conferenceCount) {
		this.conferenceCount = conferenceCount;
	}

	public String getWckzxgwCount() {
		return wckzxgwCount;
	}

	public void setWckzxgwCount(String wckzxgwCount) {
		this.wckzxgwCount = wckzxgwCount;
	}

	public String getYhgzCount() {
		return yhgzCount;
	}

	public void setYhgzCount(String yhgzCount) {
		this.yhgzCount = yhgzCount;
	}

	public String getWdrcCount() {
		return wdrcCount;
	}

	public void setWdrcCount(String wdrcCount) {
		this.wdrcCount = wdrcCount;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}
}
