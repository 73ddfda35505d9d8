/*
 * Drives the picture modeler: it holds the picture project file being edited, draws its image
 * centred in the visible area, and keeps the current drawing attributes (colors, font, arrow, line
 * and shape settings) that the drawing tools read through its getters, where the "safe" getters
 * substitute defaults for null. User edits are staged as a single pending selection item (pasted
 * image, drawn shape, resize or crop area) and become an undoable command only when applySelection
 * runs. Undo, redo, deselect, deactivation, paste and Ctrl+Enter all call applySelection first, so
 * pending work is committed before anything else happens. The info area exposes background color,
 * foreground color and font as entries whose listeners write the chosen values back into the
 * fields. Changes to the picture content reach hasMutated through the listener registered in
 * setPictureProjectFile, which triggers a redraw.
 */
package com.garnerix.evoleon.modules.modeling.picture.modeler;

import com.garnerix.evoleon.common.EvoleonController;
import com.garnerix.evoleon.common.infoarea.InfoArea;
import com.garnerix.evoleon.common.infoarea.InfoAreaRoot;
import com.garnerix.evoleon.common.infoarea.InfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.ColorInfoEntry;
import com.garnerix.evoleon.common.infoarea.entries.FontInfoEntry;
import com.garnerix.evoleon.common.modeler.GraphicalModelController;
import com.garnerix.evoleon.common.modeler.GraphicalModeler;
import com.garnerix.evoleon.common.modeler.edition.GraphicalModelModificationTool;
import com.garnerix.evoleon.common.modeler.edition.command.SelectionTargetProvider;
import com.garnerix.evoleon.common.palette.Palette;
import com.garnerix.evoleon.common.palette.PaletteItemSet;
import com.garnerix.evoleon.common.palette.SpacerItem;
import com.garnerix.evoleon.common.utilities.display.EvoleonDialogHelper;
import com.garnerix.evoleon.modules.modeling.ModelingModuleLocalization;
import com.garnerix.evoleon.modules.modeling.edition.ModelerZoomTool;
import com.garnerix.evoleon.modules.modeling.picture.DrawingInfoEntry;
import com.garnerix.evoleon.modules.modeling.picture.PictureFileContent;
import com.garnerix.evoleon.modules.modeling.picture.command.PictureCommandDataStore;
import com.garnerix.evoleon.modules.modeling.picture.command.PictureModificationCommandFactory;
import com.garnerix.evoleon.modules.modeling.picture.project.PictureProjectFile;
import com.garnerix.ublo.lnf.UbloGUIDesign;
import com.garnerix.utilities.clipboard.ClipboardContentConverter;
import com.garnerix.utilities.clipboard.ClipboardContentException;
import com.garnerix.utilities.clipboard.ImageClipboardConverter;
import com.garnerix.utilities.clipboard.XMLClipboardModule;
import com.garnerix.utilities.command.CommandException;
import com.garnerix.utilities.display.drawing.attribute.ArrowSize;
import com.garnerix.utilities.display.drawing.attribute.ArrowStyle;
import com.garnerix.utilities.display.drawing.attribute.LineStyle;
import com.garnerix.utilities.display.drawing.attribute.LineThickness;
import com.garnerix.utilities.display.drawing.attribute.ShapeDrawingInstruction;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.display.image.NullImageObserver;
import com.garnerix.utilities.execution.ThrowableHelper;
import com.garnerix.utilities.mutation.Mutable;
import com.garnerix.utilities.mutation.MutationDescriptor;
import com.garnerix.utilities.mutation.MutationListener;
import com.garnerix.utilities.selection.SelectableHandler;
import com.garnerix.utilities.selection.SelectableList;
import com.garnerix.utilities.selection.SelectionController;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;

/**
 * Modeleur d'images
 */
public class PictureModelController extends GraphicalModelController {

