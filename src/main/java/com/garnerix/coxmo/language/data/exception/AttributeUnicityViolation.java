/*
 * Exception thrown by StructureType.addAttribute when an attribute name is already taken. It
 * stores the structure's fully qualified name and the clashing attribute name as message
 * parameters on top of a localized default-locale message.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.StructureType;

public class AttributeUnicityViolation
  extends CoxmoException {
 public AttributeUnicityViolation() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_ATTRIBUTE_UNICITY_VIOLATION.getDefaultLocaleString());
 } // public AttributeUnicityViolation() {

 public AttributeUnicityViolation(StructureType type, String attributeName) {
  this();

  setType(type);
  setAttributeName(attributeName);
 } // public AttributeUnicityViolation(StructureType type, String attributeName) {

 /* ---------------------- */ 
 protected void setType(StructureType type) {
  // A null type is stored as null rather than dereferenced to get its name.
  if (type != null)
   setSafeParameterValue("type", type.getFullyQualifiedName());
  else
   setSafeParameterValue("type", type);
 } // protected void setType(StructureType type) {

 protected void setAttributeName(String attributeName) {
  setSafeParameterValue("attributeName", attributeName);
 } // protected void setAttributeName(String attributeName) {
} // public class AttributeUnicityViolation extends CoxmoException {
