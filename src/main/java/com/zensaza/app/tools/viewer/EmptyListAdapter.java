/*
 * Stands in for list content with a single row that shows a message. The message is stored by the
 * constructor and written into the row's TextView once, when the holder is created. Because
 * onBindViewHolder does nothing, calling setMessage after the row exists leaves the shown text
 * unchanged until a new holder is created.
 */
package com.zensaza.app.tools.viewer;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zensaza.app.R;

public class EmptyListAdapter extends RecyclerView.Adapter {


    /**
     * Read only in onCreateViewHolder.
     */
    private String Message;


    public EmptyListAdapter(String message) {
        setMessage(message);

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_empty_list_view, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        viewHolder.default_message.setText(getMessage());
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {


    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    @Override
    public int getItemCount() {
        // Always one row, whatever the message, so the message is shown exactly once.
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView default_message;

        public ViewHolder(View v) {
            super(v);

            // Looked up once per holder in item_empty_list_view; that layout must contain a
            // TextView with this id.
            default_message = (TextView) v.findViewById(R.id.default_message);
        }
    }
}