	/**
	 * Defaults applied at construction and used as fallbacks by the safe getters; DEFAULT_FONT is
	 * also the default shown by the font info entry.
	 */
	public static final Font DEFAULT_FONT = UbloGUIDesign.DEFAULT_FONT;
	public static final ArrowStyle DEFAULT_ARROW = ArrowStyle.STYLE_NONE;
	/**
	 * Takes the first entry of the available thicknesses, so that array must be non-empty when the
	 * class is initialised.
	 */
	public static final LineThickness DEFAULT_LINE_THICKNESS = LineThickness.getAvailablesLineThickness()[0];
	public static final ArrowSize DEFAULT_ARROW_SIZE = ArrowSize.SMALL_ARROW_SIZE;
	public static final LineStyle DEFAULT_LINE_STYLE = LineStyle.LINE_STYLE_FULL;
	public static final ShapeDrawingInstruction DEFAULT_SHAPE_DRAWING_INSTRUCTION = ShapeDrawingInstruction.DRAW_OUTLINE_AND_SURFACE;

	/**
	 * Null until setPictureProjectFile is called; while unset, getPictureFileContent returns null,
	 * nothing is drawn and getModelBounds falls back to a 10x10 area.
	 */
	protected PictureProjectFile pictureFile;

	private PictureModificationTool modificationTool;
	private ModelerZoomTool zoomTool;
	private PictureResizeTool resizeTool;
	private PictureCropTool cropTool;

	private ShapeDrawingTool rectangleCreationTool;
	private ShapeDrawingTool ellipseCreationTool;
	private LineDrawingTool lineCreationTool;
	private TextDrawingTool textCreationTool;

	private Color foregroundColor; // The drawing color to use.
	private Color backgroundColor; // The drawing background color to use.
	private Font font; // The text font.
	private ArrowStyle arrow;
	private LineThickness lineThickness;
	private ArrowSize arrowSize;
	private LineStyle lineStyle;
	private ShapeDrawingInstruction shapeDrawingInstruction;

	private PictureCommandDataStore commandStore;

	public PictureModelController(EvoleonController controller,
			GraphicalModeler modeler, Palette palette, InfoArea infoArea) {
		super(controller, modeler, palette, infoArea);
		// The background paints the work area, border and shadow behind the image, using the same
		// centring as getModelXOffset and getModelYOffset.
		this.setModelerBackground(new PictureModelerBackground(this));

		// The tools are created once and reused; linkControllerToInterface adds them to the
		// palette in this order.
		this.modificationTool = new PictureModificationTool(this);
		this.zoomTool = new ModelerZoomTool(this);
		this.resizeTool = new PictureResizeTool(this);
		this.cropTool = new PictureCropTool(this);

		// Shape kind: 0 for rectangles, 1 for ellipses.
		this.rectangleCreationTool = new ShapeDrawingTool(this, PictureSelectionContent.RECTANGLE);
		this.ellipseCreationTool = new ShapeDrawingTool(this, PictureSelectionContent.ELLIPSE);
		this.lineCreationTool = new LineDrawingTool(this);
		this.textCreationTool = new TextDrawingTool(this);

		// Colors and font start null, meaning "not chosen", so getSafeBackgroundColor,
		// getSafeForegroundColor and getSafeFont return the design defaults until the user picks a
		// value in the info area.
		this.backgroundColor = null;
		this.foregroundColor = null;
		this.font = null;

		this.arrow = PictureModelController.DEFAULT_ARROW;
		this.lineThickness = PictureModelController.DEFAULT_LINE_THICKNESS;
		this.lineStyle = PictureModelController.DEFAULT_LINE_STYLE;
		this.arrowSize = PictureModelController.DEFAULT_ARROW_SIZE;
		this.shapeDrawingInstruction = PictureModelController.DEFAULT_SHAPE_DRAWING_INSTRUCTION;
	}

	@Override
	protected ClipboardContentConverter createClipboardConverter() {
		// Image conversion matches this controller's clipboard flow: produceObjectToCopy yields a
		// BufferedImage and consumeObjectToPaste accepts only Image objects.
		return new ImageClipboardConverter();
	}

	@Override
	public void addXMLClipboardModule(XMLClipboardModule module) {
		// XML clipboard modules are rejected here: any call throws instead of registering the
		// module.
		throw new RuntimeException("This method does not apply here");
	}

	/**
	 * Null-safe access to the edited content: returns null while no project file is set.
	 */
	public PictureFileContent getPictureFileContent() {
		if (this.getPictureProjectFile() != null) {
			return this.getPictureProjectFile().getPictureFileContent();
		} else {
			return null;
		}
	}

