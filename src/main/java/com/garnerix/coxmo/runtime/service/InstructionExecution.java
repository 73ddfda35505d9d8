/*
 * Base class for executors, one per instruction type. Each subclass names the instruction class it
 * handles and implements executeInstruction, building its result through the
 * createReturnExecutionStatus helpers. ExecutionContext calls the package-private doExecution,
 * which turns any failure into an unchecked one.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.utilities.execution.ThrowableHelper;

public abstract class InstructionExecution
{
private Class supportedInstructionClass;

public InstructionExecution(Class p_supportedInstructionClass)
{
supportedInstructionClass=p_supportedInstructionClass;
}

public Class getSupportedInstructionClass()
{
return supportedInstructionClass;
}

ExecutionStatus doExecution(Instruction p_instruction,ExecutionContext p_context)
{
try
{
return executeInstruction(p_instruction,p_context);
}
catch(Exception p_exception)
{
// A CoxmoException or any other exception leaves here unchecked, which is why
// ExecutionContext.executeInstruction declares no throws clause.
ThrowableHelper.rethrowAsRuntimeException(p_exception);
//Unreachable code
return null;
}
}

public abstract ExecutionStatus executeInstruction(final Instruction p_instruction,final ExecutionContext p_context) throws CoxmoException;
protected ExecutionStatus createReturnExecutionStatus(Instruction p_instruction,Value p_returnValue)
{
return new ExecutionStatus(p_instruction,p_returnValue);
}
/**
 * Used for instructions that evaluate to nothing, such as a symbol that is neither a reference nor
 * a value.
 */
protected ExecutionStatus createReturnExecutionStatus(Instruction p_instruction)
{
return new ExecutionStatus(p_instruction,null);
}
}
