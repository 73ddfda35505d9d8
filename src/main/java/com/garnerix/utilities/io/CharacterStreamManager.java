/*
 * Defines the contract for a character stream with one movable pointer. Reading, writing and
 * removing work at the pointer, and string or regex searches from it report TextRange results.
 */
package com.garnerix.utilities.io;

import com.garnerix.utilities.text.TextRange;

import java.util.regex.Pattern;

public abstract class CharacterStreamManager
{
  public abstract void writeString(String string);

  public abstract void flush();

  public abstract void removeString(long textLength);

  public abstract String readString(long numberOfCharacters);

  public abstract TextRange findStringForward(String string);

  public abstract TextRange findStringBackward(String string);

  public abstract TextRange findPatternForward(Pattern pattern);

  public abstract TextRange findPatternBackward(Pattern pattern);

  public abstract void setPointerPosition(long position);

  public abstract long getPointerPosition();

  public abstract long getLength();

  /**
   * Checks the range against one spanning 0 to getLength(), so subclasses get this bounds test
   * from their length alone.
   */
  public boolean contains(TextRange range)
  {
    return new TextRange(0L, getLength()).contains(range);
  }
}
