/*
 * Evaluates a symbol to a value. A reference symbol reads the current value of the matching
 * variable in the context's class instance. A value symbol is turned into a Value by the shared
 * ValueFactory. Any other symbol yields a status whose value is null.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.service.AttributeReferenceSymbol;
import com.garnerix.coxmo.language.service.EvaluableSymbol;
import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.language.service.ReferenceSymbol;
import com.garnerix.coxmo.language.service.SymbolEvaluation;
import com.garnerix.coxmo.language.service.ValueSymbol;
import com.garnerix.coxmo.runtime.data.Value;
import com.garnerix.coxmo.runtime.data.ValueFactory;
import com.garnerix.coxmo.runtime.data.Variable;

public class SymbolEvaluationExecution extends InstructionExecution
{

public SymbolEvaluationExecution()
{
super(SymbolEvaluation.class);
}

public ExecutionStatus executeInstruction(final Instruction p_instruction,final ExecutionContext p_context) throws CoxmoException
{
SymbolEvaluation symbolEvaluation=(SymbolEvaluation)p_instruction;
EvaluableSymbol source=symbolEvaluation.getSource();
if(source instanceof ReferenceSymbol)
{
// The reference is resolved against the context's class instance. Inside a class construction,
// that is the new object rather than the caller.
Variable variable=p_context.getClassInstance().getVariableBySymbol(((AttributeReferenceSymbol)source).getVariableSymbol());
// The value is the object the variable holds at the moment of evaluation.
Value value=variable.getValue();
return createReturnExecutionStatus(p_instruction,value);
}
if(source instanceof ValueSymbol)
{
// Literal symbols go through the single ValueFactory instance, which builds the runtime value from
// the symbol.
Value value=ValueFactory.getUniqueValueFactory().buildValue((ValueSymbol)source);
return createReturnExecutionStatus(p_instruction,value);
}
// A symbol of neither kind evaluates to a null value rather than raising an error.
return createReturnExecutionStatus(p_instruction);
}
}
