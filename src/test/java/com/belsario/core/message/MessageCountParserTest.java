/*
 * Checks that parseMessageCounts fills each count from its own section, and falls back to defaults
 * for an error answer or for null input.
 */
package com.belsario.core.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.belsario.core.message.entity.MessageCounts;

import org.junit.Test;

public class MessageCountParserTest {

	/**
	 * Two newmail sections with sums 1 and 4 give "4", so a repeated section overrides the earlier
	 * one.
	 */
	@Test
	public void readsEverySectionTheLastOneWinning() throws Exception {
		MessageCounts counts = MessageCountParser.parseMessageCounts("<counts>"
				+ "<newmail><sum>1</sum></newmail><newmail><sum>4</sum></newmail>"
				+ "<totask><tasksum>2</tasksum></totask><newnotice><noticesum>3</noticesum></newnotice>"
				+ "<notstartconference><notstartconferencesum>5</notstartconferencesum></notstartconference>"
				+ "<wckzxgw><wckzxgwum>6</wckzxgwum></wckzxgw><yhgz><yhgzsum>7</yhgzsum></yhgz>"
				+ "<wdrcs><wdrcCount>8</wdrcCount></wdrcs></counts>");
		assertEquals("4", counts.getNewMailCount());
		assertEquals("2", counts.getTaskCount());
		assertEquals("3", counts.getNoticeCount());
		assertEquals("5", counts.getConferenceCount());
		assertEquals("6", counts.getWckzxgwCount());
		assertEquals("7", counts.getYhgzCount());
		assertEquals("8", counts.getWdrcCount());
		assertEquals("", counts.getMessage());
	}

	@Test
	public void anErrorAnswerGivesTheDefaults() throws Exception {
		// The newmail sum of 9 is ignored in this answer: mail and task counts stay "0" and the
		// notice count stays null. Null input also gives a task count of "0".
		MessageCounts counts = MessageCountParser.parseMessageCounts(
				"<result><code>401</code><newmail><sum>9</sum></newmail></result>");
		assertEquals("0", counts.getNewMailCount());
		assertEquals("0", counts.getTaskCount());
		assertEquals("", counts.getMessage());
		assertNull(counts.getNoticeCount());
		assertEquals("0", MessageCountParser.parseMessageCounts(null).getTaskCount());
	}
}
