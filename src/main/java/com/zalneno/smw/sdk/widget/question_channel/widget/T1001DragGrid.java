package com.zalneno.smw.sdk.widget.question_channel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

/**
 * 用户栏目网格: 长按进入编辑状态; 编辑状态下按住一个栏目(第一个除外)拖到另一格松开即交换排序.
 * 全部行展开, 自身不滚动.
 */
public class T1001DragGrid extends T1001OtherGridView {

    public interface OnEditStateChangedListener {
        void onEditStateChanged(boolean isEditing);
    }

    /**
     * 可拖动网格的适配器: 交换两项的位置 (T1001DragAdapter, 新闻频道的NewsDragAdapter)
     */
    public interface ItemExchanger {
        void exchange(int dragPostion, int dropPostion);

        void notifyDataSetChanged();
    }

    private boolean editable;
    private int dragPosition = AdapterView.INVALID_POSITION;
    private OnEditStateChangedListener editStateListener;

    public T1001DragGrid(Context context) {
        super(context);
        init();
    }

    public T1001DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!editable) {
                    enableEdit();
                    return true;
                }
                return false;
            }
        });
    }

    public void setEditStateChangedListener(OnEditStateChangedListener listener) {
        this.editStateListener = listener;
    }

    public boolean isEditable() {
        return editable;
    }

    /**
     * 开启编辑状态
     */
    public void enableEdit() {
        setEditable(true);
    }

    /**
     * 退出编辑状态; 原本就不在编辑状态时返回false
     */
    public boolean onBackpress() {
        if (!editable) {
            return false;
        }
        setEditable(false);
        return true;
    }

    private void setEditable(boolean editable) {
        this.editable = editable;
        if (getAdapter() instanceof ItemExchanger) {
            ((ItemExchanger) getAdapter()).notifyDataSetChanged();
        }
        if (editStateListener != null) {
            editStateListener.onEditStateChanged(editable);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (editable && getAdapter() instanceof ItemExchanger) {
            int position = pointToPosition((int) ev.getX(), (int) ev.getY());
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    dragPosition = position > 0 ? position : AdapterView.INVALID_POSITION;
                    break;
                case MotionEvent.ACTION_UP:
                    if (dragPosition != AdapterView.INVALID_POSITION && position > 0 && position != dragPosition) {
                        ((ItemExchanger) getAdapter()).exchange(dragPosition, position);
                        dragPosition = AdapterView.INVALID_POSITION;
                        return true;
                    }
                    dragPosition = AdapterView.INVALID_POSITION;
                    break;
                case MotionEvent.ACTION_CANCEL:
                    dragPosition = AdapterView.INVALID_POSITION;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }
}
