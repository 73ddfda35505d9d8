/*
 * Pairs an executed instruction with the value it produced. The value is null when the executor
 * had nothing to return, and only the value has a getter.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.runtime.data.Value;

public class ExecutionStatus
{
private Instruction originInstruction;
private Value returnValue;

public ExecutionStatus(Instruction p_originInstruction,Value p_returnValue)
{
originInstruction=p_originInstruction;
returnValue=p_returnValue;
}

public Value getReturnValue()
{
return returnValue;
}
}
