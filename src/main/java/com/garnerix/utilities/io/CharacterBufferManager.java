/*
 * Keeps the whole character stream in one in-memory StringBuffer with a single pointer index into
 * it. Writes insert at the pointer and advance it, reads return text from the pointer and advance
 * it, and removals delete from the pointer without moving it. The four searches start from the
 * pointer, going forward or backward. Only readString checks the pointer against the buffer
 * bounds.
 */
package com.garnerix.utilities.io;

import com.garnerix.utilities.text.TextRange;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Cette classe permet de gérer la lecture/écriture dans un flux.
 * L'implémentation ici est basé sur une StringBuffer qui contient l'intégralité du flux.
 * 
 */
public class CharacterBufferManager extends CharacterStreamManager
{
  private StringBuffer buffer = new StringBuffer();
  private long pointerPosition = 0;

  @Override
  public void writeString(String string)
  {
    // This inserts rather than overwrites: with "abcd" and the pointer at 2, writing "XY" gives
    // "abXYcd" and moves the pointer to 4.
    buffer.insert((int) pointerPosition, string);
    pointerPosition += string.length();
  }

  @Override
  public void removeString(long textLength)
  {
    // The pointer stays where it is, and StringBuffer.delete clamps the end to the buffer length.
    // So removing 10 characters from pointer 2 of "abcd" leaves "ab".
    buffer.delete((int) pointerPosition, (int) pointerPosition + (int) textLength);
  }

  @Override
  public TextRange findStringForward(String string)
  {
    int position = buffer.indexOf(string, (int) pointerPosition);

    if (position != -1)
      return new TextRange(position, string);
    else
      return new TextRange();
  }

  @Override
  public TextRange findStringBackward(String string)
  {
    // Searching from pointer - 1 counts only matches that start strictly before the pointer, so at
    // pointer 0 nothing is found.
    int position = buffer.lastIndexOf(string, (int) pointerPosition - 1);

    if (position != -1)
      return new TextRange(position, string);
    else
      return new TextRange();
  }

  @Override
  public TextRange findPatternForward(Pattern pattern)
  {
    Matcher matcher = pattern.matcher(buffer);

    // find(int) resets the matcher and returns the first match that starts at or after the
    // pointer.
    if (matcher.find((int) pointerPosition))
      return new TextRange(matcher.start(), matcher.end());
    else
      return new TextRange();
  }

  @Override
  public TextRange findPatternBackward(Pattern pattern)
  {
    Matcher matcher = pattern.matcher(buffer);
    TextRange lastRange = null;
    TextRange currentRange = new TextRange(0, 0);
    TextRange rangeBeforePointer = new TextRange(0L, pointerPosition);

    // This scans non-overlapping matches across the whole buffer and keeps the last one that the
    // range from 0 to the pointer contains.
    for (boolean found = matcher.find((int) currentRange.getLastIndex()); found; found = matcher.find())
    {
      currentRange = new TextRange(matcher.start(), matcher.end());

      if (rangeBeforePointer.contains(currentRange))
        lastRange = currentRange;
    }

    if (lastRange != null)
      return lastRange;
    else
      return new TextRange();
  }

  @Override
  public long getLength()
  {
    return buffer.length();
  }

  @Override
  public void flush()
  {
  }

  @Override
  public void setPointerPosition(long position)
  {
    pointerPosition = position;
  }

  @Override
  public long getPointerPosition()
  {
    return pointerPosition;
  }

  @Override
  public String readString(long numberOfCharacters)
  {
    // This reads only when contains accepts the range. Otherwise it returns null and leaves the
    // pointer unchanged.
    if (contains(new TextRange(pointerPosition, pointerPosition + numberOfCharacters)))
    {
      String string = buffer.substring((int) pointerPosition,
          (int) pointerPosition + (int) numberOfCharacters);

      pointerPosition += string.length();
      return string;
    }
    return null;
  }
}
