package com.garnerix.utilities.text.html;

import com.garnerix.utilities.execution.ThrowableHelper;

import java.io.IOException;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HTMLTextHelper
  {
  protected HTMLTextHelper()
    {
    super();
    }
  
  /**
   * Returns the distinct paragraphs covering start to end, in document order. The do-while always
   * returns at least one. For example, with paragraphs [0,10) and [10,25), start 3 and end 12
   * visit offsets 3 and 10 and return both. A caret (start == end) returns the single paragraph
   * that contains it.
   */
  public static Element[] getParagraphElements(StyledDocument document, int start, int end)
    {
    ArrayList list = new ArrayList();
    Element lastParagraph = null;
    Element paragraph = null;
    int current = start;
    int phantom = end;
    // Never go past the end of the document.
    phantom = Math.min(end, document.getLength());

    do
      {
      paragraph = document.getParagraphElement(current);
      if(current == paragraph.getEndOffset())
        {
        // This is not possible in selection, but this avoids an infinite loop in case of
        // a caret position, that is to say a selection that starts and ends at the same position.
        current ++;
        }
      else
        {
        current = paragraph.getEndOffset();
        }
      // Only consecutive repeats are skipped.
      if(paragraph != lastParagraph)
        {
        lastParagraph = paragraph;
        list.add(paragraph);
        }
      } while(current < phantom);
    return (Element[])list.toArray(new Element[0]);
    }
  
  /**
   * Covers offsets start to end-1. When start == end, the range is widened by one, so the element
   * at the caret is returned.
   */
  public static Element[] getCharacterElements(StyledDocument document, int start, int end)
    {
    ArrayList list = new ArrayList();
    Element lastCharacter = null;
    Element character = null;
    
    int phantom = end;
    if(end == start)
      {
      phantom ++;
      // Caret mode
      }
    
    for(int i = start; i < phantom; i++)
      {
      character = document.getCharacterElement(i);
      if(character != lastCharacter)
        {
        lastCharacter = character;
        list.add(character);
        }
      }
    return (Element[])list.toArray(new Element[0]);
    }
  
  /**
   * Writes the range with the kit and keeps only what lies between a literal "<body>" and
   * "</body>". For a branch element with an HTML tag, the result is then cut from its first
   * opening tag to its last closing tag, which drops the markup around it.
   */
  public static String getElementRangeOuterHTML(HTMLEditorKit kit, StyledDocument document, Element element, int offs, int len)
    {
    try
      {
      StringWriter writer = new StringWriter();
      kit.write(writer, document, offs, len);
      String html = writer.getBuffer().toString();
      html = html.substring(html.indexOf("<body>") +"<body>".length());
      html = html.substring(0, html.indexOf("</body>")).trim();
      
      if(!element.isLeaf() && element.getElementCount() > 0)
        {
        HTML.Tag tag = getElementTag(element);
        if(tag != null)
          {
          String open = "<" + tag.toString();
          String close = "</" + tag.toString() + ">";
          // Trims only when both the opening and the closing tag occur.
          if((html.indexOf(open) != -1) && (html.lastIndexOf(close) != -1))
            {
            html = html.substring(html.indexOf(open), html.lastIndexOf(close) + close.length()).trim();
            }
          }
        
        }
      return html;
      }
    catch (BadLocationException e)
      {
      ThrowableHelper.rethrowAsRuntimeException( e );
      }
    catch (IOException e)
      {
      ThrowableHelper.rethrowAsRuntimeException( e );
      }
    return null;
    }
  
  public static String getElementOuterHTML(HTMLEditorKit kit, StyledDocument document, Element element)
    {
    return HTMLTextHelper.getElementRangeOuterHTML(kit, document, element, element.getStartOffset(), element.getEndOffset() - element.getStartOffset());
    }
  
  /**
   * Returns the inner contents of a single tag (no recursivity)
   */
  public static String getElementInnerHTML(HTMLEditorKit kit, StyledDocument document, Element paragraph)
    {
    String html = HTMLTextHelper.getElementOuterHTML(kit, document, paragraph);
    if(!paragraph.isLeaf() && paragraph.getElementCount() > 0)
      {
      HTML.Tag tag = HTMLTextHelper.getElementTag(paragraph);
      if(tag != null)
        {
        String open = "<" + tag.toString();
        String close = "</" + tag.toString() + ">";
        if((html.indexOf(open) != -1) && (html.lastIndexOf(close) != -1))
          {
          html = html.substring(html.indexOf(">", html.indexOf(open)) + 1, html.lastIndexOf(close)).trim();
          }
        }
      }
    return html;
    }
  
  /**
   * Removes the OUTERMOST '<p>' tag, when it wraps the whole string.
   * Inner '<p>' tags are part of the content and are kept.
   */
  public static String removeOutermostParagraphTag(String html)
    {
    // Trick. When using get paragraph contents, there is an extra paragraph tag.
    // Let's remove it, and hope that nothing bad occurs next.
    if(html != null)
      {
      html = html.trim();
      if(html.startsWith("<p") && html.endsWith("</p>"))
        {
        // Cuts after the first '>' and before the last "</p>", so "<p>a</p><p>b</p>" gives
        // "a</p><p>b".
        html = html.substring(html.indexOf(">") + 1 ,html.lastIndexOf("</p>"));
        }
      }
    return html;
    }
  
  /**
   * Returns the element itself or its nearest LI ancestor, else null. Callers take its parent as
   * the list.
   */
  public static Element getFirstLIParent(Element paragraph)
    {
    Element element = paragraph;
    while(element != null)
      {
      if(isListItem(element))
        return element;
      element = element.getParentElement();
      }
    return null;
    }
  
  public static boolean isPartOfList(Element paragraph)
    {
    Element element = paragraph;
    while(element != null)
      {
      if(isListItem(element) || isList(element))
        return true;
      element = element.getParentElement();
      }
    return false;
    }
  
  public static boolean isList(Element paragraph)
    {
    return isElementWithTag(paragraph, HTML.Tag.UL) || isElementWithTag(paragraph, HTML.Tag.OL);
    }
  
  public static boolean isListItem(Element element)
    {
    return isElementWithTag(element, HTML.Tag.LI);
    }
  
  /**
   * True when the element or an ancestor has listTag, or when some list on the way up has a
   * listTag parent.
   */
  public static boolean isInsideOfTypedList(Element paragraph, HTML.Tag listTag)
    {
    Element element = paragraph;
    while(element != null)
      {
      if(isList(element))
        {
        /* If the list is included in another list, there can still be a relationship between
         * the item list's parent and the current element is a list tag. */
        if(isElementWithTag(element.getParentElement(), listTag))
          return true;
        }
      if(isElementWithTag(element, listTag))
        {
        return true;
        }
      element = element.getParentElement();
      }
    return false;
    }
  
  
  public static boolean isElementWithTag(Element element, HTML.Tag tag)
    {
    HTML.Tag htmlTag = getElementTag(element);
    return (htmlTag != null) && htmlTag.equals(tag);
    }
  
  /**
   * Null when the name attribute is missing or not an HTML.Tag, so isElementWithTag then returns
   * false.
   */
  public static HTML.Tag getElementTag(Element element)
    {
    Object tag = element.getAttributes().getAttribute(StyleConstants.NameAttribute);
    if(tag instanceof HTML.Tag)
      {
      return (HTML.Tag)tag;
      }
    return null;
    }
  
  /**
   * Compares by identity. Returns -1 for null, for a root element, or when the element is not
   * found.
   */
  public static int getElementIndexInParent(Element element)
    {
    if(element != null)
      {
      Element parent = element.getParentElement();
      if(parent != null)
        {
        for(int i = 0; i < parent.getElementCount(); i++)
          {
          Element child = parent.getElement(i);
          if(child == element)
            {
            return i;
            }
          }
        }
      }
    return -1;
    }
  
  /**
   * Returns the element previously encountered in the parent of the 'element' element.
   */
  public static Element getPreviousElementInParent(Element element)
    {
    int index = getElementIndexInParent(element);
    if(index > 0)
      {
      return element.getParentElement().getElement(index - 1);
      }
    return null;
    }

  /**
   * Returns the element next encountered in the parent of the 'element' element.
   */
  public static Element getNextElementInParent(Element element)
    {
    int index = getElementIndexInParent(element);
    // index >= 0 guarantees a parent exists before getParentElement() is used here.
    if(index >= 0 && index < element.getParentElement().getElementCount() - 1)
      {
      return element.getParentElement().getElement(index + 1);
      }
    return null;
    }
  
  /**
   * setOuterHTML replaces elements, so the paragraphs are fetched again after each step, and the
   * loop bound uses the new array's length.
   */
  public static void removeListTags(HTMLEditorKit kit, HTMLDocument doc, int start, int end)
    {
    Element[] paragraphs = HTMLTextHelper.getParagraphElements(doc, start, end);
    /* For each list, retrieve the container list element, and other list elements.
     * Careful, list sets must be computed each time because they were modified !!!
     */
    for(int i = 0; i < paragraphs.length; i++, paragraphs = HTMLTextHelper.getParagraphElements(doc, start, end))
      {
      HTMLTextHelper.removeListTags(kit, doc, paragraphs[i]);
      }
    }

  /**
   * Remove solely the element's container list's tags, not those of all the lists.
   * Only the <li> tag is removed on the paragraph, none after, and none before.
   */
  public static void removeListTags(HTMLEditorKit kit, HTMLDocument doc, Element paragraph)
    {
    Element list = HTMLTextHelper.getFirstLIParent(paragraph);
    if(list == null)
      {
      return;
      }
    Element parent = list.getParentElement();
    if
      (
      HTMLTextHelper.isElementWithTag(list, HTML.Tag.LI) && 
      HTMLTextHelper.isList(parent)
      )
      {
      // isList has confirmed that the name attribute is an HTML.Tag, so this cast holds.
      HTML.Tag tag = (HTML.Tag)parent.getAttributes().getAttribute(StyleConstants.NameAttribute);
      String html = "";
      for(int j = 0; j < parent.getElementCount(); j++)
        {
        Element child = parent.getElement(j);
        if(child == list)
          {
          // Close last list, skip the <li> and </li>
          if(j > 0)
            html += "</" + tag.toString() + ">";
          html += "<p>" + HTMLTextHelper.getElementInnerHTML(kit, doc, child) + "</p>";
          if(j < parent.getElementCount() - 1)
            html += "<" + tag.toString() + ">";
          }
        else
          {
          if(j == 0)
            html = "<" + tag.toString() + ">";
          html += "<li>" + HTMLTextHelper.getElementInnerHTML(kit, doc, child) + "</li>";
          if(j == parent.getElementCount() - 1)
            html += "</" + tag.toString() + ">";
          }
        }
      try
        {
        doc.setOuterHTML
          (
          parent, html
          );
        }
      catch (BadLocationException e)
        {
        ThrowableHelper.rethrowAsRuntimeException( e );
        }
      catch (IOException e)
        {
        ThrowableHelper.rethrowAsRuntimeException( e );
        }
      }
    }
  
  }
