/*
 * Lists the FAQ questions by title and reports the position of a tapped row to an
 * ItemClickListener. The question list is used as given; a null list shows no rows.
 */
package com.eltavel.fitup.setup.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltavel.fitup.R;
import com.eltavel.fitup.setup.model.CommonProblemListBean;

import java.util.List;

/**
 * The questions of the FAQ; a tap reports the question's position.
 */
public class ProblemAdapter extends RecyclerView.Adapter<ProblemAdapter.ProblemViewHolder> {
    private final Context context;
    private final List<CommonProblemListBean> problems;
    private ItemClickListener listener;

    public ProblemAdapter(Context context, List<CommonProblemListBean> problems) {
        this.context = context;
        this.problems = problems;
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProblemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ProblemViewHolder(LayoutInflater.from(context).inflate(R.layout.view_problem_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ProblemViewHolder holder, int position) {
        // A null question shows an empty line; otherwise its title is set as it is.
        holder.tv_question.setText(problems.get(position).getQuestion() == null ? "" : problems.get(position).getQuestion().getTitle());
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so the position matches the list after earlier rows changed;
            // NO_POSITION is ignored.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) listener.onItemClick(pos);
        });
    }

    @Override
    public int getItemCount() {
        return problems == null ? 0 : problems.size();
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }

    static class ProblemViewHolder extends RecyclerView.ViewHolder {
        final TextView tv_question;

        ProblemViewHolder(View itemView) {
            super(itemView);
            tv_question = itemView.findViewById(R.id.tv_question);
        }
    }
}
