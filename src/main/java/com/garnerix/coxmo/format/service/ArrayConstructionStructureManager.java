/*
 * Reads and writes the cell values of an ArrayConstruction held as the parent object. Reading
 * passes each ArrayValueDefinition child to a converter built around the parent construction and
 * returns that converter's manager. Writing walks the construction's instruction cells through a
 * TargetedAction. For each cell that holds a value, it wraps the coordinate and the construction
 * in an ArrayValueDefinition and emits it through the same converter type.
 */
package com.garnerix.coxmo.format.service;

import com.garnerix.coxmo.format.CoxmoXMLFormatErrorManager;
import com.garnerix.coxmo.format.CoxmoXMLStructureManager;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.collection.MultiDimensionalArrayCell;
import com.garnerix.utilities.collection.named.NamedValueListPrototypeProvider;
import com.garnerix.utilities.execution.TunnelingException;
import com.garnerix.utilities.xml.XMLElementReader;
import com.garnerix.utilities.xml.XMLStructureManager;
import com.garnerix.utilities.xml.XMLTagReader;

public class ArrayConstructionStructureManager extends CoxmoXMLStructureManager{

	public ArrayConstructionStructureManager(CoxmoRootTypeLoader r , CoxmoXMLFormatErrorManager ee, NamedValueListPrototypeProvider pr){
		super(r, ee, pr);
	}
	
	@Override
	public XMLStructureManager treatSubElement(XMLElementReader subElement) throws Exception {
		
		ArrayConstruction arrayConstruction = (ArrayConstruction)this.getParentObject();
		
		if (((XMLTagReader)subElement).getTag().equals("ArrayValueDefinition")){
			ArrayValueDefinitionConverter converter = new ArrayValueDefinitionConverter(arrayConstruction, getRootTypeLoader(), getErrorManager(), getPrototypeProvider());
			// The converted result is not kept here, because the converter already holds the
			// construction it works on.
			converter.convertXMLElementIntoObject(((XMLTagReader)subElement));
			return converter.getStructureManager();
		}
		
		
		// Tags other than ArrayValueDefinition are ignored.
		return null;
	}

	@Override
	public void treatSubObjects() throws Exception {
		
		final ArrayConstruction arrayConstruction = (ArrayConstruction)this.getParentObject();


		// exceptions raised while treating a cell are tunneled out of the action and rethrown here
		try{
			arrayConstruction.applyActionToAllInstructions(new TargetedAction() {
	
				public boolean performAction(ActionTarget target){
					treatCell((MultiDimensionalArrayCell)target, arrayConstruction);
					return true;
				}
	
			});
		}
		catch(TunnelingException te){
			// The cast holds for failures from treatCell, which wraps only Exception instances.
			throw (Exception)te.getTunneledThrowable();
		}
		
	}


	/**
	 * Cells whose value is null are skipped, so unset cells produce no ArrayValueDefinition child.
	 */
	private void treatCell(MultiDimensionalArrayCell cell, ArrayConstruction arrayConstruction){
		if (cell.getValue() != null){
    		// The holder carries only the coordinate and the owning construction; the cell value
    		// itself is not copied into it.
    		ArrayValueDefinition avd = new ArrayValueDefinition();
    		avd.coordinate = cell.getCoordinate();
    		avd.arrayConstruction = arrayConstruction;
    		try{
    			treatSubObject(new ArrayValueDefinitionConverter(arrayConstruction, getRootTypeLoader(), getErrorManager(), getPrototypeProvider()), avd);
    		}
    		catch(Exception e){
    			// The unchecked wrapper lets a checked exception leave performAction, whose
    			// signature declares none.
    			throw new TunnelingException(e);
    		}
		}
	}

}
