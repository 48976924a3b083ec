package com.zalneno.dfh_sdk.template.T001.ui.widget;

/**
 * The drag-sortable service grid's contract: T001DragServiceGrid tells its listener when edit mode
 * starts or ends.
 */
public class T001DragGrid {

    public interface OnEditStateChangedListener {
        void onEditStateChanged(boolean editable);
    }
}
