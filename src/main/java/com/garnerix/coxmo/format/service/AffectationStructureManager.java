/*
 * Reads and writes the two parts of an assignment held as the parent Affectation. The target is a
 * ReferenceSymbol. The source is a symbol evaluation, a class instance construction or an array
 * construction. Reading dispatches on the child tag name, converts the child with the matching
 * converter, and stores the result as source or target. It then returns that converter's structure
 * manager so the child's own children are processed. Writing emits the target first and then the
 * source, choosing the converter from the source's runtime class.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class AffectationStructureManager extends CoxmoXMLStructureManager{

	public AffectationStructureManager(CoxmoRootTypeLoader r , CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr){
		super(r, ee, pr);
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader subElement)
			throws Exception {
		
		
		Affectation affectation = (Affectation)this.getParentObject();
		
		// Each source tag replaces any source set before it, so if several source children appear
		// the last one wins. Repeated ReferenceSymbol children replace the target the same way.
		if (((XMLTagReader)subElement).getTag().equals("SymbolEvaluation")){
			// SymbolEvaluationConverter and ReferenceSymbolConverter take only the loader. The two
			// construction converters also take the error manager and prototype provider.
			SymbolEvaluationConverter converter = new SymbolEvaluationConverter(getRootTypeLoader());
			affectation.setSource((EvaluableInstruction)converter.convertXMLElementIntoObject(((XMLTagReader)subElement)));
			return converter.getStructureManager();
		}

		if (((XMLTagReader)subElement).getTag().equals("ClassInstanceConstruction")){
			ClassInstanceConstructionConverter converter = new ClassInstanceConstructionConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider());
			affectation.setSource((EvaluableInstruction)converter.convertXMLElementIntoObject(((XMLTagReader)subElement)));
			return converter.getStructureManager();
		}

		if (((XMLTagReader)subElement).getTag().equals(ArrayConstructionConverter.ARRAY_CONSTRUCTION_TAG_NAME)){
			ArrayConstructionConverter converter = new ArrayConstructionConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider());
			affectation.setSource((EvaluableInstruction)converter.convertXMLElementIntoObject(((XMLTagReader)subElement)));
			return converter.getStructureManager();
		}

		if (((XMLTagReader)subElement).getTag().equals("ReferenceSymbol")){
			ReferenceSymbolConverter converter = new ReferenceSymbolConverter(getRootTypeLoader());
			affectation.setTarget((ReferenceSymbol)converter.convertXMLElementIntoObject(((XMLTagReader)subElement)));
			return converter.getStructureManager();
		}
		
		// Unrecognised tags fall through to null and leave the affectation unchanged.
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
		
		Affectation affectation = (Affectation)this.getParentObject();

		// The target is written with no type check or null check, and always before the source.
		this.treatSubObject(new ReferenceSymbolConverter(getRootTypeLoader()), affectation.getTarget());

		// A source of any other class, or a null source, matches none of these branches and is not
		// written, so it is absent when the document is read back.
		if (affectation.getSource() instanceof SymbolEvaluation){
			this.treatSubObject(new SymbolEvaluationConverter(getRootTypeLoader()), affectation.getSource());
		}
		else if (affectation.getSource() instanceof ClassInstanceConstruction){
			this.treatSubObject(new ClassInstanceConstructionConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider()), affectation.getSource());
		}
		else if (affectation.getSource() instanceof ArrayConstruction){
			this.treatSubObject(new ArrayConstructionConverter(getRootTypeLoader(), getErrorManager(), getPrototypeProvider()), affectation.getSource());
		}
		
		
		
	}

}
