/*
 * Base for anything that carries a data type and reports changes to mutation listeners through a
 * DefaultMutableManager it owns. Listener registration is passed on to that manager, and
 * setDataType notifies listeners after the new type is stored.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoObject;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.mutation.DefaultMutableManager;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationListener;

public abstract class TypedEntity
  implements Mutable, CoxmoObject {
 public TypedEntity(DataType usedType) {
  super();
  dataType = usedType;

 	// The manager is given this entity as the source of its notifications.
 	mutationManager = new DefaultMutableManager(this);
 } // public TypedEntity(DataType usedType) {

 public CoxmoRootTypeLoader getRootTypeLoader() {
  // Delegates to the data type, so the entity needs a non-null type when this is called.
  return dataType.getRootTypeLoader();
 } // public CoxmoRootTypeLoader getRootTypeLoader() {

 /* --------------------------------------------------------- */
 public DataType getDataType() {
  return dataType;
 } // public DataType getDataType() {

 public void setDataType(DataType usedType) {
  dataType = usedType;
  
  // Fires after the assignment, so listeners that read getDataType see the new type; no event
  // detail is passed.
  fireMutationOccured();
 } // public void setDataType(DataType usedType) {

 /* --------------------------------------------------------- */
 // Mutable
 public void addMutationListener(MutationListener mutationListener) {
  mutationManager.addMutationListener(mutationListener);
 } // public void addMutationListener(MutationListener mutationListener) {
 
 public void removeMutationListener(MutationListener mutationListener) {
  mutationManager.removeMutationListener(mutationListener);
 } // public void removeMutationListener(MutationListener mutationListener) {
 
 protected void fireMutationOccured() {
  mutationManager.informListenersOfMutation(null);
 } // protected void fireMutationOccured() {
 
 /* --------------------------------------------------------- */
 protected DataType dataType;

	protected DefaultMutableManager mutationManager;

} // public abstract class TypedEntity {
