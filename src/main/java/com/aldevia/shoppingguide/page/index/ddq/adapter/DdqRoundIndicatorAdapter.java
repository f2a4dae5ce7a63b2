/*
 * Binds one indicator cell per round, in the same order as the pager's pages, so a cell's position
 * is also its page index. The presenter calls setSelected on each page change. A cell click moves
 * the pager, which then calls back into setSelected through the presenter's page listener.
 */
package com.aldevia.shoppingguide.page.index.ddq.adapter;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aldevia.shoppingguide.page.index.ddq.bean.DdqRoundBean;
import com.dataoke.shoppingguide.app266.R;

import java.util.List;

/**
 * The rounds of the indicator: time and state, the selected one marked; a click shows its page.
 */
public class DdqRoundIndicatorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<DdqRoundBean> rounds;
    private final ViewPager pager;
    /**
     * Index of the marked round; it stays 0 until setSelected is called.
     */
    private int selected;

    public DdqRoundIndicatorAdapter(List<DdqRoundBean> rounds, ViewPager pager) {
        this.rounds = rounds;
        this.pager = pager;
    }

    public void setSelected(int position) {
        selected = position;
        // Rebinds every cell so that the previous mark is cleared as well.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The empty braces make a concrete subclass, because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_ddq_round, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        DdqRoundBean round = rounds.get(position);
        ((TextView) holder.itemView.findViewById(R.id.tv_ddq_round_time)).setText(round.getRound());
        ((TextView) holder.itemView.findViewById(R.id.tv_ddq_round_state))
                .setText(round.getIs_started() == 1 ? "已开抢" : "即将开始");
        holder.itemView.setSelected(position == selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This only moves the pager; the mark follows through the pager's page listener.
                pager.setCurrentItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return rounds.size();
    }
}
