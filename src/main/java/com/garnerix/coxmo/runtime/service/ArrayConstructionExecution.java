/*
 * Evaluates an array construction into a new ArrayValue whose size comes from the instruction and
 * whose type is the array type's data type. A TargetedAction callback visits each cell
 * instruction; the instruction is evaluated through the context and stored at the cell's
 * coordinate. The callback cannot throw a checked exception, so treatCell wraps a CoxmoException
 * in a TunnelingException and the caller unwraps it after the traversal.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.service.ArrayConstruction;
import com.garnerix.coxmo.language.service.EvaluableInstruction;
import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.utilities.action.ActionTarget;
import com.garnerix.utilities.action.TargetedAction;
import com.garnerix.utilities.collection.MultiDimensionalArrayCell;
import com.garnerix.utilities.execution.TunnelingException;

public class ArrayConstructionExecution extends InstructionExecution
{
public ArrayConstructionExecution()
{
super(ArrayConstruction.class);
}

public ExecutionStatus executeInstruction(final Instruction p_instruction,final ExecutionContext p_context) throws CoxmoException
{
final ArrayConstruction arrayConstruction=(ArrayConstruction)p_instruction;
final ArrayValue returnValue=new ArrayValue(arrayConstruction.getArrayType().getDataType(),arrayConstruction.getSize());
try
{
arrayConstruction.applyActionToAllInstructions(new TargetedAction()
{
public boolean performAction(ActionTarget p_actionTarget)
{
treatCell((MultiDimensionalArrayCell)p_actionTarget,arrayConstruction,returnValue,p_context);
return true;
}
});
}
catch(TunnelingException p_exception)
{
// treatCell tunnels only CoxmoException, so this cast recovers the original failure and rethrows
// it as a checked exception.
throw (CoxmoException)p_exception.getTunneledThrowable();
}
return createReturnExecutionStatus(p_instruction,returnValue);
}

private void treatCell(MultiDimensionalArrayCell p_cell,ArrayConstruction p_arrayConstruction,ArrayValue p_arrayValue,ExecutionContext p_context)
{
EvaluableInstruction instruction=(EvaluableInstruction)p_cell.getValue();
// Cells with no instruction are skipped, and that position keeps whatever the ArrayValue
// constructor gave it.
if(instruction!=null)
try
{
// Each cell expression is dispatched through the same context, so cell values may themselves be
// nested arrays, objects or symbols.
p_arrayValue.setValue(p_context.executeInstruction(instruction).getReturnValue(),p_cell.getCoordinate());
}
catch(CoxmoException p_exception)
{
throw new TunnelingException(p_exception);
}
}
}
