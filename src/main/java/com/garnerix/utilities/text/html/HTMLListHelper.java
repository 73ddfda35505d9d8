/*
 * Turns paragraphs of a Swing HTMLDocument into lists and joins touching lists that share a tag.
 * makeLists rewrites each paragraph in a range as its own one-item UL or OL. mergeLists gets the
 * affected lists from gatherListsList and walks them, building runs of same-tagged lists whose
 * offsets touch. It passes each run to completeMergeLists, which deletes the later lists and
 * rewrites the first with the gathered item HTML. Every edit goes through setOuterHTML, and
 * checked exceptions are rethrown as runtime exceptions.
 */
package com.garnerix.utilities.text.html;

import com.garnerix.utilities.execution.ThrowableHelper;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLEditorKit;

public class HTMLListHelper
  {
  public static void makeLists(HTMLEditorKit kit, HTMLDocument doc, int start, int end, boolean ordered)
    {
    String tag = ordered ? "OL" : "UL";
    Element[] paragraphs = HTMLTextHelper.getParagraphElements(doc, start, end);
    HTML.Tag listTag = HTML.getTag(tag.toLowerCase()); 
    for(int i = 0; i < paragraphs.length; i++)
      {
      String html = HTMLTextHelper.getElementInnerHTML(kit, doc, paragraphs[i]);
      // The paragraph HTML may still carry its own p wrapper, and stripping it leaves the text
      // directly inside the li.
      html = HTMLTextHelper.removeOutermostParagraphTag(html);
      try
        {
        // Each paragraph becomes a separate list, so three paragraphs give three adjacent lists,
        // which mergeLists can later join.
        doc.setOuterHTML
          (
          paragraphs[i],
          "<" + tag + "><li>" + html + "</li></" + tag + ">"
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
  
  public static void mergeLists(HTMLEditorKit kit, HTMLDocument doc, int start, int end)
    {
    Element[] paragraphs = HTMLTextHelper.getParagraphElements(doc, start, end); 
    ArrayList<Element> list = gatherListsList(paragraphs);
    // Run state: the run's first list, its tag, the item HTML gathered so far, and rolling, which
    // turns true once a second list has joined.
    Element currentFusionnerElement = null;
    HTML.Tag tag = null;
    String currentFusionHTML = "";
    boolean rolling = false;
    for(int i = 0; i < list.size(); i++)
      {
      if(currentFusionnerElement != null)
        {
        if(HTMLTextHelper.isElementWithTag(list.get(i), tag))
          {
          // Same tag .. check offsets. Only merge adjacent lists
          if(list.get(i-1).getEndOffset() == list.get(i).getStartOffset())
            {
            // Fusionner !
            rolling = true;
            currentFusionHTML += HTMLTextHelper.getElementInnerHTML(kit, doc, list.get(i));
            }
          else
            {
            // Stop the fusion (because of not exactly adjacent list elements)
            if(rolling)
              {
              // The run ended at the previous list; resetting the first list below lets the block
              // at the end of the loop start a new run with the current list.
              completeMergeLists(doc, tag, currentFusionHTML, currentFusionnerElement, list, i-1);
              }
            
            rolling = false;
            currentFusionnerElement = null;
            }
          }
        else
          {
          // Stop the fusion (because of not exactly adjacent list elements)
          if(rolling)
            {
            completeMergeLists(doc, tag, currentFusionHTML, currentFusionnerElement, list, i-1);
            }

          rolling = false;
          currentFusionnerElement = null;
          }
        }
      
      // This is also reached right after a run breaks, so the list that broke it starts the next
      // run in the same pass.
      if(currentFusionnerElement == null)
        {
        currentFusionnerElement = list.get(i);
        tag = HTMLTextHelper.getElementTag(currentFusionnerElement);
        currentFusionHTML = HTMLTextHelper.getElementInnerHTML(kit, doc, currentFusionnerElement);
        }
      }

    // A run still open after the loop extends to the last list.
    if(rolling)
      {
      completeMergeLists(doc, tag, currentFusionHTML, currentFusionnerElement, list, list.size()-1);
      }
    }
  
  public static ArrayList<Element> gatherListsList(Element[] paragraphs)
    {
    Element commonParent = null;
    Element lastList = null;
    ArrayList<Element> list = new ArrayList<Element>();
    for(int i = 0; i < paragraphs.length; i++)
      {
      // The li's parent is the list itself; consecutive paragraphs in the same list add it only
      // once.
      if(null != (commonParent = HTMLTextHelper.getFirstLIParent(paragraphs[i])))
        {
        commonParent = commonParent.getParentElement();
        if(commonParent != lastList)
          {
          list.add(commonParent);
          lastList = commonParent;
          }
        }
      }

      // Try to extend before and after to find other lists of the same type, and include
      // theirs content so they will all be merged.
      // A paragraph isn't easy to extend, the only ways are to chose the precedent and/or
      // the following element in "list"
      if(list.isEmpty())
        {
        return list;
        }
      // The sibling just before the first list and just after the last are added when they are
      // lists, so touching lists outside the range merge too.
      Element e = HTMLTextHelper.getPreviousElementInParent(list.get(0));
      if(e != null && HTMLTextHelper.isList(e))
        {
        list.add(0, e);
        }
      e = HTMLTextHelper.getNextElementInParent(list.get(list.size() - 1));
      if(e != null && HTMLTextHelper.isList(e))
        {
        list.add(e);
        }

    return list;
    }
  
  public static void completeMergeLists(HTMLDocument doc, HTML.Tag tag, String fusionHTML, Element previous, ArrayList<Element> list, int current)
    {
    // Every list in the run after previous, through index current, is deleted; Math.min keeps the
    // removal within the document length.
    int fusionStart = list.get(list.indexOf(previous) + 1).getStartOffset();
    int fusionEnd = list.get(current).getEndOffset();
    try
      {
      doc.remove(fusionStart, Math.min(doc.getLength() - fusionStart, fusionEnd - fusionStart));

      // Checked before the rewrite: whether the first list reaches the document end.
      boolean lastList = (previous.getEndOffset() >= doc.getLength()); 
      doc.setOuterHTML
        (
        previous, "<" + tag.toString() + ">" + fusionHTML + "</" + tag.toString() + ">"
        );
      
      if(lastList)
        {
        // In that case the paragraph at the document end is looked up, and if it lies in a list
        // item, that list is replaced by an empty paragraph.
        Element[] paragraphsAfterFusion = HTMLTextHelper.getParagraphElements(doc, doc.getLength(), doc.getLength());
        Element firstList = HTMLTextHelper.getFirstLIParent(paragraphsAfterFusion[0]);
        if(firstList != null)
          {
          doc.setOuterHTML(firstList.getParentElement(), "<p>&nbsp;</p>");
          }
        }
      }
    catch (BadLocationException e1)
      {
      ThrowableHelper.rethrowAsRuntimeException( e1 );
      }
    catch (IOException e)
      {
      ThrowableHelper.rethrowAsRuntimeException( e );
      }
    }
  }
