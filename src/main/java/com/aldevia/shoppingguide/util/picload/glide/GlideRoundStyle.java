/*
 * Names which corners to round; ALL is the only choice.
 */
package com.aldevia.shoppingguide.util.picload.glide;

public class GlideRoundStyle {
    public enum RoundCornerSide {
        ALL
    }
}
