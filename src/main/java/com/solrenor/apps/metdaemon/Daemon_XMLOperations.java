package com.solrenor.apps.metdaemon;

import com.solrenor.lib.string.StringUtil;

import java.io.File;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

class Daemon_XMLOperations {

	/**
	 * write XML document to hard disk file
	 * 
	 * @param doc the DOM to serialize to disk
	 * @param filename full path the filename to write the XML to
	 */
	protected static synchronized boolean writeXMLFile(Document doc, String filename) {
		// Synchronized on the class, so two threads never serialize files through this method at
		// once. Any failure returns false instead of throwing.
		try {
			Source source = new DOMSource(doc);
			File file = new File(filename);
			Result result = new StreamResult(file);
			// The default Transformer copies the DOM to the file unchanged. Indenting follows the
			// XML_write_indents parameter, which defaults to true.
			Transformer xformer = TransformerFactory.newInstance().newTransformer();
			// adjust for indenting
			if (StringUtil.getTrueFalse(Daemon_SystemManager.getSystemParameterValue("XML_write_indents", "true")))
				xformer.setOutputProperty(OutputKeys.INDENT, "yes");
			else
				xformer.setOutputProperty(OutputKeys.INDENT, "no");
			xformer.transform(source, result);
		}
		// return FALSE if any errors occur
		catch (Exception e) {
			return (false);
		}
		return (true);
	}

	/**
	 * create new document on the fly (for writing out to disk later)
	 * 
	 * @return Document
	 */
	protected static Document createNewXMLDocument() {
		Document newDocument;
		// On failure this returns null after recording the error, so callers must check for null.
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder dBuilder = dbf.newDocumentBuilder();
			newDocument = dBuilder.newDocument();
		}
		// log any errors
		catch (Exception e) {
			// report the error
			Daemon_ErrorHandling.recordError(e);
			newDocument = null;
		}
		return (newDocument);
	}

	/**
	 * get XML document from disk
	 * 
	 * @param fileName the fully qualified file name to read the XML document from
	 */
	protected static Document getXMLDocumentFromDisk(String fileName) {
		// Parse errors are recorded.
		return (getXMLDocumentFromDisk(fileName, false));
	}

	/**
	 * get XML document from disk
	 * 
	 * @param fileName the fully qualified file name to read the XML document from
	 * @param ignoreParsingErrors the method will not record any errors. Useful if the file does not exist in the xml database and thus needs to be created.
	 */
	protected static Document getXMLDocumentFromDisk(String fileName, boolean ignoreParsingErrors) {
		Document returnDocument;
		try {
			// A missing file returns null without recording anything, whatever ignoreParsingErrors
			// is. A null result can therefore mean absent or unparseable.
			if (!Daemon_FileOperations.fileExists(fileName))
				return (null);

			DocumentBuilderFactory documentFactory = DocumentBuilderFactory.newInstance();
			// do not resolve external entities or DTDs
			documentFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			documentFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			documentFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			documentFactory.setExpandEntityReferences(false);
			DocumentBuilder documentBuilder = documentFactory.newDocumentBuilder();
			returnDocument = documentBuilder.parse(new File(fileName));
		}
		// log any errors
		catch (Exception e) {
			// report the error
			if (!ignoreParsingErrors) {
				Daemon_ErrorHandling.recordError(e);
				returnDocument = null;
			}
			else {
				// if this is suppressed then it is likely being caught & created.
				returnDocument = null;
			}
		}
		return (returnDocument);
	}

}
