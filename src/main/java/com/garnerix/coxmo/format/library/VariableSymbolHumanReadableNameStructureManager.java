/*
 * Handles the children of a HumanReadableName tag whose parent object is a VariableSymbol. On
 * reading, a LocalizedString child is converted and stored as the symbol's human readable
 * localized name, and the converter's manager is returned for its contents. On writing, the name
 * is emitted as a LocalizedString only when it is not null.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.localization.LocalizedStringConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class VariableSymbolHumanReadableNameStructureManager extends XMLStructureManager{

	public void treatSubObjects() throws Exception {
		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		// Without this check a symbol with no human readable name would be passed on as a null
		// sub-object.
		if (vs.getHumanReadableLocalizedName() != null)
			this.treatSubObject(new LocalizedStringConverter(), vs.getHumanReadableLocalizedName());
	}

	public XMLStructureManager treatSubElement(XMLElementReader subElement) throws Exception {

		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		
		// A repeated LocalizedString child overwrites the name set by the earlier one, and other
		// tags yield null.
		if (((XMLTagReader)subElement).getTag().equals("LocalizedString")){
			LocalizedStringConverter converter = new LocalizedStringConverter();
			vs.setHumanReadableLocalizedName((DefaultLocalizedString)converter.convertXMLElementIntoObject((XMLTagReader)subElement));
			return converter.getStructureManager();
		}
		
		return null;
		
	}

}
