/*
 * Creates a new object from a class construction instruction and runs its attribute assignments
 * against it. A UISectionModel class type yields a UISectionInstance; any other class type yields
 * a plain ClassInstance. The populated instance is returned as the status value.
 */
package com.garnerix.coxmo.runtime.service;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.service.ClassInstanceConstruction;
import com.garnerix.coxmo.language.service.Instruction;
import com.garnerix.coxmo.language.ui.section.UISectionModel;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.ui.section.UISectionInstance;

public class ClassInstanceConstructionExecution extends InstructionExecution
{
public ClassInstanceConstructionExecution()
{
super(ClassInstanceConstruction.class);
}

public ExecutionStatus executeInstruction(final Instruction p_instruction,final ExecutionContext p_context) throws CoxmoException
{
ClassInstanceConstruction classInstanceConstruction=(ClassInstanceConstruction)p_instruction;
ClassType classType=classInstanceConstruction.getClassType();
ClassInstance classInstance;
if(classType instanceof UISectionModel)
{
classInstance=new UISectionInstance((UISectionModel)classType);
}
else
{
classInstance=new ClassInstance(classType);
}
// A fresh context bound to the new instance makes each affectation resolve its target in that
// instance. Source expressions are evaluated there too, so they read the new instance's variables,
// not the caller's.
ExecutionContext executionContext=new ExecutionContext(classInstance);
// Affectations run in index order, so a later one sees values set by earlier ones and overwrites
// an earlier assignment to the same target.
for(int i=0;i < classInstanceConstruction.getAffectationCount();i++)executionContext.executeInstruction(classInstanceConstruction.getAffectationByIndex(i));
return createReturnExecutionStatus(p_instruction,classInstance);
}
}
