package com.garnerix.utilities.display;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.garnerix.utilities.display.sketch.CompoundSketchElement;
import com.garnerix.utilities.display.sketch.RectangleSketch;
import com.garnerix.utilities.display.sketch.RelativeSizeLayoutRule;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.Test;

public class ZoomTest {

	private static class KeepingImageProvider extends TransparentOffscreenImageProvider {
		private BufferedImage image;

		@Override
		public BufferedImage createOffscreenImage(int width, int height) {
			image = super.createOffscreenImage(width, height);
			return image;
		}
	}

	@Test
	public void zoomGraphicsDrawsLogicalUnitsScaledAlsoAfterResize() {
		KeepingImageProvider provider = new KeepingImageProvider();
		ZoomGraphics graphics = new ZoomGraphics(provider, 10, 10);
		graphics.setZoomParameter(new ZoomParameter(0, 0, 2.0));
		graphics.setColor(Color.RED);
		graphics.fillRect(1, 1, 1, 1);

		assertEquals(0, provider.image.getRGB(1, 1));
		assertEquals(Color.RED.getRGB(), provider.image.getRGB(3, 3));

		// A size change recreates the image and its Graphics: the scale must still apply.
		graphics.checkAndUpdateSize(20, 20);
		graphics.setColor(Color.RED);
		graphics.fillRect(4, 4, 1, 1);

		assertEquals(0, provider.image.getRGB(4, 4));
		assertEquals(Color.RED.getRGB(), provider.image.getRGB(9, 9));
	}

	@Test
	public void zoomComponentPaintsZoomedAndDeactivationGivesScreenPixels() {
		BufferedImage image = new BufferedImage(20, 20, BufferedImage.TYPE_INT_ARGB);
		ZoomComponent component = new ZoomComponent() {
			@Override
			public void draw(Graphics2D g) {
				g.setColor(Color.RED);
				g.fillRect(2, 2, 1, 1);
				deactivateZoomOnGraphics(g);
				g.setColor(Color.BLUE);
				g.fillRect(1, 1, 1, 1);
				activateZoomOnGraphics(g);
			}
		};
		component.setZoomParameter(new ZoomParameter(0, 0, 3.0));
		Graphics2D g = image.createGraphics();
		component.paintComponent(g);

		assertEquals(Color.RED.getRGB(), image.getRGB(6, 6));
		assertEquals(0, image.getRGB(3, 3));
		assertEquals(Color.BLUE.getRGB(), image.getRGB(1, 1));
		assertEquals(1.0, g.getTransform().getScaleX(), 0.0);
	}

	@Test
	public void zoomComponentGivesMouseEventsInLogicalUnits() {
		ZoomComponent component = new ZoomComponent() {
			@Override
			public void draw(Graphics2D g) {
			}
		};
		component.setZoomParameter(new ZoomParameter(0, 0, 2.0));
		final int[] received = new int[2];
		component.addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				received[0] = e.getX();
				received[1] = e.getY();
			}
		});
		component.dispatchEvent(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0L, 0, 41, 60, 1, false, MouseEvent.BUTTON1));

		assertEquals(20, received[0]);
		assertEquals(30, received[1]);
	}

	@Test
	public void relativeSizePreferredPassSizesFromTheReferencePreferredSize() {
		RectangleSketch reference = new RectangleSketch(0, 0, 100, 20, Color.RED, false, false);
		reference.setWidth(50);
		reference.setHeight(10);
		RectangleSketch target = new RectangleSketch(0, 0, 1, 1, Color.BLUE, false, false);
		CompoundSketchElement parent = new CompoundSketchElement(0.0, 0.0);
		parent.addSubElement(reference);
		parent.addSubElement(target);
		parent.addLayoutRule(new RelativeSizeLayoutRule(target, reference, -10, 4));

		parent.updatePreferredSize();

		assertEquals(90.0, target.getWidth(), 0.0);
		assertEquals(24.0, target.getHeight(), 0.0);
	}

	@Test
	public void progressionEndedBeforeTheDialogIsShownLeavesOnlyTheCloseButton() throws Exception {
		final JOptionPane[] pane = new JOptionPane[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				ProgressBarController controller = new ProgressBarController(null, "Export", "Démarrage", false, null);
				controller.setProgressionEnded();
				controller.showProgressDialog();
				pane[0] = controller.progressBarDisplay.optionPane;
				SwingUtilities.getWindowAncestor(pane[0]).dispose();
			}
		});

		assertArrayEquals(new Object[] { "Fermer" }, pane[0].getOptions());
	}
}
