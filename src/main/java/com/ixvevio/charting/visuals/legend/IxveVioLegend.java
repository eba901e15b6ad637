/*
 * Hosts a vertical or horizontal strip of legend item views that mirrors the data set of a
 * LegendItemsAdapter. The view registers itself as the adapter's observer, and each notification
 * posts a task to the UI thread: a "changed" notification runs ItemsUpdateTask, which grows or
 * shrinks the item list and then rebinds it, while an "updated" notification runs ItemsBindTask,
 * which only rebinds. Setting the orientation, checkbox or marker flags, or applying a theme, goes
 * through refresh, which requests layout and replays the "changed" path. The nested ItemsManager
 * keeps the legend items and the child views in step, index for index.
 */
package com.ixvevio.charting.visuals.legend;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.ixvevio.charting.R;
import com.ixvevio.charting.themes.IThemeProvider;
import com.ixvevio.charting.themes.IThemeable;
import com.ixvevio.charting.themes.ThemeManager;
import com.ixvevio.core.observable.ObservableCollection;
import com.ixvevio.core.utility.Dispatcher;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "rawtypes"})
public class IxveVioLegend extends LinearLayout implements IThemeable, LegendItemsAdapter.IAdapterDataObserver {
    // Created once per legend and shared by every task that setAdapter builds, so the item list
    // survives adapter swaps.
    private final ItemsManager itemsManager = new ItemsManager(this);

    private LegendItemsAdapter adapter;

    // Created in initialize; refresh posts it, so initialize must run before anything that can
    // call refresh.
    private Runnable layoutRunnable;
    private Runnable dataSetChangedRunnable;
    private Runnable dataSetUpdatedRunnable;

    private boolean showCheckboxes = true;
    private boolean showSeriesMarkers = true;
    private int legendOrientation = LinearLayout.VERTICAL;
    private int theme = ThemeManager.DEFAULT_THEME;

    public final LegendItemsAdapter getAdapter() {
        return adapter;
    }

    public final int getLegendOrientation() {
        return legendOrientation;
    }

    public final boolean getShowCheckboxes() {
        return showCheckboxes;
    }

    public final boolean getShowSeriesMarkers() {
        return showSeriesMarkers;
    }

    public final int getTheme() {
        return theme;
    }

