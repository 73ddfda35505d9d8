/*
 * Models a structure data type as an ordered list of named VariableSymbol attributes that is
 * registered in a package when it is built. Every public constructor ends in the four-argument
 * package form, which sets fields, validates the name and parent package, then adds the type to
 * that package. Attribute edits go through addAttribute and removeAttribute, which notify mutation
 * listeners, while lookups scan the list by index, name or identity.
 */
package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.exception.AttributeUnicityViolation;
import com.garnerix.coxmo.language.structure.CoxmoPackage;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;

import java.util.ArrayList;

public class StructureType
  extends DataType {
 /**
  * Does not call initialize, so attributeList stays null; a subclass must call initialize before
  * using any attribute method.
  */
 protected StructureType() {
  super();
 } // protected StructureType() {

 /* ----------------------------------- */
 public StructureType(String name, String packageUrl, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
  this(name, packageUrl, rootTypeLoader, false);
 } // public StructureType(String name, String packageUrl, CoxmoRootTypeLoader rootTypeLoader) {

 /* ----------------------------------- */
 public StructureType(String name, String packageUrl, CoxmoRootTypeLoader rootTypeLoader, boolean mayExist) throws CoxmoException {
  // Resolves the package URL under the root package, creating the package if it is absent, then
  // delegates to the package-based constructor.
  this(name, rootTypeLoader.getRootPackage().createPackageIfNeeded(packageUrl), rootTypeLoader, mayExist);
 } // public StructureType(String name, String packageUrl, CoxmoRootTypeLoader rootTypeLoader, boolean mayExist) {

 /* ---------------------------------------------- */
 public StructureType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
  this(name, parentPackage, rootTypeLoader, false);
 } // public StructureType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) {

 /* ---------------------------------------------- */
 public StructureType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, boolean mayExist) throws CoxmoException {
  // Fields, including the empty attribute list, are set first; if either check throws,
  // addToParentPackage is never reached and the invalid type is not registered.
  initialize(name, parentPackage, rootTypeLoader);

  checkNameValidity();
  checkParentPackageValidity();
  addToParentPackage(mayExist);
 } // public StructureType(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader, boolean mayExist) {

 /* ---------------------------------------------- */
 protected void initialize(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) {
  super.initializeAttributes(name, parentPackage, rootTypeLoader);

  attributeList = new ArrayList();
 } // protected void initialize(String name, CoxmoPackage parentPackage, CoxmoRootTypeLoader rootTypeLoader) {

 /* ------------------------------------------------------------------------ */
 public void addAttribute(VariableSymbol attribute) throws CoxmoException {
  // Rejects a second attribute with the same name (String equals) before touching the list, so a
  // failed add leaves the list unchanged and fires no event.
  for (int i=0; i<attributeList.size(); i++)
   if (((VariableSymbol) attributeList.get(i)).getName().equals(attribute.getName()))
    throw new AttributeUnicityViolation(this, attribute.getName());

  attributeList.add(attribute);
  fireMutationOccured(null);
 } // public void addAttribute(VariableSymbol attribute) {

 public int getAttributeCount() { return attributeList.size(); }

 public VariableSymbol getAttributeByIndex(int attributeIndex) {
  return (VariableSymbol) attributeList.get(attributeIndex);
 } // public VariableSymbol getAttributeByIndex(int attributeIndex) {

 /**
  * Linear scan that returns the first attribute whose name matches, or null when none does.
  */
 public VariableSymbol getAttributeByName(String attributeName) {
  for (int i=0; i<getAttributeCount(); i++)
   if (getAttributeByIndex(i).getName().equals(attributeName))
    return getAttributeByIndex(i);
  return null;
 } // public VariableSymbol getAttributeByName(String attributeName) {

 public int getIndexForAttribute(VariableSymbol attribute) {
  // Matches by reference identity, so an equal but distinct symbol yields -1.
  for (int i=0; i<getAttributeCount(); i++)
   if (getAttributeByIndex(i) == attribute)
    return i;
  return -1;
 } // public int getIndexForAttribute(VariableSymbol attribute) {

 public void removeAttribute(VariableSymbol attribute) {
  // ArrayList.remove matches with equals and drops only the first occurrence; listeners are
  // notified even when nothing was removed.
  attributeList.remove(attribute);
  fireMutationOccured(null);
 } // public void removeAttribute(VariableSymbol attribute) {

 public boolean ownsAttribute(VariableSymbol attribute) { return attributeList.contains(attribute); }

 /* ---------------------------------------------------------------------- */

 protected ArrayList attributeList;

} // public class StructureType
