/*
 * Carries the version checks that failed, with a code telling which rule they broke, and turns
 * them into a localized message. Each failure keeps its owner and expected version. The text is
 * built only when getMessage is called: a localized header followed by one localized line per
 * failure.
 */
package com.garnerix.utilities.execution;

import com.garnerix.utilities.UtilitiesLocalization;
import com.garnerix.utilities.text.ParameteredText;

import java.util.ArrayList;
import java.util.List;

/**
 * Exception listing the version owners whose version failed a version
 * verification.
 */
public class VersionVerifierException
  extends Exception {
  /** This code states that no upper version should be accepted (equals test
   *  is done). */
  public static final int SHOULD_BE_EQUAL = 0;
  /** This code states that upper versions are accepted as long as the internal
   *  resulting Sign is at least a POSITIVE or a NEUTRAL test result. */
  public static final int SHOULD_BE_SUPERIOR_OR_EQUAL = 1;

  /**
   * One failed check. The owner's name and version are read when the message is built, so the text
   * shows the version the owner reports at that time.
   */
  private class FailureContext {
    private VersionOwner versionOwner;
    private Version version;

    public FailureContext(VersionOwner versionOwner, Version version) {
      this.versionOwner = versionOwner;
      this.version = version;
    }

    public String getFailureString(int comparisonFailureType) {
      ParameteredText failureString;
      // Any code other than SHOULD_BE_EQUAL, not only SHOULD_BE_SUPERIOR_OR_EQUAL, selects the
      // equal-or-superior wording.
      if (comparisonFailureType == SHOULD_BE_EQUAL) {
        failureString =
          new ParameteredText(
            UtilitiesLocalization.getUniqueInstance()
            .EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL.
            getDefaultLocaleString());
      } else {
        failureString =
          new ParameteredText(
            UtilitiesLocalization.getUniqueInstance()
            .EXECUTION_VERSION_VERIFIER_SHOULD_BE_EQUAL_OR_SUPERIOR.
            getDefaultLocaleString());
      }
      // The owner name, the owner's current version and the expected version fill the named
      // parameters of the localized text, with both versions in human readable form.
      failureString.setParameterValue("versionOwner",
          versionOwner.getVersionOwnerName());
      failureString.setParameterValue("versionOwnerVersion",
          versionOwner.getVersionOwnerVersion().getHumanReadableVersionString());
      failureString.setParameterValue("expectedVersion",
          version.getHumanReadableVersionString());
      return failureString.buildParameteredString();
    }
  }

  /**
   * The rule code given by the verifier; it applies to every listed failure.
   */
  private int comparisonFailureType;
  private List failureContextList;

  public VersionVerifierException(int comparisonFailureType) {
    this.comparisonFailureType = comparisonFailureType;
    this.failureContextList = new ArrayList();
  }

  public void addFailureContext(VersionOwner versionOwner, Version version) {
    failureContextList.add(new FailureContext(versionOwner, version));
  }

  public int getFailureContextCount() {
    return failureContextList.size();
  }

  /**
   * Overrides the Throwable message so the text is rebuilt on each call. With no failures only the
   * header is returned. Each failure line ends with a newline, so two failures give header, line,
   * newline, line, newline.
   */
  public String getMessage() {
    StringBuffer stringBuffer = new StringBuffer(new ParameteredText(
      UtilitiesLocalization.getUniqueInstance()
      .EXECUTION_VERSION_VERIFIER_BAD_VERSION_NUMBERS.
      getDefaultLocaleString()).buildParameteredString());
    for(int i = 0; i < failureContextList.size(); i++) {
      stringBuffer.
        append(((FailureContext) failureContextList.get(i)).
          getFailureString(comparisonFailureType)).append("\n");
    }
    return stringBuffer.toString();
  }
}
