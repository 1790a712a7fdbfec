/*
 * Parses XML from a stream or a file into a DOM tree. Each call builds a new
 * DocumentBuilderFactory with namespace awareness turned off, so calls share no parser.
 */
package com.galnovex.metadata.mybatis.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public final class XMLUtil {

	private XMLUtil() {
	}

	public static Document getDocument(InputStream in)
			throws ParserConfigurationException, SAXException, IOException {
		// The caller opened the stream and decides when to close it.
		return newFactory().newDocumentBuilder().parse(in);
	}

	public static Document getDocument(File file)
			throws ParserConfigurationException, SAXException, IOException {
		return newFactory().newDocumentBuilder().parse(file);
	}

	private static DocumentBuilderFactory newFactory() {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		// With namespaces off, prefixed names stay whole: an element a:b is named "a:b", and
		// getLocalName returns null for it.
		factory.setNamespaceAware(false);
		return factory;
	}
}
