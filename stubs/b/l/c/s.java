// Stand-in for the obfuscated recycler-style list library class: rows are made and bound through
// s.e and s.z, and the platform ListView lays them out, recycles and scrolls them.
package b.l.c;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class s extends ListView {
    private final List<q> scrollListeners = new ArrayList<>();
    private final LayoutManager layoutManager = new LayoutManager();
    private e rowAdapter;

    public s(Context context) {
        super(context);
        init();
    }

    public s(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setDivider(null);
        setDividerHeight(0);
        setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                for (q listener : new ArrayList<>(scrollListeners)) {
                    listener.a(s.this, scrollState);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    public void setAdapter(e adapter) {
        if (rowAdapter != null) {
            rowAdapter.lists.remove(this);
        }
        rowAdapter = adapter;
        if (adapter == null) {
            super.setAdapter(null);
            return;
        }
        adapter.lists.add(this);
        super.setAdapter(adapter.bridge);
    }

    public void a(q listener) {
        if (listener != null && !scrollListeners.contains(listener)) {
            scrollListeners.add(listener);
        }
    }

    public void d(int position) {
        smoothScrollToPosition(position);
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    void rebindRows(e adapter, int start, int count) {
        if (adapter != rowAdapter) {
            return;
        }
        int first = getFirstVisiblePosition();
        int total = adapter.a();
        for (int i = 0; i < getChildCount(); i++) {
            int position = first + i;
            if (position < start || position >= start + count || position >= total) {
                continue;
            }
            z holder = adapter.holders.get(getChildAt(i));
            if (holder != null) {
                holder.position = position;
                adapter.a(holder, position);
            }
        }
    }

    public class LayoutManager {
        public void g(int position) {
            setSelection(position);
        }
    }

    public abstract static class e {
        public final Rows refreshHelper = new Rows();
        public final Rows a_3 = refreshHelper;
        final List<s> lists = new ArrayList<>();
        final HashMap<View, z> holders = new HashMap<>();
        final BaseAdapter bridge = new BaseAdapter() {
            @Override
            public int getCount() {
                return a();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                z holder = convertView == null ? null : holders.get(convertView);
                if (holder == null) {
                    holder = a(parent, 0);
                    holders.put(holder.a_3, holder);
                }
                holder.position = position;
                a(holder, position);
                return holder.a_3;
            }
        };

        public abstract int a();

        public abstract z a(ViewGroup parent, int viewType);

        public abstract void a(z holder, int position);

        public void a(int position) {
            a_3.a(position, 1);
        }

        public void refreshItem(int position) {
            a_3.a(position, 1);
        }

        public final class Rows {
            public void a() {
                bridge.notifyDataSetChanged();
            }

            public void a(int start, int count) {
                for (s list : new ArrayList<>(lists)) {
                    list.rebindRows(e.this, start, count);
                }
            }
        }
    }

    public static class z {
        public final View a_3;
        int position = -1;

        public z(View view) {
            if (view == null) {
                throw new IllegalArgumentException("row view may not be null");
            }
            this.a_3 = view;
        }

        public int c() {
            return position;
        }
    }

    public abstract static class q {
        public void a(s list, int scrollState) {
        }
    }
}
