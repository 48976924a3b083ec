package com.zalneno.dfh_sdk.template.T001.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.zalneno.dfh_sdk.template.T001.ui.widget.T001DragServiceGrid;

class T001CustomServiceFragment$4 implements Animation.AnimationListener {
    ViewGroup parent; View view; GridView gridView;
T001CustomServiceFragment fragment;
  @Override
  public void onAnimationStart(Animation animation) {
    fragment.animating = true;
  }
  @Override
  public void onAnimationRepeat(Animation animation) {
  }

  @Override
  public void onAnimationEnd(Animation animation) {
    parent.removeView(view);

    if(gridView instanceof T001DragServiceGrid){
      fragment.serviceAdapter.remove();
    } else {
      fragment.serviceAdapter.setVisible(true);
      fragment.serviceAdapter.notifyDataSetChanged();
    }

    fragment.animating = false;
  }
}
