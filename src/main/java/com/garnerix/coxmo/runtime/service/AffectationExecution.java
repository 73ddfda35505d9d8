/*
 * Runs an assignment instruction. It looks up the target variable in the context's class instance,
 * evaluates the source instruction through the same context, stores the result in the variable and
 * returns that result as the status value.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.service.Affectation;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.data.Variable;

public class AffectationExecution extends InstructionExecution
{
public AffectationExecution()
{
super(Affectation.class);
}

public ExecutionStatus executeInstruction(final Instruction p_instruction,final ExecutionContext p_context) throws CoxmoException
{
Affectation affectation=(Affectation)p_instruction;
// Only attribute-reference targets are handled, because the target is cast to
// AttributeReferenceSymbol before its variable symbol is resolved.
Variable variable=p_context.getClassInstance().getVariableBySymbol(((AttributeReferenceSymbol)affectation.getTarget()).getVariableSymbol());
// The source is dispatched back through the context, so it may be any instruction kind the context
// registers, including nested constructions.
Value sourceValue=p_context.executeInstruction(affectation.getSource()).getReturnValue();
variable.setValue(sourceValue);
return createReturnExecutionStatus(p_instruction,sourceValue);
}
}
