/*
 * Callback contract that returns the text to display for a given position.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

public interface BubbleTextGetter {
	public String getTextToShowInBubble(int position);
}
