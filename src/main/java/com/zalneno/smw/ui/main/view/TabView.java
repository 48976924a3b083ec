/*
 * Builds one bottom-navigation tab from the main_tab_view layout and keeps its icon and label in
 * step with the activity's current page. The Category ordinal is the shared key: it indexes the
 * channel and bitmap arrays, goes through tabIndex for the resource arrays, and is compared with
 * getCurrentPage to choose the selected or unselected look. setCategoty must run before the other
 * methods, because they all dereference category. On a tap, the tab finds the old selected tab
 * among its parent's children, greys it out, highlights itself and asks the activity to switch
 * pages.
 */
package com.zalneno.smw.ui.main.view;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalneno.dfh_sdk.base.ui.TabBaseView;
import com.zalneno.dfh_sdk.common.model.ChannelInformation;
import com.zalneno.dfh_sdk.utils.ResUtil;
import com.zalneno.dfh_sdk.utils.UIUtil;
import com.zalneno.dfh_sdk.widget.NumImageView;
import com.zalneno.smw.ui.main.activity.MainActivity;

@SuppressWarnings("deprecation")
public class TabView extends TabBaseView {
    private MainActivity context;

    private int[] selectedBg;
    private int[] unselectedBg;
    /**
     * Shared by every tab and worked out once by the first constructor; zero marks the size as not
     * yet computed.
     */
    private static int image_width;
    private static int image_height;

    View root;
    /**
     * Order matters: ordinals serve as array indices and page numbers, so reordering changes which
     * channel, icon and page a tab maps to.
     */
    public static enum Category {VOICE, GOVERMENT, LIFE, PAYMENT, ME}

    private Category category;

    private ChannelInformation channel;
    public TextView textView;

    public TabView(MainActivity context) {
        super();
        this.context = context;
        selectedBg = context.getSelectedBG();
        unselectedBg = context.getUnselectedBG();

        ResUtil r = ResUtil.getResofR(context);

        root = View.inflate(context, r.getLayout("main_tab_view"), null);
        imageView = (NumImageView) root.findViewById(r.getId("nivTab"));
        textView = (TextView) root.findViewById(r.getId("tvTab"));

        root.setOnClickListener(this);
        // The tag lets another tab get this object back from the view when it must be deselected.
        root.setTag(this);
        if (image_width == 0) {
            // The icon is 33dp tall and 33/25 as wide. For example, at h = 99 px the width is 99 *
            // 33 / 25 = 130 after integer truncation.
            int h = UIUtil.dip2px(context, 33);
            image_width = h * 33 / 25;
            image_height = h;
        }
    }

    public View getRoot() {
        return root;
    }

    /**
     * Takes the label from the activity's channel at this tab's ordinal once channels are loaded;
     * otherwise it uses a fixed label for each category.
     */
    public void updateChannel() {
        ChannelInformation[] channels = context.getChannels();
        if (channels != null) {
            this.channel = channels[category.ordinal()];
            textView.setText(channel.tabName);
        } else {
            switch (category) {
                case VOICE:
                    textView.setText("首页");
                    break;
                case GOVERMENT:
                    textView.setText("政府办事");
                    break;
                case LIFE:
                    textView.setText("生活服务");
                    break;
                case PAYMENT:
                    textView.setText("账单支付");
                    break;
                case ME:
                    textView.setText("我");
                    break;
            }
        }
    }


    public Category getCategoty() {
        return category;
    }

    public void setCategoty(Category category) {
        this.category = category;
        int currentPage = context.getCurrentPage();
        // The tab counts as selected when the current page equals its ordinal. The chosen resource
        // array is indexed through tabIndex, not by the ordinal directly.
        int[] bg = (currentPage == category.ordinal()) ? selectedBg : unselectedBg;
        imageView.setImageResource(bg[context.tabIndex(category.ordinal())]);
        // Writes the shared static icon size into the image's existing layout params.
        ViewGroup.LayoutParams lParams = imageView.getLayoutParams();
        lParams.width = image_width;
        lParams.height = image_height;

        int color = ((currentPage == category.ordinal()) ? context.getSelectedColor() : context.getUnselectedColor());
        textView.setTextColor(color);

        updateChannel();
    }


    /**
     * Unlike enable and disable, this has no resource fallback, so a null bitmap leaves the
     * current image in place.
     */
    public void updateImage() {
        int curIndex = category.ordinal();
        int currentPageIndex = context.getCurrentPage();
        Bitmap bitmap = null;
        if (currentPageIndex == curIndex) {
            bitmap = context.getSelectedBitmaps()[curIndex];
        } else {
            bitmap = context.getUnselectedBitmaps()[curIndex];
        }

        System.err.println("updateImage---start " + curIndex);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            System.err.println("updateImage---end " + curIndex);
        }
    }

    /**
     * Selected look: uses the activity's selected bitmap for this ordinal, and falls back to the
     * selectedBg resource when the array or the entry is null.
     */
    private void enable() {
        Bitmap[] bitmaps = context.getSelectedBitmaps();
        Bitmap bitmap = null;
        if (bitmaps != null) {
            bitmap = bitmaps[category.ordinal()];
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(selectedBg[context.tabIndex(category.ordinal())]);
        }
        textView.setTextColor(context.getSelectedColor());
    }

    /**
     * Unselected counterpart of enable, with the same bitmap-then-resource fallback.
     */
    private void disable() {
        Bitmap[] bitmaps = context.getUnselectedBitmaps();
        Bitmap bitmap = null;
        if (bitmaps != null) {
            bitmap = bitmaps[category.ordinal()];
        }
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            imageView.setImageResource(unselectedBg[context.tabIndex(category.ordinal())]);
        }
        textView.setTextColor(context.getUnselectedColor());
    }

    /**
     * Tapping the selected tab does nothing. The old tab is found by child position, which assumes
     * the parent lists tabs in page order. It is disabled only when the current page is a valid
     * channel index, so with no channels loaded it keeps its selected look.
     */
    @Override
    public void onClick(View v) {
        int currentPage = context.getCurrentPage();
        if (category.ordinal() == currentPage) {
            return;
        }
        if (currentPage >= 0 && context.getChannels() != null && currentPage < context.getChannels().length) {
            ViewGroup group = (ViewGroup) root.getParent();
            TabView old = (TabView) group.getChildAt(currentPage).getTag();
            old.disable();
        }
        enable();
        context.toTabView(category.ordinal());
    }

    /**
     * Works like onClick but takes a page number: it compares newCurrentPage with the current
     * page, deselects the old tab, highlights this tab and switches the activity to
     * newCurrentPage.
     */
    public void setToNativeTab(int newCurrentPage) {
        int currentPage = context.getCurrentPage();
        if (newCurrentPage == currentPage) {
            return;
        }

        if (currentPage >= 0 && context.getChannels() != null && currentPage < context.getChannels().length) {
            ViewGroup group = (ViewGroup) root.getParent();
            TabView old = (TabView) group.getChildAt(currentPage).getTag();
            old.disable();
        }
        enable();
        context.toTabView(newCurrentPage);
    }


}
