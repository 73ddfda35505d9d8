/*
 * Collects pairs of a version owner and an expected version, then checks all of them in one pass.
 * The check is either exact equality or the owner being at least the expected version. Every
 * failing pair goes into a single VersionVerifierException, which is thrown only when at least one
 * check failed, so an empty list never throws.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.math.geometry.Sign;

import java.util.ArrayList;
import java.util.List;

/**
 * The version verifier helps checking the identity of some VersionOwners
 * and their Version. This may be usefull is an application requires
 * some other components to be at a specific Version or more.
 * 
 * @see com.garnerix.utilities.execution.VersionOwner
 * @see com.garnerix.utilities.execution.Version
 */
public class VersionVerifier {
  /**
   * One check. The owner's version is read at each comparison, not when the criterion is added.
   */
  private class Criterion {
    private VersionOwner versionOwner;
    private Version version;
    
    public Criterion(VersionOwner versionOwner, Version version) {
      this.versionOwner = versionOwner;
      this.version = version;
    }
    
    public VersionOwner getVersionOwner() {
      return versionOwner;
    }
    
    public Version getVersion() {
      return version;
    }
    
    /**
     * Returns true on failure. Any result other than NEUTRAL fails, including a null Sign from
     * versions that cannot be compared with each other.
     */
    public boolean compare() {
      return (versionOwner.getVersionOwnerVersion().compareTo(version)
          != Sign.NEUTRAL);
    }
    
    /**
     * Also returns true on failure; only NEUTRAL and POSITIVE pass. With VersionText, an owner at
     * 1.10 against an expected 1.9 gives POSITIVE, because 10 beats 9 numerically, so it passes;
     * NEGATIVE or null fails.
     */
    public boolean compareToleratingSuperior() {
      Sign comparisonResult =
        versionOwner.getVersionOwnerVersion().compareTo(version);
      return (comparisonResult != Sign.NEUTRAL)
        && (comparisonResult != Sign.POSITIVE);
    }
  }

  private List checkList;
  
  public VersionVerifier() {
    checkList = new ArrayList();
  }
  
  public void addCriterion(VersionOwner versionOwner, Version version) {
    checkList.add(new Criterion(versionOwner, version));
  }
  
  public void compare()
    throws VersionVerifierException {
    // The exception is built up front and collects every failing criterion, so the caller sees all
    // mismatches at once rather than only the first.
    VersionVerifierException exception =
      new VersionVerifierException(
          VersionVerifierException.SHOULD_BE_EQUAL);
    Criterion actualCriterion;
    for(int i = 0; i < checkList.size(); i++) {
      actualCriterion = (Criterion) checkList.get(i);
      if (actualCriterion.compare()) {
        exception.addFailureContext(
            actualCriterion.getVersionOwner(),
            actualCriterion.getVersion());
      }
    }
    if (exception.getFailureContextCount() != 0) {
      throw exception;
    }
  }
  
  /**
   * Same pass as compare, but with the tolerant rule and the SHOULD_BE_SUPERIOR_OR_EQUAL code,
   * which selects the message wording.
   */
  public void compareToleratingSuperior()
    throws VersionVerifierException {
    VersionVerifierException exception =
      new VersionVerifierException(
          VersionVerifierException.SHOULD_BE_SUPERIOR_OR_EQUAL);
    Criterion actualCriterion;
    for(int i = 0; i < checkList.size(); i++) {
      actualCriterion = (Criterion) checkList.get(i);
      if (actualCriterion.compareToleratingSuperior()) {
        exception.addFailureContext(
            actualCriterion.getVersionOwner(),
            actualCriterion.getVersion());
      }
    }
    if (exception.getFailureContextCount() != 0) {
      throw exception;
    }
  }
}