    private void applyAttributes(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.IxveVioLegend, defStyleAttr, defStyleRes);
        try {
            // The -1 default marks the attribute as absent, so only a value given in XML or a
            // style replaces the current orientation.
            int orientation = a.getInt(R.styleable.IxveVioLegend_android_orientation, -1);
            if (orientation >= 0) {
                setLegendOrientation(orientation);
            }
        } finally {
            a.recycle();
        }
    }

    private void initialize(Context context) {
        setOrientation(VERTICAL);
        this.layoutRunnable = new Dispatcher.RequestLayoutRunnable(this);

        ThemeManager.applyDefaultTheme(this, context);
    }

    @Override
    public final void onDataSetChanged() {
        // Stays null while no adapter is set, so notifications before setAdapter, or after setting
        // a null adapter, are dropped.
        if (dataSetChangedRunnable != null)
            Dispatcher.postOnUiThread(dataSetChangedRunnable);
    }

    @Override
    public final void onDataSetUpdated() {
        if (dataSetUpdatedRunnable != null)
            Dispatcher.postOnUiThread(dataSetUpdatedRunnable);
    }

    @Override
    public void applyThemeProvider(IThemeProvider provider) {
        // Stores the provider's id so that setTheme can skip a later request for the same theme.
        this.theme = provider.getThemeId();
        setBackgroundResource(provider.getLegendBackground());
        refresh();
    }

    public final void setTheme(int theme) {
        if (this.theme == theme) return;
        ThemeManager.applyTheme(this, theme, getContext());
    }

    public final void setAdapter(LegendItemsAdapter adapter) {
        if (this.adapter == adapter) return;

        // The old adapter stops notifying this view, and its tasks are discarded, because they
        // capture that adapter's data set.
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(this);
            dataSetUpdatedRunnable = null;
            dataSetChangedRunnable = null;
        }

        this.adapter = adapter;

        // Registering does not trigger a build, so items appear only on the adapter's next
        // notification or the legend's next refresh.
        if (this.adapter != null) {
            dataSetUpdatedRunnable = new ItemsBindTask(itemsManager, adapter);
            dataSetChangedRunnable = new ItemsUpdateTask(itemsManager, adapter);
            this.adapter.registerAdapterDataObserver(this);
        }
    }

    public final void setLegendOrientation(int legendOrientation) {
        if (this.legendOrientation == legendOrientation) return;

        this.legendOrientation = legendOrientation;
        // Any value other than HORIZONTAL lays out vertically, while the field keeps the raw
        // value; for example, 5 is stored and returned by getLegendOrientation, but children stack
        // vertically.
        setOrientation(legendOrientation == LinearLayout.HORIZONTAL ? HORIZONTAL : VERTICAL);
        refresh();
    }

    public final void setShowCheckboxes(boolean showCheckboxes) {
        if (this.showCheckboxes == showCheckboxes) return;

        this.showCheckboxes = showCheckboxes;
        refresh();
    }

    public final void setShowSeriesMarkers(boolean showSeriesMarkers) {
        if (this.showSeriesMarkers == showSeriesMarkers) return;

        this.showSeriesMarkers = showSeriesMarkers;
        refresh();
    }

    // Besides requesting layout, this reruns the full update so that every item is rebound and
    // picks up the current flags and theme.
    private void refresh() {
        post(layoutRunnable);
        onDataSetChanged();
    }

    public IxveVioLegend(Context context) {
        super(context);
        initialize(context);
    }

    public IxveVioLegend(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
        // applyAttributes comes after initialize because an orientation attribute calls
        // setLegendOrientation, which calls refresh and needs layoutRunnable.
        applyAttributes(context, attrs, 0, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
        applyAttributes(context, attrs, defStyleAttr, 0);
    }

    public IxveVioLegend(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initialize(context);
        applyAttributes(context, attrs, defStyleAttr, defStyleRes);
    }


    private static final class ItemsManager {
        final ArrayList<ILegendItem> items = new ArrayList<ILegendItem>();
        private final IxveVioLegend legend;

        /**
         * Makes the item count equal to data.size() before binding; for example, 5 items and 3
         * sources removes indices 4 and 3, then binds sources 0 to 2.
         */
        final void updateItems(List<?> data) {
            final int dataCount = data.size();
            final int legendItemsCount = items.size();

            if (dataCount != legendItemsCount) {
                if (dataCount > legendItemsCount) {
                    // Reads the legend's current adapter, which is non-null while this manager's
                    // tasks are registered.
                    final ILegendItemsFactory factory = legend.adapter.legendItemsFactory;

                    for (int i = legendItemsCount; i < dataCount; ++i) {
                        addItem(factory.createLegendItem(legend));
                    }
                } else {
                    // Removes from the end so that the indices still to be removed stay valid, and
                    // views are removed at the same positions as items.
                    for (int i = legendItemsCount - 1; i >= dataCount; --i) {
                        removeItem(i);
                    }

                }
            }

            bindItems(data);
        }

        /**
         * Requires at least data.size() items; updateItems ensures this, but the bind-only path
         * relies on the count being unchanged since the last update.
         */
        final void bindItems(List<?> data) {
            try {
                final int count = data.size();
                for (int i = 0; i < count; ++i) {
                    Object source = data.get(i);
                    ILegendItem item = items.get(i);
                    item.bindSource(source, legend);
                }
            } finally {
                // Layout is requested even when a bind throws, so items that were already bound
                // still get measured.
                legend.requestLayout();
            }
        }

        private ItemsManager(IxveVioLegend legend) {
            this.legend = legend;
        }

        private void addItem(ILegendItem item) {
            items.add(item);
            legend.addView(item.getItemView());
        }

        /**
         * Index i in items matches child index i only while the legend holds no other child views.
         */
        private void removeItem(int index) {
            items.remove(index);
            legend.removeViewAt(index);
        }
    }


    private static final class ItemsUpdateTask extends SourceTask {
        ItemsUpdateTask(ItemsManager itemsManager, LegendItemsAdapter adapter) {
            super(itemsManager, adapter);
        }

        @Override
        public void run() {
            final ObservableCollection dataSet = adapter.getDataSet();
            if (dataSet != null) itemsManager.updateItems(dataSet);
        }
    }

    private static final class ItemsBindTask extends SourceTask {
        ItemsBindTask(ItemsManager itemsManager, LegendItemsAdapter adapter) {
            super(itemsManager, adapter);
        }

        @Override
        public void run() {
            final ObservableCollection dataSet = adapter.getDataSet();
            if (dataSet != null) itemsManager.bindItems(dataSet);
        }
    }

    private static abstract class SourceTask implements Runnable {
        final ItemsManager itemsManager;
        final LegendItemsAdapter adapter;

        SourceTask(ItemsManager itemsManager, LegendItemsAdapter adapter) {
            this.itemsManager = itemsManager;
            this.adapter = adapter;
        }
    }
}
