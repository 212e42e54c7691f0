// Stand-in for the utility framework's resource kinds that ResLoader loads.
package com.dranevex.utilframe.view;

public enum ResType {
	Animation, Boolean, Color, ColorStateList, Dimension, DimensionPixelOffset, DimensionPixelSize, Drawable,
	Integer, IntArray, Movie, String, StringArray, Text, TextArray, Xml
}