	/**
	 * The listener is removed from the old content before the field is replaced, because
	 * getPictureFileContent reads the field; the file is loaded before the new listener is added,
	 * since the content is fetched from the loaded file.
	 */
	public void setPictureProjectFile(PictureProjectFile pictureFile) {
		if (this.getPictureFileContent() != null) {
			this.getPictureFileContent().removeMutationListener(this);
		}

		this.pictureFile = pictureFile;

		try {
			this.pictureFile.loadIfNeeded();
			this.getPictureFileContent().addMutationListener(this);
			// Marks the model as needing a repaint and then performs it, so the newly loaded
			// picture shows at once; any checked failure is rethrown unchecked.
			this.askForModelRedraw();
			this.redrawIfNeeded();
		} catch (Exception e) {
			ThrowableHelper.rethrowAsRuntimeException(e);
		}
	}

	public PictureProjectFile getPictureProjectFile() {
		return this.pictureFile;
	}

	public Color getForegroundColor() {
		return this.foregroundColor;
	}

	public void setForegroundColor(Color color) {
		this.foregroundColor = color;
	}

	/**
	 * Never returns null: with no foreground color chosen it yields
	 * IMAGE_DEFAULT_DRAW_BORDER_COLOR, otherwise the chosen color.
	 */
	public Color getSafeForegroundColor() {
		return this.getForegroundColor() == null ? UbloGUIDesign.IMAGE_DEFAULT_DRAW_BORDER_COLOR
				: this.getForegroundColor();
	}

	public Color getBackgroundColor() {
		return this.backgroundColor;
	}

	public void setBackgroundColor(Color color) {
		this.backgroundColor = color;
	}

	public Color getSafeBackgroundColor() {
		return this.getBackgroundColor() == null ? UbloGUIDesign.IMAGE_DEFAULT_DRAW_BACKGROUND_COLOR
				: this.getBackgroundColor();
	}

	public Font getFont() {
		return this.font;
	}

	public void setFont(Font font) {
		this.font = font;
	}

	public Font getSafeFont() {
		return this.getFont() == null ? PictureModelController.DEFAULT_FONT
				: this.getFont();
	}

	public LineThickness getLineThickness() {
		return lineThickness;
	}

	public void setLineThickness(LineThickness lineThickness) {
		this.lineThickness = lineThickness;
	}

	public ArrowStyle getArrow() {
		return arrow;
	}

	public void setArrow(ArrowStyle arrow) {
		this.arrow = arrow;
	}

	/**
	 * The arrow starts at DEFAULT_ARROW, but setArrow accepts null, so callers needing a value use
	 * this getter.
	 */
	public ArrowStyle getSafeArrow() {
		return this.getArrow() == null ? PictureModelController.DEFAULT_ARROW
				: this.getArrow();
	}

	public ArrowSize getArrowSize() {
		return arrowSize;
	}

	public void setArrowSize(ArrowSize arrowSize) {
		this.arrowSize = arrowSize;
	}

	public LineStyle getLineStyle() {
		return lineStyle;
	}

	public void setLineStyle(LineStyle lineStyle) {
		this.lineStyle = lineStyle;
	}

	public ShapeDrawingInstruction getShapeDrawingInstruction() {
		return this.shapeDrawingInstruction;
	}

	public void setShapeDrawingInstruction(
			ShapeDrawingInstruction shapeDrawingInstruction) {
		this.shapeDrawingInstruction = shapeDrawingInstruction;
	}

	@Override
	public void drawModel(Graphics graphic) {
		// Draws the picture at the model origin; nothing is drawn when there is no file or the
		// content holds no picture.
		if (this.getPictureFileContent() != null && this.getPictureFileContent().getPicture() != null) {
			graphic.drawImage(this.getPictureFileContent().getPicture().getImage(), 0, 0, new NullImageObserver());
		}
	}

	@Override
	public Rectangle getModelBounds() {
		// Bounds equal the picture's pixel size; without a picture a 10x10 area keeps the model
		// non-empty.
		if (this.pictureFile != null && this.getPictureFileContent() != null && this.getPictureFileContent().getPicture() != null) {
			return new Rectangle(0, 0, this.pictureFile.getPictureFileContent().getPicture().getWidth(), this.pictureFile.getPictureFileContent().getPicture().getHeight());
		} else {
			return new Rectangle(0, 0, 10, 10);
		}
	}

