/*
 * Turns an XML message-count reply into a MessageCounts object. Mail and task counts start at "0"
 * and the message at "", while the other counts are not preset here. Content that is null or
 * contains "code" is returned with those defaults and never parsed. Otherwise each section looks
 * up the root's direct children with one element name and copies one child's text into the
 * matching setter.
 */
package com.belsario.core.message;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.util.Iterator;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

import com.belsario.core.message.entity.MessageCounts;

/**
 * @ ClassName MessageCountParser
 * @ Description 消息计数解析
 */
public class MessageCountParser {

    @SuppressWarnings("unchecked")
    public static MessageCounts parseMessageCounts(String content)
            throws DocumentException {

        MessageCounts messageCount = new MessageCounts();
        messageCount.setNewMailCount("0");
        messageCount.setMessage("");
        messageCount.setTaskCount("0");

        // The check matches "code" anywhere in the text, including inside element values, and any
        // match skips parsing entirely.
        if (content == null  || content.contains("code")) {
            return messageCount;
        }

        SAXReader reader = new SAXReader();
        // External entities are never resolved
        reader.setEntityResolver(new EntityResolver() {
            @Override
            public InputSource resolveEntity(String publicId, String systemId) {
                // Each external entity resolves to empty input, so nothing is fetched from outside
                // the document.
                return new InputSource(new StringReader(""));
            }
        });
        Document doc = reader
                .read(new ByteArrayInputStream(content.getBytes()));
        Element root = doc.getRootElement();


        Iterator<Element> it = root.elementIterator("newmail");
        while (it.hasNext()) {
            Element element = it.next();
            // With several newmail elements, each one overwrites the last and the final sum wins;
            // with none, the preset "0" remains.
            messageCount.setNewMailCount(element.elementText("sum").toString());
        }

        it = root.elementIterator("totask");
        while (it.hasNext()) {
            Element element = it.next();
            messageCount.setTaskCount(element.elementText("tasksum").toString());
        }

        it = root.elementIterator("newnotice");
        while (it.hasNext()) {
            Element element = it.next();
            // The notice count has no preset, so without a newnotice element it keeps whatever
            // MessageCounts starts with.
            messageCount.setNoticeCount(element.elementText("noticesum").toString());
        }

        it = root.elementIterator("notstartconference");
        while (it.hasNext()) {
            Element element = it.next();
            messageCount.setConferenceCount(element.elementText("notstartconferencesum")
                    .toString());
        }

        it = root.elementIterator("wckzxgw");
        while (it.hasNext()) {
            Element element = it.next();
            messageCount
                    .setWckzxgwCount(element.elementText("wckzxgwum").toString());
        }

        it = root.elementIterator("yhgz");
        while (it.hasNext()) {
            Element element = it.next();
            messageCount
                    .setYhgzCount(element.elementText("yhgzsum").toString());
        }

        it = root.elementIterator("wdrcs");
        while (it.hasNext()) {
            Element element = it.next();
            messageCount.setWdrcCount(element.elementText("wdrcCount").toString());
        }
        // Every set value is the raw element text as a string; no value is converted to a number.
        return messageCount;
    }
}
