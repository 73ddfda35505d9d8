/*
 * Exception with a localized default-locale message about an invalid ancestor, carrying the class
 * and the ancestor by their fully qualified names under the class and ancestor parameters.
 */
package com.garnerix.coxmo.language.data.exception;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.language.data.ClassType;

public class ClassTypeAncestorIsInvalid
  extends CoxmoException {
 public ClassTypeAncestorIsInvalid() {
  super(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_INVALID_ANCESTOR.getDefaultLocaleString());
 } // public ClassTypeAncestorIsInvalid() {

 public ClassTypeAncestorIsInvalid(ClassType clazz, ClassType ancestor) {
  this();

  setClass(clazz);
  setAncestor(ancestor);
 } // public ClassTypeAncestorIsInvalid(ClassType clazz, ClassType ancestor) {

 /* ---------------------- */ 
 protected void setClass(ClassType clazz) {
  // Null is stored as the parameter value itself, so a missing class does not raise a
  // NullPointerException while the exception is being built.
  if (clazz != null)
   setSafeParameterValue("class", clazz.getFullyQualifiedName());
  else
   setSafeParameterValue("class", clazz);
 } // protected void setClass(ClassType clazz) {

 protected void setAncestor(ClassType ancestor) {
  // Same null handling as setClass.
  if (ancestor != null)
   setSafeParameterValue("ancestor", ancestor.getFullyQualifiedName());
  else
   setSafeParameterValue("ancestor", ancestor);
 } // protected void setAncestor(ClassType ancestor) {
} // public class ClassTypeAncestorIsInvalid extends CoxmoException {
