package com.garnerix.utilities.execution;

/**
 * An object owning a named Version.
 */
public interface VersionOwner {
  /**
   * VersionVerifier reads this again for every check and every failure message.
   */
  Version getVersionOwnerVersion();
  
  String getVersionOwnerName();
}
