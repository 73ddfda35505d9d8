/*
 * Dispatches instructions to their executors and holds the class instance whose variables they
 * read and write. The constructor registers four executors, keyed by the instruction class each
 * supports. executeInstruction tries an exact lookup, falls back to ClassHashTable.guess, and
 * passes itself to the executor so that nested instructions dispatch through the same context and
 * instance.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.utilities.collection.ClassHashTable;

public class ExecutionContext
{
/**
 * Maps each supported instruction class to the executor that handles it. Lookups pass the
 * instruction object, not its class.
 */
private ClassHashTable instructionExecutionList=new ClassHashTable();
private ClassInstance classInstance;
public ExecutionContext(ClassInstance p_classInstance)
{
addInstructionExecution(new AffectationExecution());
addInstructionExecution(new ClassInstanceConstructionExecution());
addInstructionExecution(new ArrayConstructionExecution());
addInstructionExecution(new SymbolEvaluationExecution());
classInstance=p_classInstance;
}

public ClassInstance getClassInstance()
{
return classInstance;
}

public ExecutionStatus executeInstruction(Instruction p_executableInstruction)
{
InstructionExecution instructionExecution=getInstructionExecution(p_executableInstruction);
// The fallback lets an instruction without an exact registered entry still find a matching
// executor through guess.
if(instructionExecution==null)instructionExecution=guessInstructionExecution(p_executableInstruction);
if(instructionExecution!=null)return instructionExecution.doExecution(p_executableInstruction,this);
// Null means no executor matched, so a caller must check for it before reading a return value.
return null;
}

private InstructionExecution getInstructionExecution(Instruction p_executableInstruction)
{
return (InstructionExecution)instructionExecutionList.get(p_executableInstruction);
}

private InstructionExecution guessInstructionExecution(Instruction p_executableInstruction)
{
return (InstructionExecution)instructionExecutionList.guess(p_executableInstruction);
}

private void addInstructionExecution(InstructionExecution p_instructionExecution)
{
instructionExecutionList.put(p_instructionExecution.getSupportedInstructionClass(),p_instructionExecution);
}
}
