/*
 * Declares a no-argument callback, ItemClick, for implementers to act on.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

public interface CallbackEvent {
	void ItemClick();
}
