package com.garnerix.utilities.execution;

import com.garnerix.utilities.math.geometry.Sign;

/**
 * This interface describe an application component version. It mainly describe
 * the human readable version string and a mechanism to compare versions.
 */
public interface Version {
  /**
   * Compare two Version, this allow to identify an upgrade or a downgrade
   * of the application Version. May return null if it is not possible to
   * compare versions.<BR>
   * <B>WARNING - </B>When you receive the null Sign object, be sure to
   * treat correctly this configuration ! If the sign is wrong, what will
   * be the impact ? Is it interesting to launch the guilty program or may
   * it crash, corrupt data or whatever ?
   * 
   * @param version [Version] the version to compare to
   * 
   * @return [Sign] the sign resulting of the comparison
   */
  Sign compareTo(Version version);

  /**
   * Gets the string version of the version (may be visualised in about).
   * 
   * @return [String] the version string
   */
  String getHumanReadableVersionString();
}
