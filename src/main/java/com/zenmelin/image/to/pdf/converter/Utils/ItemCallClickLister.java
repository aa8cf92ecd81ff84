/*
 * Callback that receives the clicked view together with its position.
 */
package com.zenmelin.image.to.pdf.converter.Utils;

import android.view.View;

public interface ItemCallClickLister {
    public void onCallClick(View v, int position);

}
