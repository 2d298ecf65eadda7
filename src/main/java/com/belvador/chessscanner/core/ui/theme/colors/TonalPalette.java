/*
 * Keeps a colour's hue and chroma and returns ARGB colours at requested tones, computing each tone
 * through Hct once and caching it.
 */
package com.belvador.chessscanner.core.ui.theme.colors;

import com.google.android.material.color.utilities.Hct;

import java.util.HashMap;
import java.util.Map;

public final class TonalPalette {
  Map<Integer, Integer> cache = new HashMap<>();

  double hue;

  double chroma;

  public static TonalPalette fromInt(int argb) {
    Hct hct = Hct.fromInt(argb);
    return fromHueAndChroma(hct.getHue(), hct.getChroma());
  }

  public static TonalPalette fromHueAndChroma(double hue, double chroma) {
    return new TonalPalette(hue, chroma);
  }

  private TonalPalette(double hue, double chroma) {
    this.hue = hue;
    this.chroma = chroma;
  }

  /**
   * Example: tone(40) computes Hct.from(hue, chroma, 40).toInt() and stores it under key 40, and
   * later calls with 40 reuse it.
   */
  public int tone(int tone) {
    Integer cachedTone = cache.get(tone);
    if (cachedTone == null) {
      cachedTone = Hct.from(hue, chroma, tone).toInt();
      cache.put(tone, cachedTone);
    }
    return cachedTone;
  }
}
