/*
 * Fills an EvoleonTips object with the text of each Tip child tag, in the order the tags are read.
 * Writing throws.
 */
package com.garnerix.evoleon.format.help;

import com.garnerix.evoleon.help.EvoleonTips;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class EvoleonTipsStructureManager extends XMLStructureManager {

	public void treatSubObjects() throws Exception {
		throw new Exception("EvoleonTip write not supported");
	}

	public XMLStructureManager treatSubElement(XMLElementReader elementReader)
			throws Exception {
		EvoleonTips parent = (EvoleonTips) this.getParentObject();
		
		XMLTagReader tagReader = (XMLTagReader) elementReader;
		
		// Tags other than Tip are not converted and yield null.
		if (tagReader.getTag().equals(TipConverter.TIP_TAG_NAME)) {
			TipConverter converter = new TipConverter();
			// TipConverter returns a plain String, the tag's text attribute, which is why the cast
			// is to String.
			String content = (String) converter.convertXMLElementIntoObject(tagReader);
			parent.addTip(content);
			return converter.getStructureManager();
		}
		
		return null;
	}
}
