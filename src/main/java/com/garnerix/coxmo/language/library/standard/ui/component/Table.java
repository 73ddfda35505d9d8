/*
 * Defines the Table UI component model, which shows a grid of string cells. The constructor builds
 * nine attribute symbols (grid color, row and column counts, row and column sizes, a
 * two-dimensional cell matrix, font, horizontal and vertical alignment), gives each localized
 * names and descriptions in two languages, and registers them on the model. The typed getters read
 * those attributes from a UIComponentInstance and convert them to Java values. executeConstructor
 * seeds a new instance with a 2 by 3 table, and drawOnModeler uses the getters to paint the
 * background, the grid lines and the clipped, aligned text of each cell.
 */
package com.garnerix.coxmo.language.library.standard.ui.component;

import com.garnerix.coxmo.CoxmoException;
import com.garnerix.coxmo.language.data.AttributeSymbolCache;
import com.garnerix.coxmo.language.data.ClassType;
import com.garnerix.coxmo.language.data.SetType;
import com.garnerix.coxmo.language.data.VariableSymbol;
import com.garnerix.coxmo.language.library.standard.StandardTypeLibrary;
import com.garnerix.coxmo.language.library.standard.StandardUIComponentLibrary;
import com.garnerix.coxmo.language.service.ColorValueSymbol;
import com.garnerix.coxmo.language.structure.CoxmoRootTypeLoader;
import com.garnerix.coxmo.language.ui.component.UIComponentModel;
import com.garnerix.coxmo.runtime.data.ArrayValue;
import com.garnerix.coxmo.runtime.data.ClassInstance;
import com.garnerix.coxmo.runtime.data.IntegerValue;
import com.garnerix.coxmo.runtime.data.SetValue;
import com.garnerix.coxmo.runtime.data.StringValue;
import com.garnerix.coxmo.runtime.ui.component.UIComponentInstance;
import com.garnerix.utilities.collection.MultiDimensionalCoordinate;
import com.garnerix.utilities.display.DisplayHelper;
import com.garnerix.utilities.display.alignment.Aligner;
import com.garnerix.utilities.display.alignment.CenterAligner;
import com.garnerix.utilities.display.alignment.JustifyAligner;
import com.garnerix.utilities.display.alignment.LeftAligner;
import com.garnerix.utilities.display.alignment.RightAligner;
import com.garnerix.utilities.display.image.ImageHolder;
import com.garnerix.utilities.display.image.ImageLoader;
import com.garnerix.utilities.execution.ThrowableHelper;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;

/**
 * One Table model serves every instance of the component. Per-instance state lives only in the
 * UIComponentInstance passed to each method, so the symbol cache fields are the only state the
 * model keeps.
 */
public class Table extends UIComponentModel {
   /**
    * Returned by getFont when the instance's font attribute holds no value.
    */
   public static final Font DEFAULT_FONT = new Font("helvetica", Font.PLAIN, 12);
   /**
    * These strings are both the names given to the VariableSymbols in the constructor and the keys
    * the getters and executeConstructor pass to getVariableByName. Changing one side without the
    * other breaks the lookups.
    */
   public static final String GRID_COLOR_SYMBOL = "Grid color";
   public static final String ROW_COUNT_SYMBOL = "Row count";
   public static final String ROW_SIZES_SYMBOL = "Row sizes";
   public static final String COLUMN_COUNT_SYMBOL = "Column count";
   public static final String COLUMN_SIZES_SYMBOL = "Column sizes";
   public static final String CELL_VALUES_SYMBOL = "Cell values";
   public static final String FONT_SYMBOL = "Font";
   public static final String HORIZONTAL_ALIGNMENT_SYMBOL = "Horizontal alignment";
   public static final String VERTICAL_ALIGNMENT_SYMBOL = "Vertical alignment";

   /**
    * Both values fill in for any row or column beyond the given size arrays.
    */
   private static final int DEFAULT_COLUMN_WIDTH = 85;
   private static final int DEFAULT_ROW_HEIGHT = 20;

   /**
    * Shared by all Table models and loaded from the classpath on the first call to
    * getComponentIcon.
    */
   private static ImageHolder componentIcon;

   /**
    * Loads the icon only while the static field is still null. Later calls, including those from
    * other Table models, reuse the same holder.
    */
   private static ImageHolder getComponentIcon() {
      if (componentIcon == null) {
         componentIcon = new ImageLoader.SystemResource().load("com/garnerix/coxmo/language/library/standard/ui/component/tableIcon.gif");
      }
      return componentIcon;
   }

