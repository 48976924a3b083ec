package com.zalneno.dfh_sdk.template.T004.ui.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.zalneno.dfh_sdk.StringDecryptor;

public class T004CircleViewPager extends ViewPager {

    private LoopAdapter circularAdapter;
    private ViewPager.OnPageChangeListener userPageListener;

    public T004CircleViewPager(Context context) {
        super(context);
        installPageListener();
    }

    public T004CircleViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        installPageListener();
    }

    private void installPageListener() {
        super.setOnPageChangeListener(new OnPageChangeListener() {
            public void onPageScrollStateChanged(int state) {
                if (userPageListener != null) {
                    userPageListener.onPageScrollStateChanged(state);
                }
            }

            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (userPageListener != null) {
                    userPageListener.onPageScrolled(
                            toRealPosition(position), positionOffset, positionOffsetPixels);
                }
            }

            public void onPageSelected(int position) {
                if (userPageListener != null) {
                    userPageListener.onPageSelected(toRealPosition(position));
                }
            }
        });
    }

    int toRealPosition(int position) {
        LoopAdapter adapter = circularAdapter;
        if (adapter != null) {
            final int size = adapter.wrappedAdapter.getCount();
            if (size == 0) {
                return 0;
            }
            position %= size;
        }
        return position;
    }

    public void goToNextPage() {
        super.setCurrentItem(super.getCurrentItem() + 1);
    }

    @Override
    public void setCurrentItem(int item) {
        if (circularAdapter != null) {
            setRawItem(circularAdapter.startPosition + item);
        } else {
            setRawItem(item);
        }
    }

    @Override
    public void setCurrentItem(int item, boolean smoothScroll) {
        if (circularAdapter != null) {
            setRawItemSmooth(circularAdapter.startPosition + item, smoothScroll);
        } else {
            setRawItemSmooth(item, smoothScroll);
        }
    }

    @Override
    public int getCurrentItem() {
        return toRealPosition(super.getCurrentItem());
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        if (circularAdapter != null) {
            circularAdapter.unregisterObserver();
        }
        circularAdapter = adapter != null ? new LoopAdapter(adapter) : null;
        super.setAdapter(circularAdapter);
        setCurrentItem(0);
    }

    @Override
    public PagerAdapter getAdapter() {
        return circularAdapter != null ? circularAdapter.wrappedAdapter : null;
    }

    @Override
    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.userPageListener = listener;
    }

    void setRawItem(int item) {
        super.setCurrentItem(item);
    }

    void setRawItemSmooth(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    /**
     * Adapter wrapper that provides an effectively infinite count
     * and forwards calls to the wrapped adapter, mapping each virtual
     * position to a position within the wrapped adapter's range.
     */
    private final class LoopAdapter extends PagerAdapter {

        PagerAdapter wrappedAdapter;
        int startPosition;
        int virtualCount;

        final DataSetObserver dataObserver = new DataSetObserver() {
            public void onChanged() {
                resetPositions();
                // Propagate the change to the pager through this wrapper
                if (circularAdapter == LoopAdapter.this) {
                    circularAdapter.notifyDataSetChanged();
                }
            }
        };

        public LoopAdapter(PagerAdapter wrapped) {
            wrappedAdapter = wrapped;
            wrapped.registerDataSetObserver(dataObserver);
            resetPositions();
        }

        int toRealPosition(int position) {
            final int size = wrappedAdapter.getCount();
            if (size == 0) {
                return 0;
            }
            position %= size;
            return position;
        }

        void unregisterObserver() {
            wrappedAdapter.unregisterDataSetObserver(dataObserver);
        }

        void resetPositions() {
            final int size = wrappedAdapter.getCount();

            if (size < 0) {
                throw new IllegalArgumentException(StringDecryptor.decrypt(""));
            } else if (size > 1) {
                virtualCount = Integer.MAX_VALUE - (Integer.MAX_VALUE % size);
                startPosition = (Integer.MAX_VALUE / 2) - ((Integer.MAX_VALUE / 2) % size);
            } else if (size == 0) {
                startPosition = virtualCount = 0;
            } else {
                startPosition = 0;
                virtualCount = 1;
            }

            if (T004CircleViewPager.super.getAdapter() == this) {
                notifyDataSetChanged();
                T004CircleViewPager.this.setRawItem(startPosition);
            }
        }

        public int getCount() {
            return virtualCount;
        }

        public void destroyItem(View container, int position, Object object) {
            wrappedAdapter.destroyItem(container, toRealPosition(position), object);
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.destroyItem(container, toRealPosition(position), object);
        }

        public boolean equals(Object obj) {
            return wrappedAdapter.equals(obj);
        }

        public void finishUpdate(View container) {
            wrappedAdapter.finishUpdate(container);
        }

        public void finishUpdate(ViewGroup container) {
            wrappedAdapter.finishUpdate(container);
        }

        public int getItemPosition(Object object) {
            return wrappedAdapter.getItemPosition(object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return wrappedAdapter.getPageTitle(toRealPosition(position));
        }

        public float getPageWidth(int position) {
            return wrappedAdapter.getPageWidth(toRealPosition(position));
        }

        public boolean isViewFromObject(View view, Object object) {
            return wrappedAdapter.isViewFromObject(view, object);
        }

        public Object instantiateItem(View container, int position) {
            return wrappedAdapter.instantiateItem(container, toRealPosition(position));
        }

        public Object instantiateItem(ViewGroup container, int position) {
            return wrappedAdapter.instantiateItem(container, toRealPosition(position));
        }

        public void restoreState(Parcelable bundle, ClassLoader classLoader) {
            wrappedAdapter.restoreState(bundle, classLoader);
        }

        public Parcelable saveState() {
            return wrappedAdapter.saveState();
        }

        public void setPrimaryItem(View container, int position, Object object) {
            wrappedAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            wrappedAdapter.setPrimaryItem(container, toRealPosition(position), object);
        }

        public void startUpdate(View container) {
            wrappedAdapter.startUpdate(container);
        }

        public void startUpdate(ViewGroup container) {
            wrappedAdapter.startUpdate(container);
        }

        public String toString() {
            return wrappedAdapter.toString();
        }

        public void unregisterDataSetObserver(DataSetObserver observer) {
            wrappedAdapter.unregisterDataSetObserver(observer);
        }
    }
}
