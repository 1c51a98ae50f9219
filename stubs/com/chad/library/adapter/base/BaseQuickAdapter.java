package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's adapter on the real RecyclerView: one row a data
 * item, bound by convert; item clicks and long clicks; expandable items whose sub items stand right
 * after them in the data while expanded.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    private final int layoutResId;
    private final List<T> data;
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    protected int getLayoutId(int viewType) {
        return layoutResId;
    }

    public void bindToRecyclerView(RecyclerView recyclerView) {
        recyclerView.setAdapter(this);
    }

    public List<T> getData() {
        return data;
    }

    public void addData(Collection<? extends T> newData) {
        data.addAll(newData);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    /**
     * Puts the sub items of the expandable item at position right after it.
     */
    public void expand(int position, boolean animate, boolean shouldNotify) {
        // animate is ignored: with shouldNotify set, this always refreshes the whole set, whereas
        // the library uses animate to notify only the changed and inserted rows.
        AbstractExpandableItem<T> item = expandable(position);
        if (item != null && !item.isExpanded()) {
            item.setExpanded(true);
            data.addAll(position + 1, item.getSubItems());
            if (shouldNotify) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Takes the sub items of the expandable item at position out of the data again.
     */
    public void collapse(int position, boolean animate, boolean shouldNotify) {
        AbstractExpandableItem<T> item = expandable(position);
        if (item != null && item.isExpanded()) {
            item.setExpanded(false);
            data.removeAll(item.getSubItems());
            if (shouldNotify) {
                notifyDataSetChanged();
            }
        }
    }

    @SuppressWarnings("unchecked")
    private AbstractExpandableItem<T> expandable(int position) {
        Object item = position >= 0 && position < data.size() ? data.get(position) : null;
        return item instanceof AbstractExpandableItem ? (AbstractExpandableItem<T>) item : null;
    }

    /**
     * There is no load-more footer here, so a failed load has nothing to show.
     */
    public void loadMoreFail() {
    }

    @Override
    public int getItemCount() {
        // Counts data rows only; the library also counts its header, footer, empty and load-more
        // views.
        return data.size();
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        // This is always a plain BaseViewHolder cast to K, whereas the library builds the K
        // subclass itself, so an adapter with its own holder type gets the wrong object.
        final K holder = (K) new BaseViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onItemLongClickListener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION
                        && onItemLongClickListener.onItemLongClick(BaseQuickAdapter.this, v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        convert(holder, data.get(position));
    }

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position);
    }
}