	@Override
	public int getModelXOffset() {
		// Centres the model horizontally: a visible width of 800 and a picture 600 wide give (800
		// - 600) / 2 = 100; a picture wider than the view gives a negative offset, and odd
		// differences are truncated.
		return (this.getLogicalVisibleWidth() - this.getModelBounds().width) / 2;
	}

	@Override
	public int getModelYOffset() {
		return (this.getLogicalVisibleHeight() - this.getModelBounds().height) / 2;
	}

	@Override
	public void initializeController() {

	}

	@Override
	public void linkControllerToInterface() {
		// Builds one palette set holding every tool of this modeler, grouped by spacers into
		// selection/zoom, resize/crop and drawing tools.
		PaletteItemSet itemSet = new PaletteItemSet(
				GraphicalModelModificationTool.getModificationToolIcon(),
				ModelingModuleLocalization.getUniqueInstance().STANDARD_PALETTE_NAME
						.getDefaultLocaleString());

		itemSet.addItem(this.modificationTool);
		itemSet.addItem(this.zoomTool);
		itemSet.addItem(new SpacerItem());
		itemSet.addItem(this.resizeTool);
		itemSet.addItem(this.cropTool);
		itemSet.addItem(new SpacerItem());
		itemSet.addItem(this.rectangleCreationTool);
		itemSet.addItem(this.ellipseCreationTool);
		itemSet.addItem(this.lineCreationTool);
		itemSet.addItem(this.textCreationTool);
		// Index 0 is the modification tool, so it is active when the palette is first shown.
		itemSet.setActiveItemIndex(0);
		this.palette.addPaletteItemSet(itemSet);
	}

	@Override
	public void selectionUpdated(SelectionController sourceSelection) {
		// Repaints the modeler overlay for the new selection and rebuilds the info area.
		this.askForModelerRedraw();
		this.redrawIfNeeded();
		this.updateInfoArea();
	}

	@Override
	public void detectionUpdated(SelectionController sourceSelection) {

	}

	/**
	 * Commits only when exactly one item is selected and it is a resize item, a selection item
	 * carrying content, or a crop item the user confirms; a bare selection area with null content
	 * is never committed.
	 */
	public void applySelection() {
		boolean doIt = false;

		if (this.getSelection() != null
				&& this.getSelection().getSelectableCount() == 1) {
			SelectableHandler item = this.getSelection().getSelectableByIndex(
					0);

			if (item instanceof PictureResizeItem) {
				doIt = true;
			} else if (item instanceof PictureSelectionItem
					&& ((PictureSelectionItem) item)
							.getPictureSelectionContent() != null) {
				doIt = true;
			} else if (item instanceof PictureCropItem) {
				int answer = EvoleonDialogHelper
						.showMultiOptionsQuestionDialog(
								"Découpe d'image",
								"Validation de la découpe de l'image en cours.",
								"Souhaitez-vous découper l'image en cours selon les contours de la sélection ?",
								new String[] { "Oui",
										"Non, désélectionner",
										"Non, annuler" },
								0, 2);

				// Answer 0 ("Oui") commits the crop, 1 drops detection and selection without
				// committing, and any other answer leaves the crop selection in place.
				if (answer == 0) {
					doIt = true;
				} else if (answer == 1) {
					this.setDetection(null);
					this.clearSelection();
				}
			}
		}

		if (doIt) {
			try {
				// The factory reads its targets from the current selection through
				// SelectionTargetProvider, so the selection may only be cleared after the command
				// has run.
				this.executeNewCommand(new PictureModificationCommandFactory(
						new SelectionTargetProvider(this), this));
			} catch (CommandException e) {
				ThrowableHelper.rethrowAsRuntimeException(e);
			}
			this.clearSelection();
		}
	}

