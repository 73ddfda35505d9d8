/*
 * Routes the child tags of an array value definition between XML and an array construction. When
 * reading, each recognized child element is converted by a matching converter and stored in the
 * parent ArrayConstruction at the definition's coordinate. When writing, the instruction found at
 * that coordinate is handed to the converter for its type. Both directions take the
 * ArrayConstruction and the coordinate from the ArrayValueDefinition that
 * ArrayValueDefinitionConverter builds, so that object must be the parent object before either
 * method runs. Three child kinds are handled: symbol evaluations, class instance constructions and
 * nested array constructions.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

/**
 * ArrayValueDefinitionStructureManager stores other XML converters in order to assure the conversion of sub tags. 
 * 
 *
 */
public class ArrayValueDefinitionStructureManager extends CoxmoXMLStructureManager {

	public ArrayValueDefinitionStructureManager(CoxmoRootTypeLoader rootTypeLoader, CoxmoXMLFormatErrorManager errorManager, NamedValueListPrototypeProvider prototypeProvider) {
		super(rootTypeLoader, errorManager, prototypeProvider);
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader xmlElementReader) throws Exception {
		// The cast throws ClassCastException unless the parent object is an ArrayValueDefinition;
		// its coordinate comes from the tag's coordinate attribute and its arrayConstruction from
		// the owning converter.
		ArrayValueDefinition tmpArrayValueDefinition=(ArrayValueDefinition)this.getParentObject();
		ArrayConstruction parentConstruction=tmpArrayValueDefinition.arrayConstruction;
		MultiDimensionalCoordinate parentCoordinate=tmpArrayValueDefinition.coordinate;
		XMLTagReader xmlTagReader=(XMLTagReader)xmlElementReader;
		// The branches compare the child's tag name, and each one stores its converted instruction
		// at the same parent coordinate.
		if (xmlTagReader.getTag().equals(SymbolEvaluationConverter.SYMBOL_EVALUATION_TAG_NAME)) {

			SymbolEvaluationConverter symbolEvaluationConverter=new SymbolEvaluationConverter(this.getRootTypeLoader());
			// The child is converted first, so its attributes are already read when the
			// instruction is placed into the construction.
			parentConstruction.addInstructionAtCoordinate((EvaluableInstruction)(symbolEvaluationConverter.convertXMLElementIntoObject(xmlTagReader)), parentCoordinate);
			// Returning the child converter's structure manager lets that manager handle the
			// elements nested inside this child.
			return(symbolEvaluationConverter.getStructureManager());
		}
		else if (xmlTagReader.getTag().equals(ClassInstanceConstructionConverter.CLASS_INSTANCE_CONSTRUCTION_TAG_NAME)) {

			ClassInstanceConstructionConverter classInstanceConstructionConverter=new ClassInstanceConstructionConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider());
			parentConstruction.addInstructionAtCoordinate((EvaluableInstruction)(classInstanceConstructionConverter.convertXMLElementIntoObject(xmlTagReader)), parentCoordinate);
			return(classInstanceConstructionConverter.getStructureManager());
		}
		else if (xmlTagReader.getTag().equals("ArrayConstruction")) {
			// Nested array constructions reuse the same error manager and prototype provider, so
			// arrays can nest to any depth through this branch.
			ArrayConstructionConverter arrayConstructionConverter=new ArrayConstructionConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider());
			parentConstruction.addInstructionAtCoordinate((EvaluableInstruction)(arrayConstructionConverter.convertXMLElementIntoObject(xmlTagReader)), parentCoordinate);
			return(arrayConstructionConverter.getStructureManager());			
		}
		
		// A tag matching none of the three names adds nothing to the construction and gets no
		// structure manager.
		return(null);
	}

	@Override
	public void treatSubObjects() throws Exception {
		ArrayValueDefinition tmpArrayValueDefinition=(ArrayValueDefinition)this.getParentObject();
		// Writing works in reverse: the instruction is looked up by the definition's coordinate.
		EvaluableInstruction sourceInstruction=tmpArrayValueDefinition.arrayConstruction.getInstructionByCoordinate(tmpArrayValueDefinition.coordinate);
		// If the instruction is null or of none of the three types, every instanceof test fails
		// and no child tag is written.
		if (sourceInstruction instanceof SymbolEvaluation) {
			this.treatSubObject(new SymbolEvaluationConverter(this.getRootTypeLoader()), sourceInstruction);
		}
		else if (sourceInstruction instanceof ClassInstanceConstruction) {
			this.treatSubObject(new ClassInstanceConstructionConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider()), sourceInstruction);
		}
		else if (sourceInstruction instanceof ArrayConstruction) {
			this.treatSubObject(new ArrayConstructionConverter(this.getRootTypeLoader(), this.getErrorManager(), this.getPrototypeProvider()), sourceInstruction);
		}
	}
}
