package com.garnerix.coxmo.language.data;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.CoxmoLocalization;
import com.garnerix.coxmo.CoxmoNamedObject;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.utilities.localization.DefaultLocalizedString;
import com.garnerix.utilities.text.ParameteredText;

/**
 * <p>
 * The variable symbol holds the information about a given typed variable name.
 * </p>
 * <br>
 */
public class VariableSymbol
  extends DeclarationSymbol
  implements CoxmoNamedObject {
 public VariableSymbol(DataType usedType, String name) {
  this(usedType, name, null, null);
 } // public VariableSymbol(DataType usedType, String name) {

 public VariableSymbol(DataType usedType, String name, DefaultLocalizedString humanReadableLocalizedName, DefaultLocalizedString localizedDescription) {
  super(usedType);

  this.name = name;
  this.humanReadableLocalizedName = humanReadableLocalizedName;
  this.localizedDescription = localizedDescription;
 } // public VariableSymbol(DataType usedType, String name, DefaultLocalizedString humanReadableLocalizedName, DefaultLocalizedString localizedDescription) {

 /**
  * Rebuilds this symbol under another loader. The type is reloaded there by its fully qualified
  * name, and the localized strings are cloned so the copy does not share them. Listeners are not
  * carried over.
  */
 public VariableSymbol cloneForContext(CoxmoRootTypeLoader rootTypeLoader) throws CoxmoException {
  DataType dataType = rootTypeLoader.loadDataType(getDataType().getFullyQualifiedName());

  return new VariableSymbol(dataType, getName(), getHumanReadableLocalizedName() != null ? (DefaultLocalizedString) getHumanReadableLocalizedName().clone() : null, getLocalizedDescription() != null ? (DefaultLocalizedString) getLocalizedDescription().clone() : null);
 } // public VariableSymbol cloneForContext(CoxmoRootTypeLoader rootTypeLoader) {

 public String toString() {
  // Fills the default-locale template with the parameters class, type and name.
  ParameteredText pText = new ParameteredText(CoxmoLocalization.getUniqueInstance().COXMO_LANGUAGE_VARIABLE_SYMBOL_STRING_REPRESENTATION.getDefaultLocaleString());

  pText.setParameterValue("class", getClass().getName());
  pText.setParameterValue("type", dataType.toString());
  pText.setParameterValue("name", name);

  return pText.buildParameteredString();
 } // public String toString() {

 /* -------------------------------- */
 public void setName(String newName) {
  // Only a name change notifies listeners. The localized name and description setters do not.
  name = newName;
  
  fireMutationOccured();
 } // public void setName(String newName) {

 // CoxmoNamedObject
 public String getName() {
  return name;
 } // public String getName() {

 /* -------------------------------- */
 public void setHumanReadableLocalizedName(DefaultLocalizedString newName) {
  // No notification here, unlike setName.
  humanReadableLocalizedName = newName;
 } // public void setHumanReadableLocalizedName(DefaultLocalizedString newName) {

 public DefaultLocalizedString getHumanReadableLocalizedName() {
  return humanReadableLocalizedName;
 } // public DefaultLocalizedString getHumanReadableLocalizedName() {

 // CoxmoNamedObject
 public String getHumanReadableName() {
  // Falls back to the plain name when no localized name is set.
  if (humanReadableLocalizedName != null)
   return humanReadableLocalizedName.getDefaultLocaleString();
  
  return getName();
 } // public String getHumanReadableName() {

 /* -------------------------------- */ 
 public void setLocalizedDescription(DefaultLocalizedString newLocalizedDescription) {
  localizedDescription = newLocalizedDescription;
 } // public void setLocalizedDescription(DefaultLocalizedString newLocalizedDescription) {

 public DefaultLocalizedString getLocalizedDescription() {
  return localizedDescription;
 } // public DefaultLocalizedString getLocalizedDescription() {

 public String getDescription() {
  if (localizedDescription != null)
   return localizedDescription.getDefaultLocaleString();
  
  // Returns null, not an empty string, when no description exists.
  return null;
 } // public String getDescription() {

 /* -------------------------------- */
 // CoxmoNamedObject
 public String getFullyQualifiedName() {
  // The prefix is fixed, so a variable named count gives "<local>:count".
  return "<local>:" + getName();
 } // public String getFullyQualifiedName() {

 
 /* ------------------- */
 protected String name;

 protected DefaultLocalizedString localizedDescription;
 protected DefaultLocalizedString humanReadableLocalizedName;
} // public class VariableSymbol extends DeclarationSymbol implements CoxmoNamedObject {
