/*
 * An editor pane for HTML text that installs its own editor kit, whose single shared view factory
 * creates the nested ImageView for IMG elements and leaves every other element to the standard
 * HTML factory. setText strips http-equiv="content-type" attributes from meta tags before the text
 * reaches the normal JEditorPane handling.
 */
package com.garnerix.utilities.display;

import com.garnerix.utilities.display.image.ImageHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JEditorPane;
import javax.swing.text.Element;
import javax.swing.text.StyleConstants;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTML;

/**
 * Pane that simply displays HTML text.
 */
public class HTMLPane extends JEditorPane {
	
	public static class HTMLFactory extends javax.swing.text.html.HTMLEditorKit.HTMLFactory {

		/**
		 * Overrides super, returns customized attributes.
		 * @param elem Element
		 * @return A View (see javax.swing.text)
		 */
		public View create(final Element elem) {
			// The name attribute need not hold an HTML.Tag, so anything that is not a tag falls
			// through to the standard factory.
			final Object attr = elem.getAttributes().getAttribute(StyleConstants.NameAttribute);
			if (attr instanceof HTML.Tag) {
				final HTML.Tag kind = (HTML.Tag) attr;
				if (kind == HTML.Tag.IMG) {
					return new ImageView(elem);
				}
			}
			return super.create(elem);
		}
	}
	
	public static class HTMLEditorKit extends javax.swing.text.html.HTMLEditorKit {

		/**
		 * HTMLFactory has no fields, so one static instance is shared by every kit.
		 */
		private static final ViewFactory correctedFactory = new HTMLFactory();

		/**
		 * Constructor
		 */
		public HTMLEditorKit() {
			super();
	
		}

		/**
		 * Return customized ViewFactory
		 * @return
		 */
		public ViewFactory getViewFactory() {
			return correctedFactory;
		}

	}

	public static class ImageView extends javax.swing.text.html.ImageView {

		private ImageHolder loadedImageCache = null;
		/**
		 * Constructor
		 * @param elem Element
		 */
		public ImageView(final Element elem) {
			super(elem);
		}

	}


	/**
	 * Constructor
	 */
	public HTMLPane() {
		super();

		final HTMLEditorKit editorKit =	new HTMLPane.HTMLEditorKit();
		setEditorKit(editorKit);

	}

	/**
	 * @see javax.swing.JEditorPane#setText(java.lang.String)
	 */
	public void setText(String htmlText) {
		
		// Strip http-equiv content-type attributes from meta tags, repeating until none remain
		final String contentTypeAttribute = "http-equiv\\s*?=\\s*?\"content-type\""; 
		// Matches a meta tag that contains the attribute, ignoring case; only the attribute text
		// is cut out, and the rest of the tag stays.
		final String patternStr = "<meta.*?" + contentTypeAttribute + ".*?>"; 
		final Pattern attributePattern = Pattern.compile(contentTypeAttribute, Pattern.CASE_INSENSITIVE);
		final Pattern metaTagPattern = Pattern.compile(patternStr, Pattern.CASE_INSENSITIVE);
	
		String changed = htmlText;
		// Null text skips the loop and is passed on to super.setText as null.
		if (htmlText != null) {
			Matcher metaTagMatcher = metaTagPattern.matcher(htmlText);
			
			// Each pass cuts the first attribute found at or after the matched tag's start, then
			// rescans the shortened text from the beginning, so the loop ends once no meta tag
			// carries it. Example: <meta http-equiv="Content-Type" content="text/html"> becomes
			// <meta  content="text/html">.
			while (metaTagMatcher.find()) { 
				Matcher attributeMatcher = attributePattern.matcher(changed);
				attributeMatcher.find(metaTagMatcher.start());
				changed = changed.substring(0, attributeMatcher.start()) + changed.substring(attributeMatcher.end(), changed.length());
				metaTagMatcher = metaTagPattern.matcher(changed);
			}
		}
		
		super.setText(changed);
	}

}