   /**
    * Each cache wraps the attribute symbol created in the constructor. getFont and the two
    * alignment getters read instance values through these caches. The other getters look up
    * variables by their name constants.
    */
   protected AttributeSymbolCache fontSymbol;
   protected AttributeSymbolCache gridColorSymbol;
   protected AttributeSymbolCache rowCountSymbol;
   protected AttributeSymbolCache rowSizesSymbol;
   protected AttributeSymbolCache columnCountSymbol;
   protected AttributeSymbolCache columnSizesSymbol;
   protected AttributeSymbolCache valuesSymbol;
   protected AttributeSymbolCache horizontalAlignmentSymbol;
   protected AttributeSymbolCache verticalAlignmentSymbol;

   /**
    * The superclass is the UIComponent class type resolved through the loader. Every type this
    * constructor names must be loadable, otherwise a CoxmoException leaves the constructor before
    * any attribute is registered.
    */
   public Table(CoxmoRootTypeLoader loader) throws CoxmoException {
      super("Table", StandardTypeLibrary.getUIComponentPackageName(), loader, (ClassType) loader.loadDataType(StandardTypeLibrary.getUIComponentPackageName() + "." + "UIComponent"));

      StandardUIComponentLibrary.setLocalizedNames(this, "Table", "Table");

      fontSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType("coxmo.ui.graphics.Font"), "Font"));

      StandardUIComponentLibrary.setLocalizedNames(fontSymbol.getCachedSymbol(), "Police", "Font");

      StandardUIComponentLibrary.setLocalizedDescriptions(fontSymbol.getCachedSymbol(), "La police de caractère utilisée pour afficher le texte dans le composant.",
            "The character font used to display the text in the component");

      gridColorSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType(StandardTypeLibrary.getGraphicsPackageName() + "." + "Color"), GRID_COLOR_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(gridColorSymbol.getCachedSymbol(), "Couleur de grille", "Grid color");

      StandardUIComponentLibrary.setLocalizedDescriptions(gridColorSymbol.getCachedSymbol(), "La couleur de la grille du tableau.", "The color of the table grid.");

      rowCountSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Integer"), ROW_COUNT_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(rowCountSymbol.getCachedSymbol(), "Nombre de ligne", "Row count");

      StandardUIComponentLibrary.setLocalizedDescriptions(rowCountSymbol.getCachedSymbol(), "La nombre de lignes affichées dans ce tableau.",
            "The number of lines displayed in this table.");

      // Array types are named by appending "[]" to the element type name. The cell values
      // attribute at the later step appends it twice to get a two-dimensional String array.
      rowSizesSymbol = new AttributeSymbolCache(new VariableSymbol(loader
            .loadDataType(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Integer" + "[]"), ROW_SIZES_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(rowSizesSymbol.getCachedSymbol(), "Tailles de ligne", "Row sizes");

      StandardUIComponentLibrary.setLocalizedDescriptions(rowSizesSymbol.getCachedSymbol(), "Les tailles de ligne du tableau.",
            "The row sizes of the table.");

      columnCountSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Integer"), COLUMN_COUNT_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(columnCountSymbol.getCachedSymbol(), "Nombre de colonne", "Column count");

      StandardUIComponentLibrary.setLocalizedDescriptions(columnCountSymbol.getCachedSymbol(), "La nombre de colonnes affichées dans ce tableau.",
            "The number of columns displayed in this table.");

      columnSizesSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType(StandardTypeLibrary.getPrimitiveTypePackageName() + "." + "Integer"
            + "[]"), COLUMN_SIZES_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(columnSizesSymbol.getCachedSymbol(), "Tailles de colonne", "Column sizes");

      StandardUIComponentLibrary.setLocalizedDescriptions(columnSizesSymbol.getCachedSymbol(), "Les tailles de colonne du tableau.",
            "The column sizes of the table.");

      valuesSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType(StandardTypeLibrary.getStringFullyQualifiedName() + "[]"
            + "[]"), CELL_VALUES_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(valuesSymbol.getCachedSymbol(), "Valeurs", "Values");

      StandardUIComponentLibrary.setLocalizedDescriptions(valuesSymbol.getCachedSymbol(), "Définit la liste des valeurs affichées dans le tableau.",
            "Defines the list of the values displayed in the table.");

      horizontalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType("coxmo.ui.positioning.TextHorizontalAlignment"),
            HORIZONTAL_ALIGNMENT_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(horizontalAlignmentSymbol.getCachedSymbol(), "Alignement horizontal", "Horizontal aligment");

      StandardUIComponentLibrary.setLocalizedDescriptions(horizontalAlignmentSymbol.getCachedSymbol(), "L'alignement horizontal des cellules.",
            "The horizontal alignement of the cells.");

      verticalAlignmentSymbol = new AttributeSymbolCache(new VariableSymbol(loader.loadDataType("coxmo.ui.positioning.VerticalPosition"), VERTICAL_ALIGNMENT_SYMBOL));

      StandardUIComponentLibrary.setLocalizedNames(verticalAlignmentSymbol.getCachedSymbol(), "Alignement vertical", "Vertical aligment");

      StandardUIComponentLibrary.setLocalizedDescriptions(verticalAlignmentSymbol.getCachedSymbol(), "L'alignement vertical des cellules.",
            "The vertical alignement of the cells.");

      // All nine symbols are created and localized before any is registered. The attributes are
      // then added one after another, and the icon is set last.
      addAttribute(gridColorSymbol.getCachedSymbol());

      addAttribute(rowCountSymbol.getCachedSymbol());

      addAttribute(columnCountSymbol.getCachedSymbol());

      addAttribute(rowSizesSymbol.getCachedSymbol());

      addAttribute(columnSizesSymbol.getCachedSymbol());

      addAttribute(valuesSymbol.getCachedSymbol());

      addAttribute(fontSymbol.getCachedSymbol());

      addAttribute(horizontalAlignmentSymbol.getCachedSymbol());

      addAttribute(verticalAlignmentSymbol.getCachedSymbol());

      setIcon(getComponentIcon());
   }

   /**
    * A color attribute is a class instance with Red, Green and Blue integer variables. When it is
    * unset, the component's default foreground is used instead. java.awt.Color throws
    * IllegalArgumentException if any channel lies outside 0 to 255.
    */
   public Color getGridColor(UIComponentInstance instance) {
      ClassInstance colorValue = (ClassInstance) instance.getVariableByName(GRID_COLOR_SYMBOL).getValue();
      if (colorValue == null) {
         return getDefaultForeground();
      }
      int red = ((IntegerValue) colorValue.getVariableByName("Red").getValue()).getJavaValue();
      int green = ((IntegerValue) colorValue.getVariableByName("Green").getValue()).getJavaValue();
      int blue = ((IntegerValue) colorValue.getVariableByName("Blue").getValue()).getJavaValue();
      return new Color(red, green, blue);
   }

   /**
    * Assumes the count holds an IntegerValue, as executeConstructor sets it. A null value would
    * fail on the unboxing call.
    */
   public int getRowCount(UIComponentInstance instance) {
      return ((IntegerValue) instance.getVariableByName(ROW_COUNT_SYMBOL).getValue()).getJavaValue();
   }

   /**
    * The array length is taken from the first dimension of the ArrayValue sizes, and each element
    * is cast to IntegerValue. After executeConstructor this returns {20, 20}.
    */
   public int[] getRowSizes(UIComponentInstance instance) {
      ArrayValue rowSizesValue = (ArrayValue) instance.getVariableByName(ROW_SIZES_SYMBOL).getValue();
      int count = rowSizesValue.getSizes().getIndexByIndex(0);
      int[] sizes = new int[count];
      for (int i = 0; i < count; i++) {
         sizes[i] = ((IntegerValue) rowSizesValue.getValue(new MultiDimensionalCoordinate(new int[] { i }))).getJavaValue();
      }
      return sizes;
   }

   public int getColumnCount(UIComponentInstance instance) {
      return ((IntegerValue) instance.getVariableByName(COLUMN_COUNT_SYMBOL).getValue()).getJavaValue();
   }

   /**
    * Same conversion as getRowSizes. After executeConstructor this returns {85, 85, 85}.
    */
   public int[] getColumnSizes(UIComponentInstance instance) {
      ArrayValue columnSizesValue = (ArrayValue) instance.getVariableByName(COLUMN_SIZES_SYMBOL).getValue();
      int count = columnSizesValue.getSizes().getIndexByIndex(0);
      int[] sizes = new int[count];
      for (int i = 0; i < count; i++) {
         sizes[i] = ((IntegerValue) columnSizesValue.getValue(new MultiDimensionalCoordinate(new int[] { i }))).getJavaValue();
      }
      return sizes;
   }

   /**
    * Unlike the grid color, an unset font falls back to a fixed Helvetica 12 rather than to an
    * inherited default.
    */
   public Font getFont(UIComponentInstance instance) {
      ClassInstance fontValue = (ClassInstance) fontSymbol.getInstanceValue(instance);
      if (fontValue == null) {
         return DEFAULT_FONT;
      }
      return convertCoxmoFontToJava(fontValue);
   }

   public String getHorizontalAlignment(UIComponentInstance instance) {
      return ((SetValue) horizontalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
   }

   public String getVerticalAlignment(UIComponentInstance instance) {
      return ((SetValue) verticalAlignmentSymbol.getInstanceValue(instance)).getJavaValue();
   }

   /**
    * Dimension 0 of the matrix gives the rows and dimension 1 the columns. With the 2 by 3 matrix
    * from executeConstructor, this returns two rows of three strings, indexed [row][column].
    */
   public String[][] getCellValues(UIComponentInstance instance) {
      ArrayValue cellValuesArray = (ArrayValue) instance.getVariableByName(CELL_VALUES_SYMBOL).getValue();
      MultiDimensionalCoordinate sizes = cellValuesArray.getSizes();
      int rowCount = sizes.getIndexByIndex(0);
      int columnCount = sizes.getIndexByIndex(1);

      String[][] cells = new String[rowCount][columnCount];

      for (int i = 0; i < rowCount; i++) {
         for (int j = 0; j < columnCount; j++) {
            cells[i][j] = ((StringValue) cellValuesArray.getValue(new MultiDimensionalCoordinate(new int[] { i, j }))).getJavaValue();
         }
      }

      return cells;
   }

   /**
    * Compares the set representation ignoring case. CENTER, RIGHT and JUSTIFY get their own
    * aligner, and any other value, including LEFT and NONE, gets a LeftAligner. The text and
    * bounds given here are placeholders that drawOnModeler replaces for each cell, and one aligner
    * is reused for the whole table.
    */
   private Aligner getAligner(UIComponentInstance instance) {
      String horizontalAlignment = getHorizontalAlignment(instance);
      Aligner aligner;
      if (horizontalAlignment.equalsIgnoreCase("CENTER")) {
         aligner = new CenterAligner("", 0, 0, 10, 10, 0);
      } else if (horizontalAlignment.equalsIgnoreCase("RIGHT")) {
         aligner = new RightAligner("", 0, 0, 10, 10, 0);
      } else if (horizontalAlignment.equalsIgnoreCase("JUSTIFY")) {
         aligner = new JustifyAligner("", 0, 0, 10, 10, 0);
      } else {
         // aligner.LEFT et NONE
         aligner = new LeftAligner("", 0, 0, 10, 10, 0);
      }
      return aligner;
   }

   @Override
   public void drawOnModeler(Graphics graphics, UIComponentInstance instance) {
      // Every attribute is read once before drawing starts. A missing count, size array or cell
      // matrix throws here, before anything is painted.
      int rowCount = getRowCount(instance);
      int[] rowSizes = getRowSizes(instance);
      int columnCount = getColumnCount(instance);
      int[] columnSizes = getColumnSizes(instance);

      int width = getWidth(instance);
      int height = getHeight(instance);

      Color background = getBackground(instance);
      Color foreground = getForeground(instance);

      Color gridColor = getGridColor(instance);

      String[][] cellValues = getCellValues(instance);

      graphics.setFont(getFont(instance));

      // The background covers the full component bounds, which can be larger or smaller than the
      // grid itself.
      graphics.setColor(background);
      graphics.fillRect(0, 0, width, height);

      // hauteur et largeur totales de la grille
      int totalHeight = 0;
      // Rows past the end of rowSizes fall back to DEFAULT_ROW_HEIGHT, so the count and the
      // size array may differ in length. For example, rowCount 3 with rowSizes {30} gives a total
      // height of 30 + 20 + 20 = 70. Sizes beyond the count are ignored.
      for (int row = 0; row < rowCount; row++) {
         if (row < rowSizes.length) {
            totalHeight += rowSizes[row];
         } else {
            totalHeight += DEFAULT_ROW_HEIGHT;
         }
      }
      // Same fallback for columns: columnCount 4 with columnSizes {100, 50} gives 100 + 50 + 85 +
      // 85 = 270.
      int totalWidth = 0;
      for (int column = 0; column < columnCount; column++) {
         if (column < columnSizes.length) {
            totalWidth += columnSizes[column];
         } else {
            totalWidth += DEFAULT_COLUMN_WIDTH;
         }
      }

      int gridX = 0;
      int gridY = 0;

      graphics.setColor(gridColor);

      // affichage des lignes de grilles
      for (int row = 0; row <= rowCount; row++) {
         graphics.drawLine(0, gridY, totalWidth, gridY);
         if (row < rowSizes.length) {
            gridY += rowSizes[row];
         } else {
            gridY += DEFAULT_ROW_HEIGHT;
         }
      }

      // affichage des colonnes de grilles
      for (int column = 0; column <= columnCount; column++) {
         graphics.drawLine(gridX, 0, gridX, totalHeight);
         if (column < columnSizes.length) {
            gridX += columnSizes[column];
         } else {
            gridX += DEFAULT_COLUMN_WIDTH;
         }
      }

      // Cell text uses the foreground color, while the grid lines above use the grid color.
      graphics.setColor(foreground);

      int rowHeight;
      int columnWidth;

      // Position du mur en abscisse et en ordonné, il déplacera d'une taille de ligne à chaque fois qu'il doit changer
      int rowOffset = 0;
      int cellY = 0;

      Aligner aligner = getAligner(instance);

      // affichage des valeurs de grilles
      for (int r = 0; r < Math.min(rowCount, cellValues.length); r++) {
         if (r < rowSizes.length) {
            rowHeight = rowSizes[r];
         } else {
            rowHeight = DEFAULT_ROW_HEIGHT;
         }
         DisplayHelper.getStandardStringBaseLinePosition((Graphics2D) graphics, "tp", rowHeight);
         // Position du mur en abscisse et en ordonné, il déplacera d'une taille de colonne à chaque fois qu'il doit changer
         int cellX = 0;
         int columnOffset = 0;
         for (int c = 0; c < Math.min(columnCount, cellValues[0].length); c++) {
            if (c < columnSizes.length) {
               columnWidth = columnSizes[c];
            } else {
               columnWidth = DEFAULT_COLUMN_WIDTH;
            }

            // clipRect intersects with the current clip, so the previous clip is saved here and
            // restored after the cell. Without the restore, each cell would be clipped to the
            // intersection with the cells before it and would draw nothing.
            Shape clip = graphics.getClip();
            // rectangle limitant le champ du texte à l'intérieur de la cellule
            graphics.clipRect(cellX, cellY, columnWidth, rowHeight);
            aligner.setText(cellValues[r][c]);

            // Text is inset by 2 pixels on each side. An 85-pixel column gives a text area 81
            // pixels wide, starting 2 pixels from the cell's left edge.
            aligner.setX(cellX + 2);
            aligner.setY(cellY);
            aligner.setWidth(columnWidth - 4);
            aligner.setHeight(rowHeight);

            // hauteur préférable pour que la chaine s'affiche bien
            int preferredHeight = aligner.getPreferredHeight(graphics);

            // This comparison is exact and case-sensitive, unlike the horizontal one. Any value
            // other than CENTER or SOUTH, such as the NORTH default, keeps the text at the top
            // with the full row height.
            String verticalAlignment = getVerticalAlignment(instance);

            if (verticalAlignment.equals("CENTER")) {
               // The text is centered in the row by its preferred height. For a 20-pixel row and a
               // preferred height of 13, y = cellY + 3 by integer division, and SOUTH would place
               // it at cellY + 7.
               aligner.setY(cellY + (rowHeight - preferredHeight) / 2);
               aligner.setHeight(preferredHeight);
            } else if (verticalAlignment.equals("SOUTH")) {
               aligner.setY(cellY + rowHeight - preferredHeight);
               aligner.setHeight(preferredHeight);
            }

            aligner.renderString(graphics);

            // Moves to the next column's left edge by the same width used for the grid lines, so
            // the text stays aligned with the drawn columns.
            cellX += columnWidth;
            graphics.setClip(clip);
         }
         // cellY carries across rows while cellX is reset for each row, so each row starts at the
         // left edge below the previous one.
         cellY += rowHeight;
      }

   }

   /**
    * Seeds a newly created instance with 2 rows of height 20, 3 columns of width 85, a black grid,
    * a 2 by 3 matrix of placeholder strings and LEFT and NORTH alignment. Font stays unset, so
    * getFont returns DEFAULT_FONT. The counts and the array sizes are set to the same values, so
    * the first drawing uses no fallback sizes.
    */
   @Override
   public void executeConstructor(UIComponentInstance instance) {
      try {
         IntegerValue rowCountValue = new IntegerValue(getRootTypeLoader());
         rowCountValue.setJavaValue(2);
         instance.getVariableByName(ROW_COUNT_SYMBOL).setValue(rowCountValue);

         ArrayValue rowSizesValue = new ArrayValue(rootTypeLoader.loadDataType("coxmo.language.data.Integer"), new MultiDimensionalCoordinate(new int[] { 2 }));
         for (int i = 0; i < 2; i++) {
            IntegerValue rowSizeValue = new IntegerValue(getRootTypeLoader());
            rowSizeValue.setJavaValue(DEFAULT_ROW_HEIGHT);
            rowSizesValue.setValue(rowSizeValue, new MultiDimensionalCoordinate(new int[] { i }));
         }
         instance.getVariableByName(ROW_SIZES_SYMBOL).setValue(rowSizesValue);

         IntegerValue columnCountValue = new IntegerValue(getRootTypeLoader());
         columnCountValue.setJavaValue(3);
         instance.getVariableByName(COLUMN_COUNT_SYMBOL).setValue(columnCountValue);

         ArrayValue columnSizesValue = new ArrayValue(rootTypeLoader.loadDataType("coxmo.language.data.Integer"), new MultiDimensionalCoordinate(new int[] { 3 }));
         for (int i = 0; i < 3; i++) {
            IntegerValue columnSizeValue = new IntegerValue(getRootTypeLoader());
            columnSizeValue.setJavaValue(DEFAULT_COLUMN_WIDTH);
            columnSizesValue.setValue(columnSizeValue, new MultiDimensionalCoordinate(new int[] { i }));
         }
         instance.getVariableByName(COLUMN_SIZES_SYMBOL).setValue(columnSizesValue);

         // The grid color is stored through a color value symbol rather than by building a
         // ClassInstance by hand. getGridColor then reads its Red, Green and Blue variables.
         instance.setValueSymbolToVariableName(GRID_COLOR_SYMBOL, new ColorValueSymbol(Color.black, getRootTypeLoader()));

         // The matrix shape {2, 3} matches the row count and column count set above. Each cell's
         // text includes its row and column index.
         ArrayValue cellValuesArray = new ArrayValue(rootTypeLoader.loadDataType("coxmo.language.data.String"), new MultiDimensionalCoordinate(new int[] { 2, 3 }));
         for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 3; j++) {
               StringValue cellValue = new StringValue(getRootTypeLoader());
               cellValue.setJavaValue("cellule (" + i + ", " + j + ")");
               cellValuesArray.setValue(cellValue, new MultiDimensionalCoordinate(new int[] { i, j }));
            }
         }

         instance.getVariableByName(CELL_VALUES_SYMBOL).setValue(cellValuesArray);

         // The alignment values are looked up by their representation in the set type. These
         // representations are the strings getAligner and drawOnModeler compare against.
         SetValue horizontalValue = new SetValue(((SetType) getRootTypeLoader().loadDataType("coxmo.ui.positioning.TextHorizontalAlignment")).getValueSymbolByRepresentation("LEFT"));
         instance.getVariableBySymbol(horizontalAlignmentSymbol.getCachedSymbol()).setValue(horizontalValue);

         SetValue verticalValue = new SetValue(((SetType) getRootTypeLoader().loadDataType("coxmo.ui.positioning.VerticalPosition")).getValueSymbolByRepresentation("NORTH"));
         instance.getVariableBySymbol(verticalAlignmentSymbol.getCachedSymbol()).setValue(verticalValue);
      } catch (CoxmoException e) {
         // executeConstructor declares no checked exception, so a type loading failure is rethrown
         // unchecked and stops the seeding partway through.
         ThrowableHelper.rethrowAsRuntimeException(e);
      }
   }
}
