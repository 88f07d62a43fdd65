/*
 * Converts between packed 0xRRGGBB ints and float channels: it blends two colors, builds a rainbow
 * or HSV color from a hue, and splits a color back into HSV. Hues wrap into [0, 1) through wrap01,
 * other inputs are clamped, and the byte extractors ignore bits above the low 24.
 * deterministicAmount turns a sequence number into a repeatable fraction.
 */
package dev.teldavio.totemtidy.particle;

/** Pure color helpers. */
public final class ColorMath {

  private ColorMath() {}

  /** Linearly interpolates packed RGB colors by channel, with the amount clamped to [0, 1]. */
  public static int lerpRgb(int first, int second, float amount) {
    float clamped = clamp01(amount);
    // Each channel moves from the first color toward the second, so 0x000000 to 0xFF0000 at 0.5
    // gives red round(127.5) = 128, which is 0x800000.
    int red = Math.round(red(first) + (red(second) - red(first)) * clamped);
    int green = Math.round(green(first) + (green(second) - green(first)) * clamped);
    int blue = Math.round(blue(first) + (blue(second) - blue(first)) * clamped);
    // Clamping keeps every channel within 0 to 255, so the shifted bytes never overlap, and alpha
    // bits of the inputs are dropped.
    return (red << 16) | (green << 8) | blue;
  }

  /** Rainbow color for a wrapped hue with a 0.1 channel floor, packed as 0xRRGGBB. */
  public static int rainbow(float hue) {
    float wrappedHue = wrap01(hue);
    float scaledHue = wrappedHue * 6.0f;
    int sector = (int) Math.floor(scaledHue);
    float fraction = scaledHue - sector;
    float min = 0.1f;
    // Across a sector, falling runs from 1.0 down to the 0.1 floor and rising runs from 0.1 up to
    // 1.0, so no channel goes fully dark. Hue 0.25 gives sector 1 and fraction 0.5, which makes
    // red 0.55, green 1 and blue 0.1.
    float falling = 1.0f - 0.9f * fraction;
    float rising = min + 0.9f * fraction;
    float red;
    float green;
    float blue;
    switch (sector % 6) {
      case 0 -> {
        red = 1.0f;
        green = rising;
        blue = min;
      }
      case 1 -> {
        red = falling;
        green = 1.0f;
        blue = min;
      }
      case 2 -> {
        red = min;
        green = 1.0f;
        blue = rising;
      }
      case 3 -> {
        red = min;
        green = falling;
        blue = 1.0f;
      }
      case 4 -> {
        red = rising;
        green = min;
        blue = 1.0f;
      }
      default -> {
        red = 1.0f;
        green = min;
        blue = falling;
      }
    }
    return (Math.round(red * 255.0f) << 16)
        | (Math.round(green * 255.0f) << 8)
        | Math.round(blue * 255.0f);
  }

  /** Converts HSV in [0, 1) to packed RGB. */
  public static int hsvToRgb(float hue, float saturation, float value) {
    float wrappedHue = wrap01(hue);
    float clampedSaturation = clamp01(saturation);
    float clampedValue = clamp01(value);
    float scaledHue = wrappedHue * 6.0f;
    int sector = (int) Math.floor(scaledHue);
    float fraction = scaledHue - sector;
    // For hue 0.5 with full saturation and value, the sector is 3 and the fraction is 0, so p is 0
    // and q is 1, giving 0x00FFFF.
    float p = clampedValue * (1.0f - clampedSaturation);
    float q = clampedValue * (1.0f - clampedSaturation * fraction);
    float t = clampedValue * (1.0f - clampedSaturation * (1.0f - fraction));
    float red;
    float green;
    float blue;
    switch (sector % 6) {
      case 0 -> {
        red = clampedValue;
        green = t;
        blue = p;
      }
      case 1 -> {
        red = q;
        green = clampedValue;
        blue = p;
      }
      case 2 -> {
        red = p;
        green = clampedValue;
        blue = t;
      }
      case 3 -> {
        red = p;
        green = q;
        blue = clampedValue;
      }
      case 4 -> {
        red = t;
        green = p;
        blue = clampedValue;
      }
      default -> {
        red = clampedValue;
        green = p;
        blue = q;
      }
    }
    return (Math.round(red * 255.0f) << 16)
        | (Math.round(green * 255.0f) << 8)
        | Math.round(blue * 255.0f);
  }

  /** Decomposes a packed RGB color into 0-to-1 HSV values. */
  public static Hsv rgbToHsv(int rgb) {
    float red = redFloat(rgb);
    float green = greenFloat(rgb);
    float blue = blueFloat(rgb);
    float max = Math.max(red, Math.max(green, blue));
    float min = Math.min(red, Math.min(green, blue));
    float delta = max - min;
    float hue;
    // Grays have no hue and report 0. The red branch wins ties, and a negative result such as -1/6
    // for 0xFF00FF wraps to 5/6.
    if (delta == 0.0f) {
      hue = 0.0f;
    } else if (max == red) {
      hue = ((green - blue) / delta) / 6.0f;
    } else if (max == green) {
      hue = (2.0f + (blue - red) / delta) / 6.0f;
    } else {
      hue = (4.0f + (red - green) / delta) / 6.0f;
    }
    // Black has a max of 0, so its saturation is set to 0 rather than divided by zero.
    float saturation = max == 0.0f ? 0.0f : delta / max;
    return new Hsv(wrap01(hue), saturation, max);
  }

  /** Deterministic value in [0, 1) with no shared mutable or atomic state. */
  public static float deterministicAmount(long sequence) {
    // Xor-shifts and multiplications spread the input bits across the word, so neighboring
    // sequence numbers give unrelated values.
    long mixed = sequence;
    mixed ^= mixed >>> 33;
    mixed *= 0xff51afd7ed558ccdL;
    mixed ^= mixed >>> 33;
    mixed *= 0xc4ceb9fe1a85ec53L;
    mixed ^= mixed >>> 33;
    // The top 24 bits divided by 2^24 give a value in [0, 1) that a float holds exactly.
    return (mixed >>> 40) / 16_777_216.0f;
  }

  public static float wrap01(float value) {
    // Subtracting the floor maps -0.25 to 0.75 and 1.25 to 0.25.
    float wrapped = value - (float) Math.floor(value);
    return wrapped < 0.0f ? wrapped + 1.0f : wrapped;
  }

  public static float redFloat(int rgb) {
    return red(rgb) / 255.0f;
  }

  public static float greenFloat(int rgb) {
    return green(rgb) / 255.0f;
  }

  public static float blueFloat(int rgb) {
    return blue(rgb) / 255.0f;
  }

  private static int red(int rgb) {
    return (rgb >>> 16) & 0xff;
  }

  private static int green(int rgb) {
    return (rgb >>> 8) & 0xff;
  }

  private static int blue(int rgb) {
    return rgb & 0xff;
  }

  private static float clamp01(float value) {
    return Math.max(0.0f, Math.min(1.0f, value));
  }

  /** Hue, saturation and value, each in [0, 1]. */
  public record Hsv(float hue, float saturation, float value) {}
}
