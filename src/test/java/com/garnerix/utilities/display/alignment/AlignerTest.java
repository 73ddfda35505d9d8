package com.garnerix.utilities.display.alignment;

import static org.junit.Assert.assertEquals;

import com.garnerix.utilities.display.OffscreenGraphics;
import com.garnerix.utilities.display.TransparentOffscreenImageProvider;

import java.awt.Font;
import java.awt.FontMetrics;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class AlignerTest {

	/** Every character 10 px wide, lines 12 px high, ascent 9. */
	private static final FontMetrics METRICS = new FontMetrics(new Font(Font.MONOSPACED, Font.PLAIN, 12)) {
		@Override
		public int stringWidth(String s) {
			return 10 * s.length();
		}

		@Override
		public int getHeight() {
			return 12;
		}

		@Override
		public int getAscent() {
			return 9;
		}
	};

	/** Records each drawString as "text@x,y". */
	private static class RecordingGraphics extends OffscreenGraphics {
		private List<String> drawn = new ArrayList<String>();

		RecordingGraphics() {
			super(new TransparentOffscreenImageProvider(), 1, 1);
		}

		@Override
		public void drawString(String s, int x, int y) {
			drawn.add(s + "@" + x + "," + y);
		}
	}

	private static List<String> render(Aligner aligner) {
		RecordingGraphics g = new RecordingGraphics();
		aligner.renderString(g, METRICS);
		return g.drawn;
	}

	@Test
	public void wrapsAtSpacesBreaksOnNewlineAndIgnoresTrailingNewline() {
		// Inner width 56: "aa bb" (50) fits, "aa bb cc" (80) does not; a word too long is cut.
		Aligner aligner = new LeftAligner("aa bb cc\ndd\nabcdefgh\n", 0, 0, 60, 200, 2);

		assertEquals(5 * 12 + 4, aligner.getPreferredHeight(METRICS));
		assertEquals("[aa bb@2,11, cc@2,23, dd@2,35, abcde@2,47, fgh@2,59]", render(aligner).toString());
		assertEquals(2 * 12, new LeftAligner("A\nA\n", 0, 0, 70, 100, 0).getPreferredHeight(METRICS));
	}

	@Test
	public void linesBelowTheBoxAreNotDrawn() {
		assertEquals("[aa@0,9, bb@0,21]", render(new LeftAligner("aa\nbb\ncc", 0, 0, 60, 24, 0)).toString());
	}

	@Test
	public void placesLinesLeftCentredOrRightInsideTheBorder() {
		// Box x=100, width 80, border 5: inner line from 105 to 175; "abc" is 30 wide.
		assertEquals("[abc@105,24]", render(new LeftAligner("abc", 100, 10, 80, 50, 5)).toString());
		assertEquals("[abc@125,24]", render(new CenterAligner("abc", 100, 10, 80, 50, 5)).toString());
		assertEquals("[abc@145,24]", render(new RightAligner("abc", 100, 10, 80, 50, 5)).toString());
	}

	@Test
	public void justifiesEveryLineButTheLastOfEachParagraph() {
		// Inner width 70: "a b cc" (60) has 30 px of words and two gaps of 15 px.
		Aligner aligner = new JustifyAligner("a b cc dd\ne f", 100, 0, 80, 100, 5);

		assertEquals("[a@105,14, b@130,14, cc@155,14, dd@105,26, e f@105,38]", render(aligner).toString());
	}

	@Test
	public void usefulWidthIsTheWidestLinePlusBorders() {
		assertEquals(50 + 4, new CenterAligner("aa bb cc\ndd", 0, 0, 60, 100, 2).getUsefulWidth(METRICS));
		assertEquals(20, new CenterAligner("ab", 0, 0, 60, 100, 0).getUsefulWidth(METRICS));
	}
}
