/*
 * Holds one evaluable instruction per coordinate of a multidimensional array and reports the array
 * type as its evaluation result. The constructor sets the type first and then the size, and
 * setting the size also creates the storage that instructions are later written into. Cloning for
 * another loader reloads the array type by its fully qualified name and copies the size. It then
 * applies an action to the cells, putting a clone of each cell's instruction at the same
 * coordinate in the new construction.
 */
package com.garnerix.coxmo.language.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ArrayType;
import com.garnerix.coxmo.language.data.DataType;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.collection.MultiDimensionalArray;
import com.garnerix.utilities.collection.MultiDimensionalArrayCell;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.execution.ThrowableHelper;

public class ArrayConstruction extends EvaluableInstruction {

    /** The evaluation result data type */
    private ArrayType arrayType;

    /** The size of the array */
    private MultiDimensionalCoordinate size;

    /** The array containing all instructions */
    private MultiDimensionalArray instructionArray;

    /**
     * Instanciates the ArrayConstruction
     */
    public ArrayConstruction(ArrayType arrayType, MultiDimensionalCoordinate size) {
        // The loader is taken from the array type, so the type must be non-null here, before
        // setArrayType runs.
        super(arrayType.getRootTypeLoader());
        setArrayType(arrayType);
        setSize(size);
    }

    /**
     * Set the ArrayType
     */
    public void setArrayType(ArrayType arrayType) {
        this.arrayType = arrayType;
    }

    /** Get the ArrayType */
    public ArrayType getArrayType() {
        return arrayType;
    }

    /** Set the size of the ArrayConstruction */
    public void setSize(MultiDimensionalCoordinate size) {
        this.size = size;
        // A new storage array is built for the new size, so any instruction added before a call to
        // setSize is dropped.
        instructionArray = new MultiDimensionalArray(getSize());
    }

    /** Get the size of the ArrayConstruction */
    public MultiDimensionalCoordinate getSize() {
        return size;
    }

    /** Add an instruction to the array */
    public void addInstructionAtCoordinate(EvaluableInstruction instruction, MultiDimensionalCoordinate coordinate) {
        instructionArray.setValue(instruction, coordinate);
    }

    /** Get the instruction a given coordinate */
    public EvaluableInstruction getInstructionByCoordinate(MultiDimensionalCoordinate coordinate) {
        // The stored value is cast back, so only EvaluableInstruction values should be placed
        // through addInstructionAtCoordinate.
        return (EvaluableInstruction) instructionArray.getValue(coordinate);
    }

    /** Apply a given TargetedAction for all instructions */
    public void applyActionToAllInstructions(TargetedAction action) {
        instructionArray.applyActionToAllCells(action);
    }

    /** Get the data type of the evaluation result */
    public DataType getEvaluationResultDataType() {
        return arrayType;
    }

    public EvaluableInstruction cloneForRootTypeLoader(final CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
        // The size passed on is a clone of this one rather than the same coordinate object.
        final ArrayConstruction construction = new ArrayConstruction((ArrayType) rootTypeLoader
                .loadDataType(getArrayType().getFullyQualifiedName()), (MultiDimensionalCoordinate) getSize().clone());

        applyActionToAllInstructions(new TargetedAction() {
            public boolean performAction(ActionTarget actionTarget) {
                MultiDimensionalArrayCell cell = (MultiDimensionalArrayCell) actionTarget;
                try {
                    // Each cloned instruction keeps the coordinate of its source cell, so the
                    // layout of both constructions matches.
                    construction.addInstructionAtCoordinate(((EvaluableInstruction) cell.getValue())
                            .cloneForRootTypeLoader(rootTypeLoader), cell.getCoordinate());
                } catch (CoxmoException coxmoException) {
                    // performAction cannot declare CoxmoException, so the failure leaves the
                    // action as a runtime exception.
                    ThrowableHelper.rethrowAsRuntimeException(coxmoException);
                }
                return true;
            }
        });

        return construction;
    }
}
