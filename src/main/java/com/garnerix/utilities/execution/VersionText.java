package com.garnerix.utilities.execution;

import com.garnerix.utilities.math.geometry.Sign;
import java.math.BigInteger;

/**
 * Version found using text definition. The Version string is made of version
 * and version complement strings, for example a version may be composed like
 * this : "1.3.10-rc-2".
 */
public class VersionText
  implements Version {
  /** Version complement separator (default value is a dash). The version
    * complement separator is used to separate the complement of version number
    * from the version number. For example, in "1.3.10-rc-2", the separator is
    * the first dash, this letting no separator for the complement. */
  private String versionComplementSeparator;
  /** Defines the "main" version field. */
  private String[] versionText;
  /** Defines the "complementary version" fields. */
  private String[] versionTextComplements;

  public VersionText(String[] versionText) {
    this(versionText, null);
  }

  public VersionText(String[] versionText, String[] versionTextComplements) {
    this(versionText, versionTextComplements, null);
  }

  public VersionText(String[] versionText, String[] versionTextComplements,
      String versionComplementSeparator) {
    // Null arrays become empty. Non-null arrays are stored as given, not copied, so later changes
    // by the caller show through.
    if (versionText == null) {
      this.versionText = new String[0];
    } else {
      this.versionText = versionText;
    }
    if (versionTextComplements == null) {
      this.versionTextComplements = new String[0];
    } else {
      this.versionTextComplements = versionTextComplements;
    }
    setVersionComplementSeparator(versionComplementSeparator);
  }

  /**
   * Gets the versions array.
   * 
   * @return [String[]] the versions
   */
  public String[] getVersions() {
    // Returns the internal array itself.
    return versionText;
  }

  /**
   * Gets the versions complements array.
   * 
   * @return [String[]] the versions complements
   */
  public String[] getVersionsComplements() {
    return versionTextComplements;
  }

  /**
   * Shares the main array, drops the complements and resets the separator to "-".
   */
  public VersionText createMainVersionText() {
    return new VersionText(versionText);
  }

  public void setVersionComplementSeparator(String versionComplementSeparator) {
    this.versionComplementSeparator = versionComplementSeparator;
    // Null always becomes "-"; an empty string is kept as is.
    if (this.versionComplementSeparator == null) {
      this.versionComplementSeparator = "-";
    }
  }

  public String getVersionComplementSeparator() {
    return versionComplementSeparator;
  }

  /**
   * A version compare this one to an other using the main version. If the
   * version has not the same size (the number of numbers separated by a dot)
   * as the one is compareed to, the smallest one is extended to this size.
   * 
   * @see com.garnerix.utilities.execution.Version#compareTo(com.garnerix.utilities.execution.Version)
   * 
   * @param version [Version] the version to compare this one to
   * 
   * @return [Sign] the comparison sign, {@link Sign#NEGATIVE} is the version
   *         bearer is lower than the one, {@link Sign#POSITIVE} is the version
   *         bearer is greater than the one and {@link Sign#NEUTRAL} if they
   *         are equals
   */
  public Sign compareTo(Version version) {
    // Any other Version type cannot be compared and gives null.
    if (!(version instanceof VersionText)) {
      return null;
    }
    // Complements are ignored here: "1.3-rc" and "1.3" compare NEUTRAL.
    int arraysLength =
      Math.max(versionText.length, ((VersionText) version).versionText.length);
    // The shorter side is padded with null, which ranks below any present field: "1.3.0" compared
    // to "1.3" gives POSITIVE.
    String[] compareToTextVersions =
      expandArray(((VersionText) version).versionText, arraysLength);
    String[] internalTextVersions = expandArray(versionText, arraysLength);

    for(int i = 0; i < arraysLength; i++) {
      if (compareToTextVersions[i] == null) {
        if (internalTextVersions[i] != null) {
          return Sign.POSITIVE;
        }
      } else if (internalTextVersions[i] == null) {
        return Sign.NEGATIVE;
      } else {
        // All-digit fields compare by numeric value ("05" and "5" then as text, so they stay
        // apart), others with String.compareTo, and the first differing field decides. A
        // positive result means the argument is higher, so this version is NEGATIVE.
        int comparisonResult =
          compareFields(compareToTextVersions[i], internalTextVersions[i]);
        if (comparisonResult > 0) {
          return Sign.NEGATIVE;
        } else if (comparisonResult < 0) {
          return Sign.POSITIVE;
        }
      }
    }
    return Sign.NEUTRAL;
  }

  /**
   * Expand the array for the <I>main</I> version or the one of the
   * complements.
   * 
   * @param smallerArray [String[]] the array to extend to size meter
   * @param maxLength [int] the length of the extension
   * 
   * @return [String[]] an array of the string returned with a defined
   *         size
   */
  private String[] expandArray(String[] smallerArray, int maxLength) {
    String[] alignedTextVersion = new String[maxLength];
    for(int i = 0; i < alignedTextVersion.length; i++) {
      alignedTextVersion[i] = null;
    }
    System.arraycopy(smallerArray, 0, alignedTextVersion, 0,
        smallerArray.length);
    return alignedTextVersion;
  }

  private int compareFields(String first, String second) {
    if (first.matches("\\d+") && second.matches("\\d+")) {
      int result = new BigInteger(first).compareTo(new BigInteger(second));
      if (result != 0) {
        return result;
      }
    }
    return first.compareTo(second);
  }

  /**
   * Gets the string version of the version.
   * 
   * @see #toString
   * @see com.garnerix.utilities.execution.Version#getHumanReadableVersionString()
   * 
   * @return [String] the string version for the Version
   */
  public String getHumanReadableVersionString() {
    StringBuffer stringBuffer = new StringBuffer();
    // For example, main {"1","3","10"} with complements {"rc","2"} gives "1.3.10-rc.2".
    for(int i = 0; i < versionText.length; i++) {
      if (i != 0) {
        stringBuffer.append('.');
      }
      stringBuffer.append(versionText[i]);
    }
    for(int i = 0; i < versionTextComplements.length; i++) {
      if (i == 0) {
        // With no main fields the separator is left out, giving just "rc.2".
        if (stringBuffer.length() != 0) {
          stringBuffer.append(versionComplementSeparator);
        }
      } else {
        stringBuffer.append('.');
      }
      stringBuffer.append(versionTextComplements[i]);
    }
    return stringBuffer.toString();
  }

  /**
   * The toString method is overridden to show the human readable version
   * string.
   * 
   * @see com.garnerix.utilities.execution.VersionText#getHumanReadableVersionString()
   * @see java.lang.Object#toString()
   * 
   * @return [String] the string version for the Version
   */
  public String toString() {
    return getHumanReadableVersionString();
  }

}
