/*
 * Static helpers for colors packed into an int, with alpha in bits 24-31, red in 16-23, green in
 * 8-15 and blue in 0-7, as packArgb builds them. Text is parsed into that form from hex, from a
 * three-parameter function form, or from a name looked up in a table that points to another
 * expression. The ints are then split into channels, converted to and from HSL, blended, inverted,
 * brightened and derived from palettes. swapRedBlue and toOpaque swap the low and high channel
 * bytes to move between this layout and one with red in the low byte. Two static fields are shared
 * by all callers: colorCache, which keeps weak references to ArgbColor objects, and cycleIndex,
 * which colorFromPalette advances on every automatic pick.
 */
package fr.pcsoft.wdjava.ui.color;

import fr.pcsoft.wdjava.core.application.WDApplicationManager;
import fr.pcsoft.wdjava.core.erreur.WDErreurManager;
import fr.pcsoft.wdjava.core.utils.StringHelper;
import fr.pcsoft.wdjava.core.utils.NumberHelper;
import fr.pcsoft.wdjava.core.Converter;

import fr.pcsoft.wdjava.core.resources.messages.Messages;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Iterator;

public class ColorUtil
{
  /**
   * String table built once at class load, each entry passed through prepareChars and then
   * decodeChars; parseColor reads it only by position, so reordering or removing entries changes
   * which strings those lookups compare against or pass to the message.
   */
  private static final String[] encodedStrings = {decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")),
        decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars("")), decodeChars(prepareChars(""))};
  /**
   * Palettes selected by colorFromPalette; an empty array makes paletteColor return -1.
   */
  private static final int[] DEFAULT_PALETTE = {};
  
  private static final int[] EMPTY_PALETTE = {};
  
  /**
   * Values accepted as nStyle by colorFromPalette; any other value, including MODE_NONE, selects
   * EMPTY_PALETTE.
   */
  public static final int MODE_NONE = 0;
  
  public static final int MODE_CUSTOM = 3;
  
  public static final int MODE_DARK = 2;
  
  public static final int MODE_DEFAULT = 1;
  
  /**
   * HSL lightness bounds, in percent, that paletteColor clamps derived shades to outside dark
   * mode.
   */
  private static final double MIN_LIGHTNESS = 10.0D;
  
  private static final double MAX_LIGHTNESS = 92.0D;
  
  /**
   * Lightness bounds used instead in dark mode, which keeps every derived shade between 80 and 99
   * percent.
   */
  private static final double LIGHT_LIMIT = 80.0D;
  
  private static final double LIGHT_MAX = 99.0D;
  
  /**
   * Shade numbers up to this one lighten the base color; higher ones darken it.
   */
  private static final int DEFAULT_SHADE = 2;
  
  /**
   * Lightness change, in percent, per shade step away from the base.
   */
  private static final double LIGHTNESS_STEP = 4.5D;
  
  /**
   * Number of lightness variants per base color, so the palette sequence repeats every 11 times
   * the palette length.
   */
  private static final int SHADE_STEPS = 11;
  
  /**
   * Next automatic palette position, advanced by colorFromPalette whenever it is given index 0.
   */
  private static int cycleIndex = 0;
  
  /**
   * Moves the low byte into bits 16-23 and bits 16-23 into the low byte, keeps green and clears
   * alpha; for example, 0xFF112233 gives 0x00332211.
   */
  public static int swapRedBlue(int color)
  {
    // A color with alpha 0 gives -1 rather than a swapped value.
    if (alpha(color) == 0)
      return -1;
    int red = (color & 0x000000FF) << 16;
    int green = 0xFF00 & color;
    int blue = (0x00FF0000 & color) >> 16;
    return red | green | blue;
  }
  
  /**
   * strColor must not be null because it is uppercased before any check; an empty string, or text
   * that matches no form, ends at the error below.
   */
  public static final int parseColor(String strColor)
  {
    String color = strColor.toUpperCase();
    int length = color.length();
    if (!StringHelper.isEmpty(color)) {
      char typeColor = color.charAt(0);
      if ('#' == typeColor) {
        // Short form "#RGB": each digit is doubled, so "#1A3" gives red 0x11, green 0xAA and blue
        // 0x33 at full alpha.
        if (length == 4) {
          StringBuilder buff = new StringBuilder(2);
          buff.append(color.charAt(1)).append(color.charAt(1));
          int r = (int)NumberHelper.parseHex(buff.toString());
          buff.setCharAt(0, color.charAt(2));
          buff.setCharAt(1, color.charAt(2));
          // The two appends leave four, then six, digits in buff, but packArgb keeps only the low
          // 8 bits of each channel; for "#123", green parses "2222" and keeps 0x22, and blue
          // parses "332233" and keeps 0x33.
          int g = (int)NumberHelper.parseHex(buff.append(color.charAt(2)).append(color.charAt(2))
              .toString());
          buff.setCharAt(0, color.charAt(3));
          buff.setCharAt(1, color.charAt(3));
          int b = (int)NumberHelper.parseHex(buff.append(color.charAt(3)).append(color.charAt(3))
              .toString());
          return packArgb(r, g, b, 255);
        } 
        // Long form "#RRGGBB", always opaque; a '#' string of any other length falls through to
        // the error.
        if (length == 7)
          return packArgb((int)NumberHelper.parseHex(color.substring(1, 3)), (int)NumberHelper.parseHex(color
                .substring(3, 5)), (int)NumberHelper.parseHex(color.substring(5, 7)), 255); 
      } else {
        // Function form: three decimal parameters are read from index 4 onward, separated by
        // commas and closed by ')' as the last character; spaces or any other character stop
        // parsing and lead to the error.
        if (color.startsWith(encodedStrings[258])) {
          char c;
          int i = 4;
          int nbParam = 0;
          int[] params = new int[3];
          StringBuilder buff = new StringBuilder(3);
          while (i < length) {
            c = color.charAt(i);
            if (Character.isDigit(c)) {
              buff.append(c);
            } else {
              // Any non-digit ends the current parameter; values above 255 are not rejected here,
              // and packArgb keeps only their low byte, so 300 becomes 44.
              params[nbParam] = Converter.parseInt(buff.toString());
              // a percentage is scaled to the 0-255 range
              if (c == '%') {
                // The cast truncates, so 50% gives 127 (127.5 before the cast) and 100% gives 255.
                params[nbParam] = (int)(params[nbParam] / 100.0D * 255.0D);
                if (++i == length)
                  break;
              } 
              // At most three parameters are accepted; a fourth comma breaks out to the error.
              if (color.charAt(i) == ',' && nbParam < 2) {
                nbParam++;
                buff.setLength(0);
              } else {
                // A closing parenthesis is accepted only after exactly three parameters and only
                // as the final character; text after it fails.
                if (color.charAt(i) == ')' && nbParam == 2 && i == length - 1)
                  return packArgb(params[0], params[1], params[2], 255); 
                break;
              } 
            } 
            i++;
          } 
        } else {
          // named color -> equivalent color expression
          String[][] colors = { { encodedStrings[252], encodedStrings[198] }, 
              { encodedStrings[47], encodedStrings[80] }, { encodedStrings[230], encodedStrings[266] }, 
              { encodedStrings[77], encodedStrings[147] }, { encodedStrings[228], encodedStrings[175] }, 
              { encodedStrings[245], encodedStrings[30] }, { encodedStrings[0], encodedStrings[286] }, 
              { encodedStrings[272], encodedStrings[109] }, { encodedStrings[56], encodedStrings[201] }, 
              { encodedStrings[169], encodedStrings[74] }, { encodedStrings[261], encodedStrings[173] }, 
              { encodedStrings[27], encodedStrings[8] }, { encodedStrings[46], encodedStrings[62] }, 
              { encodedStrings[264], encodedStrings[24] }, { encodedStrings[268], encodedStrings[39] }, 
              { encodedStrings[10], encodedStrings[16] }, { encodedStrings[38], encodedStrings[162] }, 
              { encodedStrings[242], encodedStrings[234] }, { encodedStrings[194], encodedStrings[94] }, 
              { encodedStrings[117], encodedStrings[220] }, { encodedStrings[128], encodedStrings[266] }, 
              { encodedStrings[179], encodedStrings[215] }, { encodedStrings[124], encodedStrings[93] }, 
              { encodedStrings[110], encodedStrings[152] }, { encodedStrings[144], encodedStrings[103] }, 
              { encodedStrings[271], encodedStrings[103] }, { encodedStrings[85], encodedStrings[213] }, 
              { encodedStrings[206], encodedStrings[40] }, { encodedStrings[64], encodedStrings[123] }, 
              { encodedStrings[166], encodedStrings[177] }, { encodedStrings[19], encodedStrings[164] }, 
              { encodedStrings[31], encodedStrings[54] }, { encodedStrings[280], encodedStrings[240] }, 
              { encodedStrings[122], encodedStrings[163] }, { encodedStrings[20], encodedStrings[223] }, 
              { encodedStrings[66], encodedStrings[204] }, { encodedStrings[211], encodedStrings[158] }, 
              { encodedStrings[243], encodedStrings[158] }, { encodedStrings[143], encodedStrings[207] }, 
              { encodedStrings[239], encodedStrings[224] }, { encodedStrings[267], encodedStrings[148] }, 
              { encodedStrings[276], encodedStrings[244] }, { encodedStrings[195], encodedStrings[102] }, 
              { encodedStrings[257], encodedStrings[102] }, { encodedStrings[129], encodedStrings[125] }, 
              { encodedStrings[90], encodedStrings[14] }, { encodedStrings[22], encodedStrings[171] }, 
              { encodedStrings[113], encodedStrings[263] }, { encodedStrings[92], encodedStrings[142] }, 
              { encodedStrings[282], encodedStrings[133] }, { encodedStrings[76], encodedStrings[233] }, 
              { encodedStrings[208], encodedStrings[105] }, { encodedStrings[191], encodedStrings[174] }, 
              { encodedStrings[65], encodedStrings[212] }, { encodedStrings[214], encodedStrings[212] }, 
              { encodedStrings[178], encodedStrings[227] }, { encodedStrings[120], encodedStrings[192] }, 
              { encodedStrings[106], encodedStrings[6] }, { encodedStrings[36], encodedStrings[51] }, 
              { encodedStrings[199], encodedStrings[119] }, { encodedStrings[176], encodedStrings[145] }, 
              { encodedStrings[37], encodedStrings[81] }, { encodedStrings[101], encodedStrings[7] }, 
              { encodedStrings[84], encodedStrings[33] }, { encodedStrings[151], encodedStrings[89] }, 
              { encodedStrings[71], encodedStrings[127] }, { encodedStrings[9], encodedStrings[167] }, 
              { encodedStrings[172], encodedStrings[88] }, { encodedStrings[44], encodedStrings[97] }, 
              { encodedStrings[235], encodedStrings[221] }, { encodedStrings[114], encodedStrings[259] }, 
              { encodedStrings[185], encodedStrings[126] }, { encodedStrings[82], encodedStrings[265] }, 
              { encodedStrings[249], encodedStrings[265] }, { encodedStrings[112], encodedStrings[21] }, 
              { encodedStrings[165], encodedStrings[180] }, { encodedStrings[231], encodedStrings[186] }, 
              { encodedStrings[193], encodedStrings[1] }, { encodedStrings[70], encodedStrings[42] }, 
              { encodedStrings[43], encodedStrings[42] }, { encodedStrings[187], encodedStrings[183] }, 
              { encodedStrings[58], encodedStrings[229] }, { encodedStrings[284], encodedStrings[130] }, 
              { encodedStrings[246], encodedStrings[69] }, { encodedStrings[68], encodedStrings[189] }, 
              { encodedStrings[50], encodedStrings[142] }, { encodedStrings[134], encodedStrings[188] }, 
              { encodedStrings[100], encodedStrings[75] }, { encodedStrings[5], encodedStrings[218] }, 
              { encodedStrings[197], encodedStrings[279] }, { encodedStrings[256], encodedStrings[277] }, 
              { encodedStrings[98], encodedStrings[226] }, { encodedStrings[73], encodedStrings[139] }, 
              { encodedStrings[18], encodedStrings[260] }, { encodedStrings[4], encodedStrings[149] }, 
              { encodedStrings[210], encodedStrings[155] }, { encodedStrings[205], encodedStrings[217] }, 
              { encodedStrings[61], encodedStrings[274] }, { encodedStrings[278], encodedStrings[57] }, 
              { encodedStrings[132], encodedStrings[270] }, { encodedStrings[182], encodedStrings[115] }, 
              { encodedStrings[34], encodedStrings[255] }, { encodedStrings[262], encodedStrings[45] }, 
              { encodedStrings[161], encodedStrings[251] }, { encodedStrings[254], encodedStrings[216] }, 
              { encodedStrings[87], encodedStrings[116] }, { encodedStrings[79], encodedStrings[137] }, 
              { encodedStrings[72], encodedStrings[141] }, { encodedStrings[190], encodedStrings[269] }, 
              { encodedStrings[275], encodedStrings[60] }, { encodedStrings[138], encodedStrings[248] }, 
              { encodedStrings[121], encodedStrings[23] }, { encodedStrings[150], encodedStrings[225] }, 
              { encodedStrings[200], encodedStrings[196] }, { encodedStrings[99], encodedStrings[41] }, 
              { encodedStrings[146], encodedStrings[12] }, { encodedStrings[83], encodedStrings[160] }, 
              { encodedStrings[96], encodedStrings[159] }, { encodedStrings[29], encodedStrings[283] }, 
              { encodedStrings[3], encodedStrings[55] }, { encodedStrings[91], encodedStrings[49] }, 
              { encodedStrings[184], encodedStrings[253] }, { encodedStrings[136], encodedStrings[108] }, 
              { encodedStrings[285], encodedStrings[13] }, { encodedStrings[28], encodedStrings[52] }, 
              { encodedStrings[17], encodedStrings[111] }, { encodedStrings[247], encodedStrings[104] }, 
              { encodedStrings[32], encodedStrings[250] }, { encodedStrings[26], encodedStrings[11] }, 
              { encodedStrings[157], encodedStrings[140] }, { encodedStrings[273], encodedStrings[237] }, 
              { encodedStrings[203], encodedStrings[222] }, { encodedStrings[154], encodedStrings[222] }, 
              { encodedStrings[135], encodedStrings[59] }, { encodedStrings[281], encodedStrings[236] }, 
              { encodedStrings[153], encodedStrings[232] }, { encodedStrings[67], encodedStrings[15] }, 
              { encodedStrings[241], encodedStrings[107] }, { encodedStrings[63], encodedStrings[86] }, 
              { encodedStrings[78], encodedStrings[118] }, { encodedStrings[156], encodedStrings[35] }, 
              { encodedStrings[170], encodedStrings[202] }, { encodedStrings[181], encodedStrings[2] }, { encodedStrings[131], encodedStrings[25] }, 
              { encodedStrings[53], encodedStrings[95] }, { encodedStrings[209], encodedStrings[48] }, 
              { encodedStrings[238], encodedStrings[168] } };
          // Linear scan against the uppercased input, first match wins; several names share one
          // target string and so give the same color.
          for (int i = 0, nb = colors.length; i < nb; i++) {
            if (color.equals(colors[i][0])) {
              // The mapped expression is parsed again, so a target that fails to parse raises the
              // error with that target rather than the name.
              return parseColor(colors[i][1]);
            }
          } 
        } 
      } 
    } 
    // Reached by every unparsed input; if raiseError returns, the caller gets 0.
    WDErreurManager.raiseError(Messages.getMessage(encodedStrings[219], strColor));
    return 0;
  }
  
  /**
   * Each argument is masked to 8 bits before shifting, so out-of-range channel values wrap instead
   * of spilling into the neighbouring channel.
   */
  private static final int packArgb(int rouge, int green, int blue, int alpha)
  {
    return ((rouge & 0x000000FF) << 16 | (alpha & 0x000000FF) << 24 | 
      (green & 0x000000FF) << 8 | (blue & 0x000000FF) << 0);
  }
  
  public static final int alpha(int color)
  {
    // The shift is arithmetic, so a negative color fills the top with ones; the mask still limits
    // the result to 0-255.
    return color >> 24 & 0xFF;
  }
  
  public static final int red(int color)
  {
    return color >> 16 & 0xFF;
  }
  
  public static final int green(int color)
  {
    return color >> 8 & 0xFF;
  }
  
  public static final int blue(int color)
  {
    return color >> 0 & 0xFF;
  }
  
  public static final boolean isDefault(int color)
  {
    // Compares against the full bit patterns 0xFFFFFFFF and 0xFF000000; -1 is also the value that
    // paletteColor and swapRedBlue return in their special cases.
    return (color == -1 || color == -16777216);
  }
  
  public static final boolean isWhite(int color)
  {
    // Alpha is ignored here and in isBlack, so a fully transparent 0x00FFFFFF still counts as
    // white.
    return (red(color) == 255 && green(color) == 255 && blue(color) == 255);
  }
  
  public static final boolean isBlack(int color)
  {
    return (red(color) == 0 && green(color) == 0 && blue(color) == 0);
  }
  
  // Beyond the palette size, colors are derived from the base ones by shifting their lightness; an empty palette gives the default color
  public static final int paletteColor(int[] palette, int index, boolean dark)
  {
    if (palette.length == 0)
      return -1; 
    // Negative indexes are treated as the first palette entry.
    if (index < 0)
      index = 0; 
    // Outside dark mode, the first palette.length indexes return the stored colors unchanged,
    // alpha included.
    if (index < palette.length && !dark)
      return palette[index]; 
    // Index 12 in a 5-color palette gives base palette[2] and shade 12 / 5 = 2.
    int baseColor = palette[index % palette.length];
    int[] hsl = toHsl(baseColor);
    int shadeIndex = index / palette.length % SHADE_STEPS;
    // This happens outside dark mode only for indexes from 11 to 12 times the palette length,
    // where the shade cycle wraps back to 0.
    if (shadeIndex == 0 && !dark)
      return baseColor; 
    double newLightness = hsl[2];
    // Shade 1 adds 4.5 and shade 2 adds 9; shade 3 subtracts 4.5, and so on down to shade 10,
    // which subtracts 36. A base lightness of 50 at shade 4 gives 41.
    newLightness += ((shadeIndex <= DEFAULT_SHADE) ? (shadeIndex * LIGHTNESS_STEP) : (-(shadeIndex - DEFAULT_SHADE) * LIGHTNESS_STEP));
    // In dark mode even shade 0 is clamped, so a base lightness of 50 becomes 80.
    double min = dark ? LIGHT_LIMIT : MIN_LIGHTNESS;
    double max = dark ? LIGHT_MAX : MAX_LIGHTNESS;
    newLightness = (newLightness >= max) ? max : newLightness;
    newLightness = (newLightness < min) ? min : newLightness;
    // The cast truncates, so 54.5 gives 54; hslToRgb takes lightness before saturation and returns
    // an opaque color, so the base color's alpha is not kept.
    return hslToRgb(hsl[0], (int)newLightness, hsl[1]);
  }
  
  /**
   * Alpha is kept and each channel becomes 255 minus itself, so 0xFF102030 gives 0xFFEFDFCF.
   */
  public static int invert(int color)
  {
    int alpha = (alpha(color) & 0xFF) << 24;
    int red = (255 - red(color) & 0xFF) << 16;
    int green = (255 - green(color) & 0xFF) << 8;
    int blue = (255 - blue(color) & 0xFF) << 0;
    return alpha | red | green | blue;
  }
  
  /**
   * Linear interpolation of all four channels, with ratio as the weight of color2; each result is
   * truncated, so blending 0xFF000000 and 0xFFFFFFFF at 0.5 gives 0xFF7F7F7F.
   */
  public static int blend(int color1, int color2, float ratio)
  {
    // The exact end ratios return the inputs unchanged, with no rounding.
    if (ratio == 0.0F)
      return color1; 
    if (ratio == 1.0F)
      return color2; 
    float inverseRatio = 1.0F - ratio;
    int blue = (int)(blue(color1) * inverseRatio + blue(color2) * ratio);
    int green = (int)(green(color1) * inverseRatio + green(color2) * ratio);
    int red = (int)(red(color1) * inverseRatio + red(color2) * ratio);
    int alpha = (int)(alpha(color1) * inverseRatio + alpha(color2) * ratio);
    // Only the upper bound is clamped here; the final masks keep each channel to 8 bits.
    alpha = (alpha > 255) ? 255 : alpha;
    red = (red > 255) ? 255 : red;
    green = (green > 255) ? 255 : green;
    blue = (blue > 255) ? 255 : blue;
    return (alpha & 0xFF) << 24 | (red & 0xFF) << 16 | (green & 0xFF) << 8 | (blue & 0xFF) << 0;
  }
  
  public static final boolean isDark(int color)
  {
    // Perceived brightness using the Rec. 601 weights with integer division; pure red scores 76
    // and counts as dark, and gray 128 is dark while gray 129 is not.
    return (red(color) * 299 + green(color) * 587 + blue(color) * 114) / 1000 <= 128;
  }
  
  // Returns { hue (0-359), saturation (0-100), lightness (0-100) }
  public static int[] toHsl(int color)
  {
    // Channels are normalised to 0-1; alpha is ignored.
    double red = (color >> 16 & 0xFF) / 255.0D;
    double green = (color >> 8 & 0xFF) / 255.0D;
    double blue = (color >> 0 & 0xFF) / 255.0D;
    double min = Math.min(red, Math.min(green, blue));
    double max = Math.max(red, Math.max(green, blue));
    double s, h, m = max - min;
    // l holds max plus min, twice the lightness, which is why it is halved wherever lightness is
    // needed.
    double l = max + min;
    if (max == min) {
      h = s = 0.0D;
    } else {
      // Saturation formula splits at half lightness: chroma divided by max+min at or below it, and
      // by 2 minus that sum above it.
      s = (l / 2.0D <= 0.5D) ? (m / l) : (m / (2.0D - l));
      double rdc = (max - red) / m;
      double gdc = (max - green) / m;
      double bdc = (max - blue) / m;
      // In the red branch the hue falls between 300 and 420; pure red gives 360, which the modulo
      // below turns into 0, and pure green gives 120.
      if (red == max) {
        h = 60.0D * (6.0D + bdc - gdc);
      } else if (green == max) {
        h = 60.0D * (2.0D + rdc - bdc);
      } else {
        h = 60.0D * (4.0D + gdc - rdc);
      } 
    } 
    h = (h < 0.0D) ? (h + 360.0D) : h;
    // Rounding before the modulo keeps the hue in 0-359.
    int ahue = (int)Math.round(h) % 360;
    // Mid gray 0x808080 has l = 256/255, about 1.004, so the lightness rounds to 50.
    int alum = Math.max(0, Math.min((int)Math.round(l / 2.0D * 100.0D), 100));
    int asat = Math.max(0, Math.min((int)Math.round(s * 100.0D), 100));
    return new int[] { ahue, asat, alum };
  }
  
  /**
   * Adds signed offsets in HSL space, then converts back while keeping the original alpha.
   */
  public static final int adjustHsl(int color, int hue, int saturation, int luminosity)
  {
    int[] hsl = toHsl(color);
    // floorMod wraps the hue both ways: 350 + 20 gives 10, and 10 - 30 gives 340.
    hsl[0] = Math.max(0, Math.min(360, Math.floorMod(hsl[0] + hue, 360)));
    hsl[1] = Math.max(0, Math.min(100, hsl[1] + saturation));
    hsl[2] = Math.max(0, Math.min(100, hsl[2] + luminosity));
    // hslToRgb always returns alpha 255, so its low 24 bits are kept and the input's alpha is put
    // back on top.
    return hslToRgb(hsl[0], hsl[2], hsl[1]) & 0xFFFFFF | 
      (color >> 24 & 0xFF) << 24;
  }
  
  /**
   * Parameters are hue, then lightness, then saturation, in the 0-360 and 0-100 ranges that toHsl
   * produces; the result is always opaque.
   */
  public static int hslToRgb(int hue, int light, int sat)
  {
    if (sat == 0) {
      // Zero saturation gives a gray with integer scaling, so lightness 50 gives 127 and 100 gives
      // 255.
      int red = Math.max(0, Math.min(255, light * 255 / 100));
      return packArgb(red, red, red, 255);
    } 
    double l = light / 100.0D;
    double s = sat / 100.0D;
    // m2 and m1 are the upper and lower channel values for this lightness and saturation;
    // hueToChannel moves between them around the hue circle.
    double m2 = (l <= 0.5D) ? (s * l + l) : (s + l - l * s);
    double m1 = 2.0D * l - m2;
    double h = hue;
    // Red and blue sample the hue 120 degrees either side of green; hue 0, lightness 50 and
    // saturation 100 give 0xFFFF0000.
    int red = hueToChannel(m1, m2, h + 120.0D);
    int green = hueToChannel(m1, m2, h);
    int blue = hueToChannel(m1, m2, h - 120.0D);
    return packArgb(red, green, blue, 255);
  }
  
  /**
   * A predefined ArgbColor for the value wins; otherwise the value has its low and high channel
   * bytes swapped and alpha forced to full, then goes through the shared cache.
   */
  public static ArgbColor toColor(int color)
  {
    ArgbColor nColor = ArgbColor.getPredefined(color);
    if (nColor != null)
      return nColor; 
    color = toOpaque(color);
    return cachedColor(color);
  }
  
  public static int resolveColor(int color)
  {
    // These two values pass through with no lookup and no byte swap.
    if (color == -2 || color == -16777215)
      return color; 
    ArgbColor aColor = ArgbColor.getPredefined(color);
    if (aColor != null)
      return aColor.getValue(); 
    return toOpaque(color);
  }
  
  /**
   * Same byte swap as swapRedBlue, but alpha is always forced to 0xFF instead of being checked;
   * 0x00112233 gives 0xFF332211.
   */
  public static int toOpaque(int color)
  {
    return 0xFF000000 | 
      (color & 0x000000FF) << 16 | 
      0xFF00 & color | 
      (color & 0x00FF0000) >> 16;
  }
  
  /**
   * Returns one channel value in 0-255 for hue position h, with m1 and m2 as the lower and upper
   * values computed by hslToRgb.
   */
  private static int hueToChannel(double m1, double m2, double h)
  {
    // A single wrap is enough because hslToRgb passes hues from -120 to 480.
    if (h > 360.0D) {
      h -= 360.0D;
    } else if (h < 0.0D) {
      h += 360.0D;
    } 
    // Ramps up over 0-60, holds at m2 up to 180, ramps down over 180-240, and stays at m1 from 240
    // to 360.
    if (h < 60.0D) {
      m1 += (m2 - m1) * h / 60.0D;
    } else if (h < 180.0D) {
      m1 = m2;
    } else if (h < 240.0D) {
      m1 += (m2 - m1) * (240.0D - h) / 60.0D;
    } 
    int chan = (int)Math.round(m1 * 255.0D);
    // The result is clamped to 0-255 after rounding.
    chan = (chan < 0) ? 0 : ((chan > 255) ? 255 : chan);
    return chan;
  }
  
  /**
   * Returns the same ArgbColor instance for a value as long as it is still reachable elsewhere;
   * otherwise a new one replaces the cleared entry.
   */
  public static final ArgbColor cachedColor(int color)
  {
    Integer index = color;
    WeakReference<ArgbColor> ref = colorCache.get(index);
    // A present entry whose referent was collected is treated as a miss and overwritten below.
    if (ref != null) {
      ArgbColor objColor = ref.get();
      if (objColor != null)
        return objColor; 
    } 
    // colorObj stays strongly referenced until return, so the sweep below can't remove the entry
    // just added.
    ArgbColor colorObj = new ArgbColor(color);
    colorCache.put(index, new WeakReference<>(colorObj));
    // periodically drop the entries whose color has been collected
    if (colorCache.size() % 5 == 0) {
      // Runs only when the size after insertion is a multiple of 5, so cleared entries can pile up
      // between sweeps; removal goes through the iterator to avoid concurrent modification.
      Iterator<Integer> keys = colorCache.keySet().iterator();
      while (keys.hasNext()) {
        Integer key = keys.next();
        if (colorCache.get(key).get() == null)
          keys.remove(); 
      } 
    } 
    return colorObj;
  }
  
  /**
   * Alpha is dropped, each channel is zero-padded to two lowercase hex digits, and 0xFF0A0B0C
   * gives "#0a0b0c", which parseColor's long form reads back.
   */
  public static final String toHexString(int color)
  {
    StringBuilder builder = new StringBuilder(7);
    builder.append('#');
    String value = Integer.toHexString(red(color));
    if (value.length() == 1)
      builder.append('0'); 
    builder.append(value);
    value = Integer.toHexString(green(color));
    if (value.length() == 1)
      builder.append('0'); 
    builder.append(value);
    value = Integer.toHexString(blue(color));
    if (value.length() == 1)
      builder.append('0'); 
    builder.append(value);
    return builder.toString();
  }
  
  /**
   * index is 1-based, and 0 means the next automatic position.
   */
  public static final int colorFromPalette(int index, int nStyle)
  {
    index--;
    // Each call with 0 takes the current cycleIndex and advances it, so repeated calls walk
    // through the palette and then its derived shades.
    if (index == -1) {
      index = cycleIndex;
      cycleIndex++;
    } 
    boolean dark = false;
    int[] palette;
    switch (nStyle) {
      // Unknown styles and MODE_NONE use the empty palette, which gives -1.
      default:
        palette = EMPTY_PALETTE;
        break;
      case MODE_CUSTOM:
        // The custom palette comes from the current project through the application manager
        // singleton.
        palette = WDApplicationManager.getInstance().getProject().getPaletteCouleurGabarit();
        break;
      case MODE_DARK:
        palette = DEFAULT_PALETTE;
        dark = true;
        break;
      case MODE_DEFAULT:
        palette = DEFAULT_PALETTE;
        break;
    } 
    return paletteColor(palette, index, dark);
  }
  
  /**
   * The end color comes first in the parameters; percent 0 gives startColor and 100 gives
   * endColor, and the result is a new ArgbColor each time rather than a cached one.
   */
  public static ArgbColor blendedColor(int endColor, int startColor, int percent)
  {
    return new ArgbColor(blend(startColor, endColor, percent / 100.0F));
  }
  
  /**
   * Looks up a named darker variant first; otherwise each channel drops by 64, clamped at 0, with
   * alpha kept, so 0xFF204080 gives 0xFF000040.
   */
  public static final ArgbColor darker(int color)
  {
    ArgbColor result = NamedColors.getDarker(color);
    if (result == null)
      result = cachedColor(packArgb(
            Math.max(0, red(color) - 64), 
            Math.max(0, green(color) - 64), 
            Math.max(0, blue(color) - 64), alpha(color))); 
    return result;
  }
  
  /**
   * Mirror of darker: each channel rises by 64, clamped at 255, so 0xFFE0C0A0 gives 0xFFFFFFE0.
   */
  public static ArgbColor lighter(int color)
  {
    ArgbColor result = NamedColors.getLighter(color);
    if (result == null)
      result = cachedColor(packArgb(
            Math.min(255, red(color) + 64), 
            Math.min(255, green(color) + 64), 
            Math.min(255, blue(color) + 64), alpha(color))); 
    return result;
  }
  
  /**
   * Applies swapRedBlue to the object's value, so an ArgbColor with alpha 0 gives -1.
   */
  public static int colorToInt(ArgbColor nColor)
  {
    return swapRedBlue(nColor.getValue());
  }
  
  /**
   * percent is applied as 2.55 per point to each channel, positive to lighten and negative to
   * darken, and alpha is kept.
   */
  public static final int adjustBrightness(int color, int percent)
  {
    int alpha = color >> 24 & 0xFF;
    // The cast truncates before clamping: 100 at percent 10 gives 125, and 10 at percent -10 gives
    // -15, which is clamped to 0.
    int rouge = (int)((color >> 16 & 0xFF) + 2.55D * percent);
    int green = (int)((color >> 8 & 0xFF) + 2.55D * percent);
    int blue = (int)((color & 0xFF) + 2.55D * percent);
    rouge = (rouge < 0) ? 0 : ((rouge > 255) ? 255 : rouge);
    green = (green < 0) ? 0 : ((green > 255) ? 255 : green);
    blue = (blue < 0) ? 0 : ((blue > 255) ? 255 : blue);
    return alpha << 24 | rouge << 16 | green << 8 | blue << 0;
  }
  
  /**
   * Value-to-ArgbColor cache used by cachedColor; it is public, so other code can read or alter it
   * directly.
   */
  public static final HashMap<Integer, WeakReference<ArgbColor>> colorCache = new HashMap<>(16);
  
  // XOR with a 5-character rotating key
  private static String decodeChars(char[] px) {
    // The array passed in is overwritten with the decoded characters.
    int count = px.length;
    for (int i = 0; count > i; i++) {
      char cx = px[i];
      int cd = i % 5;
      int xs;
      switch (cd) {
        case 0:
          xs = 87;
          break;
        case 1:
          xs = 107;
          break;
        case 2:
          xs = 1;
          break;
        case 3:
          xs = 19;
          break;
        default:
          xs = 45;
          break;
      } 
      px[i] = (char)(cx ^ xs);
    } 
    // Interning makes equal decoded strings share one instance.
    return (new String(px)).intern();
  }
  
  /**
   * Copies the string into a fresh char array for decodeChars to overwrite.
   */
  private static char[] prepareChars(String value) {
    char[] xx = value.toCharArray();
    // A single-character input is XORed with 0x2D here, before decodeChars applies its own key to
    // it.
    if (xx.length == 1)
      xx[0] = (char)(xx[0] ^ 0x2D);
    return xx;
  }
}