	@Override
	public void performSelectAllOperation() {
		Rectangle bounds = this.getModelBounds();
		// A selection item with null content is a plain area; here it covers the whole picture, so
		// copy can then export the full image.
		PictureSelectionItem item = new PictureSelectionItem(this.getPictureFileContent(), 0, 0, bounds.width, bounds.height, null);
		// Detection is set, promoted to the selection, then cleared, so afterwards only the
		// selection holds the item.
		this.setDetection(new SelectableList(item));
		this.setDetectionAsSelection();
		this.setDetection(null);
		this.redrawIfNeeded();
	}

	@Override
	public void performDeselectOperation() {
		// Pending content is committed before the selection is cleared, so deselecting keeps the
		// user's edit.
		this.setDetection(null);
		this.applySelection();
		this.clearSelection();
		this.redrawIfNeeded();
	}

	@Override
	public void performUndoAction() {
		// Commits any pending edit first, so it becomes a history entry before the undo runs.
		this.applySelection();
		super.performUndoAction();
	}

	@Override
	public void performRedoAction() {
		// Same as undo: the pending edit is committed before the redo runs.
		this.applySelection();
		super.performRedoAction();
	}

	@Override
	protected void treatKeyPressed(KeyEvent e) throws Exception {
		// Escape drops the pending selection without committing, Ctrl+Enter commits it, Delete
		// fills it; the base handling runs after all three.
		if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
			this.clearSelection();
			this.askForModelerRedraw();
		} else if (e.getKeyCode() == KeyEvent.VK_ENTER
				&& e.isControlDown()) {
			this.applySelection();
		} else if (e.getKeyCode() == KeyEvent.VK_DELETE) {
			this.deleteSelection();
		}
		super.treatKeyPressed(e);
	}

	@Override
	public void hasMutated(Mutable mutable, MutationDescriptor descriptor) {
		// Only changes to the currently edited content trigger a redraw.
		if (mutable == this.getPictureFileContent()) {
			this.askForModelRedraw();
			this.redrawIfNeeded();
		}
	}

	@Override
	public void activateController() {
		super.activateController();
		this.updateInfoArea();
	}

	@Override
	public void deactivateController() {
		// Commits pending edits before the modeler is deactivated.
		this.applySelection();
		super.deactivateController();
	}

	/**
	 * Rebuilds the whole info area on each call; each entry shows the current field value
	 * (possibly null) with its design default, and its listener stores the user's choice back into
	 * the field, where later drawing reads it through the getters.
	 */
	private void updateInfoArea() {
		InfoAreaRoot root = new InfoAreaRoot("Paramètres de dessin");

		InfoEntry entry = new ColorInfoEntry(
				"Couleur de fond",
				"La couleur de fond (utilisée pour les remplissages).",
				this.backgroundColor,
				UbloGUIDesign.IMAGE_DEFAULT_DRAW_BACKGROUND_COLOR);
		entry.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutable,
					MutationDescriptor descriptor) {
				@SuppressWarnings("unchecked")
				ColorInfoEntry target = (ColorInfoEntry) mutable;
				PictureModelController.this.backgroundColor = target.getValue();
			}
		});
		root.addSubEntry(entry);

		entry = new ColorInfoEntry(
				"Couleur de trait",
				"La couleur de trait (utilisée pour les bordures et le texte).",
				this.foregroundColor,
				UbloGUIDesign.IMAGE_DEFAULT_DRAW_BORDER_COLOR);
		entry.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutable,
					MutationDescriptor descriptor) {
				@SuppressWarnings("unchecked")
				ColorInfoEntry target = (ColorInfoEntry) mutable;
				PictureModelController.this.foregroundColor = target.getValue();
			}
		});
		root.addSubEntry(entry);

		entry = new FontInfoEntry("Police",
				"La police (utilisée pour dessiner les textes).", this.font,
				PictureModelController.DEFAULT_FONT);
		entry.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutable,
					MutationDescriptor descriptor) {
				@SuppressWarnings("unchecked")
				FontInfoEntry target = (FontInfoEntry) mutable;
				PictureModelController.this.font = target.getValue();
			}
		});
		root.addSubEntry(entry);

		// This entry receives the controller itself, so it can reach the arrow, line and shape
		// settings directly.
		entry = new DrawingInfoEntry("Options de dessin",
				"Options de dessins avec aperçu.", this);
		entry.addMutationListener(new MutationListener() {
			public void hasMutated(Mutable mutable,
					MutationDescriptor descriptor) {
				@SuppressWarnings("unchecked")
				DrawingInfoEntry target = (DrawingInfoEntry) mutable;
			}
		});
		root.addSubEntry(entry);

		this.infoArea.setRoot(root);
	}

	@Override
	public Object produceObjectToCopy() {
		// Copies only when a single selection item with null content (a plain area) is selected;
		// in every other case null is returned and there is nothing to copy.
		BufferedImage result = null;

		if (this.getSelection() != null
				&& this.getSelection().getSelectableCount() == 1
				&& this.getSelection().getSelectableByIndex(0) instanceof PictureSelectionItem) {
			PictureSelectionItem item = (PictureSelectionItem) this
					.getSelection().getSelectableByIndex(0);
			if (item.getPictureSelectionContent() == null) {
				result = new BufferedImage(item.getWidth(), item.getHeight(),
						BufferedImage.TYPE_INT_RGB);

				Graphics imageGraphics = result.getGraphics();
				// The area is first filled with the background color, so any part lying outside
				// the picture keeps that color.
				imageGraphics.setColor(this.getSafeBackgroundColor());
				imageGraphics.fillRect(0, 0, item.getWidth(), item.getHeight());
				if (this.getPictureFileContent().getPicture() != null) {
					// Copies the source region into the image's origin: an item at (50, 20) sized
					// 100x40 copies source pixels (50, 20)-(150, 60) into (0, 0)-(100, 40).
					imageGraphics.drawImage(this.getPictureFileContent().getPicture().getImage(), 0, 0, item.getWidth(),
							item.getHeight(), item.getX(), item.getY(),
							item.getX() + item.getWidth(),
							item.getY() + item.getHeight(),
							new NullImageObserver());
				}
			}
		}

		return result;
	}

	@Override
	public Object produceObjectToCut() {
		// Cut is copy followed by delete, and the delete happens only when the copy produced an
		// image.
		Object result = this.produceObjectToCopy();
		if (result != null) {
			this.deleteSelection();
		}
		return result;
	}

	/**
	 * Replaces the first selected item with a selection item over the same area whose content is a
	 * surface-only rectangle, then commits it through applySelection; this requires a non-null
	 * selection whose first item is a PictureItem.
	 */
	protected void deleteSelection() {
		PictureItem originItem = (PictureItem) this.getSelection()
				.getSelectableByIndex(0);

		if (originItem != null) {
			PictureSelectionItem newItem = new PictureSelectionItem(
					originItem, PictureSelectionContent
							.createShapeWithBasicStroke(PictureSelectionContent.RECTANGLE, this, ShapeDrawingInstruction.DRAW_SURFACE));
			this.setDetection(new SelectableList(newItem));
			this.setDetectionAsSelection();
			this.applySelection();
			this.setDetection(null);
		}
	}

	@Override
	public void consumeObjectToPaste(Object object)
			throws ClipboardContentException {
		// Any clipboard object that is not an Image is ignored.
		if (!(object instanceof Image)) {
			return;
		}

		// In case there is something pending in the modeler.
		this.applySelection();

		ImageHolder clipboardImage = new ImageLoader.ImageResource().load((Image) object);
		Rectangle bounds = this.getModelBounds();
		// The pasted image is centred on the picture: a 400x300 picture and a 100x50 paste give
		// position (150, 125); a paste larger than the picture gets negative coordinates.
		PictureSelectionItem item = new PictureSelectionItem(
				this.getPictureFileContent(),
				(bounds.width - clipboardImage.getWidth()) / 2,
				(bounds.height - clipboardImage.getHeight()) / 2,
				clipboardImage.getWidth(), clipboardImage.getHeight(),
				PictureSelectionContent.createPastedPictureSelection(clipboardImage.getImage(), this));
		// The pasted image becomes the pending selection, so it can still be moved before it is
		// committed.
		this.setDetection(new SelectableList(item));
		this.setDetectionAsSelection();
		this.setDetection(null);
	}

	public PictureCommandDataStore getCommandStore() {
		return commandStore;
	}

	public void setCommandStore(PictureCommandDataStore commandStore) {
		this.commandStore = commandStore;
	}
}
