package com.garnerix.evoleon.modules.modeling.picture.project;

import com.garnerix.evoleon.edition.EditorContext;
import com.garnerix.evoleon.file.EvoleonFileController;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.evoleon.project.resource.ProjectDirectoryResource;
import com.garnerix.evoleon.project.resource.ProjectFileResource;
import com.garnerix.evoleon.project.resource.ProjectFileResourceAccess;
import com.garnerix.utilities.display.image.ImageHelper;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.ublo.lnf.UbloGUIDesign;

import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;

import javax.imageio.ImageIO;
import javax.imageio.ImageWriter;

/**
 * This class represents a Picture project file. A picture consists of an image stored in it.
 * 
 *
 */
public class PictureProjectFile extends ProjectFileResource implements MutationListener{
	
	
	/**
	 * May be null; setPictureFileContent keeps this file registered as listener of the current
	 * content only.
	 */
	protected PictureFileContent pictureFileContent;


	
	/**
	 * Creates a new picture project file.
	 * 
	 * @see ProjectFileResource#ProjectFileResource(ProjectDirectoryResource, String, EvoleonFileController)
	 * @param parentDirectoryResource the parent directory of this file resource.
	 * @param physicalIdentifier the physical identifier of this file resource.
	 * @param controller the file controller of this file resource.
	 */
	public PictureProjectFile(ProjectDirectoryResource parentDirectoryResource,
			String physicalIdentifier, EvoleonFileController controller) {
		super(parentDirectoryResource, physicalIdentifier, controller);
		
		// Starts with no image and a format from the name; loadImplementation replaces it with the
		// loaded image.
		setPictureFileContent(new PictureFileContent(null, computeFormat()));
	}
	
	/**
	 * Computes the format of this picture resource from its physical identifier
	 * 
	 * @return the format of this picture resource from its physical identifier
	 */
	private String computeFormat(){
		String resourceName = getResourceIdentifier();
		// Text after the last dot, lowercased: "Photo.JPEG" gives "jpeg"; a name without a dot
		// gives the whole name lowercased.
		return resourceName.substring(resourceName.lastIndexOf('.') + 1).toLowerCase();
	}

	/**
	 * @param pictureContent the image content of this file; may be null.
	 */
	public void setPictureFileContent(PictureFileContent pictureContent){
		
		// Detaching the old content first means its later changes no longer mark this file
		// modified.
		if(getPictureFileContent() != null){
			getPictureFileContent().removeMutationListener(this);
		}
		
		pictureFileContent = pictureContent;
		
		if(getPictureFileContent() != null){
			getPictureFileContent().addMutationListener(this);
		}
	}


	/**
	 * @return the image content of this file resource.
	 */
	public PictureFileContent getPictureFileContent(){
		return pictureFileContent;
	}
	
	/**
	 * Creates a new Picture Project file sharing the same content and properties as this one.
	 * 
	 * @return a new picture project file with same content and properties as this one.
	 */
	public PictureProjectFile createClonedFile(){
		// Reuses the same content object rather than a copy, so changes in one file show in the
		// other.
		PictureProjectFile newPictureFile = new PictureProjectFile(getParent(), getResourceIdentifier(), controller);
		newPictureFile.setPictureFileContent(pictureFileContent);
		return newPictureFile;
	}
	
	/**
	 * Provides a description for this standard file extension. This description would be inserted in front of the given extension to create
	 * something like: Picture Files (*.jpg)
	 * 
	 * @return a description for this standard file extension.
	 */
	@Override
	public String getPredefinedStandardFileExtensionDescription() {
		return ModelingModuleLocalization.getUniqueInstance().PICTURE_FILES.getDefaultLocaleString();
	}
	
	/**
	 * @return the standard extension for this kind of file
	 */
	public String getPredefinedStandardFileExtension(){
		// The content's format wins over the name, so a format set on the content decides the
		// extension.
		if(getPictureFileContent() != null){
			return getPictureFileContent().getFormat();
		}else{
			return computeFormat();
		}
	}

	/**
	 * Implement MutationListener. Automatically called when the picture is being modified.
	 * 
	 */
	@Override
	public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
		// Any change to the content marks the file modified, so it is saved later.
		setModified(true);
	}

	protected void loadImplementation() throws Exception {
		ProjectFileResourceAccess access = categorySupport.buildResourceAccessForFileResource(this);

		InputStream inputStream = access.buildInputStream();
		try{
		ImageLoader imageLoader = new ImageLoader.StreamResource();
		ImageHolder imageHolder = imageLoader.load(inputStream);
		String resourceName = getResourceIdentifier();
		setPictureFileContent(new PictureFileContent(imageHolder, computeFormat()));
		
		}finally{
			inputStream.close();
		}
	}
	
	/**
	 * Only when the active editor is a picture editor showing this file is its selection applied
	 * before writing.
	 */
	protected void saveImplementation() throws Exception {
			
			EditorContext activeEditorContext = getController().getEvoleonController().getEditionController().getActiveEditorContext();
			
			//Freezing current selection
			if(activeEditorContext != null && activeEditorContext.getEditedDocument() == this && activeEditorContext instanceof PictureEditorContext){
				((PictureEditorContext)activeEditorContext).getPictureModelController().applySelection();
			}
			
			ProjectFileResourceAccess access = categorySupport.buildResourceAccessForFileResource(this);
			
			OutputStream outputStream = access.buildOutputStream();
			try{
			// Writes with the first compression type the format supports, at quality level 1.
			ImageHelper.getWriteImageFormat(pictureFileContent.getFormat()).getSupportedCompressionTypes()[0]
					.getQualityLevel(1f).writeImage(getImageToWrite(), outputStream);
			
			}finally{
				outputStream.close();
			}
	}

	/**
	 * Returns the picture as it can be written in its format. The JPEG and BMP writers refuse
	 * images with alpha (since Java 11), so such an image is drawn on an opaque copy filled with
	 * the default picture background.
	 */
	private RenderedImage getImageToWrite() {
			RenderedImage image = pictureFileContent.getAsRenderedImage();
			Iterator writers = ImageIO.getImageWritersByFormatName(pictureFileContent.getFormat());
			if(!image.getColorModel().hasAlpha() || !writers.hasNext()
					|| ((ImageWriter)writers.next()).getOriginatingProvider().canEncodeImage(image)){
				return image;
			}
			BufferedImage opaqueImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics2D graphics = opaqueImage.createGraphics();
			graphics.setColor(UbloGUIDesign.IMAGE_DEFAULT_BACKGROUND_COLOR);
			graphics.fillRect(0, 0, image.getWidth(), image.getHeight());
			graphics.drawRenderedImage(image, new AffineTransform());
			graphics.dispose();
			return opaqueImage;
	}
}
