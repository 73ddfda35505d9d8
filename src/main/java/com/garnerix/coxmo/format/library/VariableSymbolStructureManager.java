/*
 * Manages the optional children of a VariableSymbol tag: a HumanReadableName wrapper and a
 * Description wrapper, each delegated to a converter built around the same symbol. Writing emits a
 * wrapper only when its localized value is not null, with the name before the description. Reading
 * dispatches on the tag name.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class VariableSymbolStructureManager extends XMLStructureManager{

	public void treatSubObjects() throws Exception {
		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		// The symbol itself is passed as the object to write, and the wrapper's manager reads the
		// localized name from it.
		if (vs.getHumanReadableLocalizedName() != null)
			this.treatSubObject(new VariableSymbolHumanReadableNameConverter(vs), vs);

		if (vs.getLocalizedDescription() != null)
			this.treatSubObject(new VariableSymbolDescriptionConverter(vs), vs);

	}

	public XMLStructureManager treatSubElement(XMLElementReader subElement) throws Exception {

		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		
		if (((XMLTagReader)subElement).getTag().equals(VariableSymbolHumanReadableNameConverter.HUMAN_READABLE_NAME_TAG_NAME)){
			VariableSymbolHumanReadableNameConverter converter = new VariableSymbolHumanReadableNameConverter(vs);
			// The converted result is discarded because the wrapper converter returns the same
			// symbol it was built with. Its manager fills that symbol from the nested tags.
			converter.convertXMLElementIntoObject((XMLTagReader)subElement);
			return converter.getStructureManager();
		}
		
		if (((XMLTagReader)subElement).getTag().equals(VariableSymbolDescriptionConverter.DESCRIPTION_TAG_NAME)){
			VariableSymbolDescriptionConverter converter = new VariableSymbolDescriptionConverter(vs);
			converter.convertXMLElementIntoObject((XMLTagReader)subElement);
			return converter.getStructureManager();
		}
		
		return null;
		
	}

}
