/*
 * Project resource for a plain text file. It holds a TextFileContent, reads it from and writes it
 * to the resource's stream, and listens to that content so any mutation marks the file modified.
 * setTextFileContent moves the listener registration whenever the content object is swapped, which
 * happens at construction and on load. getName exposes the file name as a Selectable and
 * Replaceable object whose replace goes through the TextModelController's command mechanism.
 */
package com.garnerix.evoleon.modules.modeling.text.project;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.text.TextFileContent;
import com.garnerix.evoleon.modules.modeling.text.modeler.TextModelController;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.Replaceable;
import com.garnerix.evoleon.project.resource.Selectable;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.io.FileHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.text.TextHelper;

import d.D;

import java.io.OutputStream;
import java.util.HashMap;

	public class TextProjectFile extends ProjectFileResource implements MutationListener
	{
		private TextFileContent textFileContent;
		
		public static final String FILE_EXTENSION = "txt";
	
		public TextProjectFile(ProjectDirectoryResource parent, String name, EvoleonFileController evoleonFileController)
		{
			super(parent, name, evoleonFileController);
			// Starting with an empty content keeps getTextFileContent non-null and the listener
			// registered before any load.
			setTextFileContent(new TextFileContent());
		}
	
	    public String getPredefinedStandardFileExtension()
	    {
	            return FILE_EXTENSION;
	    }
	    
		public String getPredefinedStandardFileExtensionDescription()
		{
			return ModelingModuleLocalization.getUniqueInstance().TEXT_FILES.getDefaultLocaleString();
		}
	    
		public TextFileContent getTextFileContent()
		{
			return textFileContent;
		}
		
		/**
		 * Changes the underlying {@link TextFileContent}.
		 * This file stops listening to the replaced {@link TextFileContent} (if any)
		 * and registers itself as a {@link MutationListener} of the new one.
		 * @param textFileContent the new {@link TextFileContent}.
		 */
		public void setTextFileContent(TextFileContent textFileContent)
		{
			// Unregistering first stops a discarded content object from still marking this file
			// modified.
			if (getTextFileContent() != null)
			{
				getTextFileContent().removeMutationListener(this);
			}
			this.textFileContent = textFileContent;
			if (getTextFileContent() != null)
			{
				getTextFileContent().addMutationListener(this);
			}
		}
		
		// MutationListener implementation
		
		public void hasMutated(Mutable source, MutationDescriptor mutationDescriptor)
		{
			// Any change reported by the content, whatever its descriptor, flags the file as
			// needing a save.
			setModified(true);
		}
	
		protected void loadImplementation() throws Exception
		{
			
			// The bytes are decoded with the platform default charset, the same one getBytes uses
			// in saveImplementation.
			String content = new String(FileHelper.readBytesAndCloseInputStream(categorySupport.buildResourceAccessForFileResource(this).buildInputStream()));
			// Removing every carriage return turns "a\r\nb" into "a\nb", so a file saved after
			// loading has LF-only line endings.
			content = TextHelper.removeAll(content, new char[]{'\r'});
	
			// The new content object goes through setTextFileContent so the mutation listener
			// follows it.
			setTextFileContent(new TextFileContent(content));
					
		}
	
		protected void saveImplementation() throws Exception
		{
			OutputStream outputStream = categorySupport.buildResourceAccessForFileResource(this).buildOutputStream();
			// The stream is closed in finally, also when getText or write throws.
			try
			{
				String buffer = getTextFileContent().getText();
				byte[] byteArray = buffer.getBytes();
				outputStream.write(byteArray);
			}
			finally
			{
				outputStream.close();
			}
		}

		public Name getName()
		{
			// A new Name is built on each call, holding the resource identifier as it is at that
			// moment.
			return new Name();
		}
		
		private class Name implements Selectable, Replaceable
		{
			private String value;
			
			public Name()
			{
				// The value is a snapshot, so later changes to the resource identifier do not
				// reach it.
				this.value = getResourceIdentifier();
			}
			
			public String getValue()
			{
				return value;
			}
			
			public void setValue(String value)
			{
				this.value = value;
			}
			
			public void select(EditorContext editorContext)
			{
				// Nothing uniquely related to the text file model
			}
	
			public void replace(EditorContext editorContext, HashMap<String, String> parameters, String replaceText)
			{
				TextModelController modelController = (TextModelController)((TextEditorContext)editorContext).getModelController();
				// "Range" must be present and of the form "start-end". For "2-5", positions 2 and
				// 5 are passed to TextHelper.replaceAt together with the replacement text.
				String[] rangeCoordinates = parameters.get("Range").split("-");
				StringBuffer buffer = new StringBuffer(getValue());
				TextHelper.replaceAt(buffer, Integer.valueOf(rangeCoordinates[0]), Integer.valueOf(rangeCoordinates[1]), replaceText);
				try
				{
					// The new name is applied as a controller command rather than through
					// setValue; a CommandException is passed to D.debug and not rethrown.
					modelController.executeNewCommand(modelController.getTextModifyNameCommandFactory(buffer.toString()));
				}
				catch(CommandException commandException)
				{
					D.debug(commandException);
				}
			}
			
		}
	}
