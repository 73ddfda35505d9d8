/*
 * Handles the children of a Description tag whose parent object is a VariableSymbol. On reading, a
 * LocalizedString child is converted and stored as the symbol's localized description, and the
 * converter's manager is returned to process its contents. On writing, the description is emitted
 * as a LocalizedString only when it is set.
 */
package com.garnerix.coxmo.format.library;

import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.localization.LocalizedStringConverter;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class VariableSymbolDescriptionStructureManager extends XMLStructureManager{

	public void treatSubObjects() throws Exception {
		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		// The null check means an absent description produces no LocalizedString child.
		if (vs.getLocalizedDescription() != null)
			this.treatSubObject(new LocalizedStringConverter(), vs.getLocalizedDescription());
	}

	public XMLStructureManager treatSubElement(XMLElementReader subElement) throws Exception {

		VariableSymbol vs = (VariableSymbol)this.getParentObject();
		
		// A second LocalizedString child replaces the description stored by the first. Tags with
		// any other name are ignored through the null return.
		if (((XMLTagReader)subElement).getTag().equals("LocalizedString")){
			LocalizedStringConverter converter = new LocalizedStringConverter();
			vs.setLocalizedDescription((DefaultLocalizedString)converter.convertXMLElementIntoObject((XMLTagReader)subElement));
			return converter.getStructureManager();
		}
		
		return null;
		
	}

}
