/*
 * A SAX callback handler that turns RegistrationDetail elements into App_Settings records
 * collected in list. Each RegistrationDetail start creates a record, and the end of each
 * recognised child element passes its collected text to the matching setter. The
 * RegistrationDetail end then appends the record. Text builds up in builder, which is reset at
 * every element start.
 */
package net.jaltatec.lic;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XMLParser extends DefaultHandler {

	/**
	 * Null until parsing begins. startDocument replaces it, so reusing this handler on a second
	 * document discards the earlier results.
	 */
	public List<App_Settings> list = null;
	App_Settings jobsValues = null;
	StringBuilder builder;

	@Override
	public void startDocument() throws SAXException {
		list = new ArrayList<App_Settings>();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {

		builder = new StringBuilder();

		// The container name is matched case-sensitively, while the child names in endElement use
		// equalsIgnoreCase. All matching uses localName, which SAX fills only when the parser is
		// namespace-aware.
		if (localName.equals("RegistrationDetail")) {
			jobsValues = new App_Settings();
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {

		// Child fields must sit inside a RegistrationDetail; otherwise they go to a null or
		// already-added jobsValues. Elements with any other name are ignored.
		if (localName.equals("RegistrationDetail")) {
			list.add(jobsValues);
		}

		else if (localName.equalsIgnoreCase("Inquiry_Id")) {
			jobsValues.setInquiry_Id(this.builder.toString());
		}

		else if (localName.equalsIgnoreCase("Contact_Id")) {
			jobsValues.setContact_Id(this.builder.toString());
		}

		else if (localName.equalsIgnoreCase("Project_Id")) {
			jobsValues.setProject_Id(this.builder.toString());
		}

		else if (localName.equalsIgnoreCase("Installation_Type")) {
			jobsValues.setInstallation_Type(this.builder.toString());
		}

		else if (localName.equalsIgnoreCase("System_Code1")) {
			jobsValues.setSystem_Code1(this.builder.toString());
		}

		else if (localName.equalsIgnoreCase("System_Code2")) {
			jobsValues.setSystem_Code2(this.builder.toString());
		} else if (localName.equalsIgnoreCase("System_Code3")) {
			jobsValues.setSystem_Code3(this.builder.toString());
		} else if (localName.equalsIgnoreCase("System_Code4")) {
			jobsValues.setSystem_Code4(this.builder.toString());
		} else if (localName.equalsIgnoreCase("Action_Date")) {
			jobsValues.setAction_Date(this.builder.toString());
		}
		else if (localName.equalsIgnoreCase("Expiry_Date")) {
			jobsValues.setExpiry_Date(this.builder.toString());
		}
	}

	@Override
	public void characters(char[] ch, int start, int length)
			throws SAXException {
		// SAX may split one element's text across several calls, so the pieces are appended rather
		// than assigned. Whitespace is kept as it is, with no trimming.
		String tempString = new String(ch, start, length);
		this.builder.append(tempString);
	}
}
