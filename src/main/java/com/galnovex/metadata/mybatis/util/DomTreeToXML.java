/*
 * Writes a DOM document to a file through a JDK identity transformer, asking for UTF-8 and
 * indented output. Each call gets a new transformer, so no settings carry over between calls.
 */
package com.galnovex.metadata.mybatis.util;

import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public final class DomTreeToXML {

	private DomTreeToXML() {
	}

	/**
	 * Serialises doc into file as UTF-8, replacing the file's content.
	 */
	public static void domTreeToXML(Document doc, File file) throws TransformerException {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.ENCODING, StandardCharsets.UTF_8.name());
		// INDENT only asks for line breaks; the indent width is not set here.
		transformer.setOutputProperty(OutputKeys.INDENT, "yes");
		// A failure while writing surfaces as a TransformerException.
		transformer.transform(new DOMSource(doc), new StreamResult(file));
	}
}
